package eu.fenrozo.netguard

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.test.core.app.ApplicationProvider
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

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

/**
 * Gives each test a new default EventBus, as a new app process has (Robolectric runs this before
 * it creates each test's application; META-INF/services names it). The bus would outlive the test
 * otherwise, while Robolectric drops the main looper's pending messages between tests: a
 * ThreadMode.MAIN post still pending when a test ends would leave the bus waiting for it for good,
 * and no later MAIN post from another thread would be delivered.
 */
class FreshEventBus : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }
}
