package eu.fenrozo.netguard

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Shadows.shadowOf

val app: Application get() = ApplicationProvider.getApplicationContext()

/**
 * Runs the main looper until the condition holds (the app works on IO threads and Main). With a
 * compose rule, each round also lets it run what composition has queued (effects such as a
 * LaunchedEffect collecting messages, and frames), which the main looper alone does not run.
 */
fun waitFor(rule: ComposeTestRule? = null, condition: () -> Boolean) {
    val end = System.nanoTime() + 15_000_000_000L
    while (true) {
        rule?.waitForIdle()
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.nanoTime() < end) { "timed out" }
        Thread.sleep(10)
    }
}
