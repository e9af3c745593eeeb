package eu.fenrozo.netguard

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

val app: Application get() = ApplicationProvider.getApplicationContext()

/** Runs the main looper until the condition holds (the app works on IO threads and Main). */
fun waitFor(condition: () -> Boolean) {
    val end = System.nanoTime() + 15_000_000_000L
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.nanoTime() < end) { "timed out" }
        Thread.sleep(10)
    }
}
