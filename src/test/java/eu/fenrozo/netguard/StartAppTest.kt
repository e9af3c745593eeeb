/*
 * Builds FlashActivity under Robolectric, then pumps the main looper until it has started
 * HomeActivity, and builds Home from that same intent. Before launch, WorkManager runs its jobs
 * synchronously and the notification permission is granted. The hosts server is stopped in
 * finally, so it is released even when an assertion throws.
 */
package eu.fenrozo.netguard

import android.Manifest
import android.app.Activity
import android.app.Application
import android.graphics.Bitmap
import android.os.Looper
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import eu.fenrozo.netguard.activities.flashactivity.FlashActivity
import eu.fenrozo.netguard.activities.home.HomeActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.HostsServer
import java.io.File
import java.nio.file.Paths

/**
 * Starts the app as a person would: the launcher runs the first-run setup against the local
 * download server on the port the remote-config defaults name, then Home opens. Each screen shown
 * is written as a PNG under target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartAppTest {

    @Test
    fun launcherRunsTheSetupAndOpensHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // With a SynchronousExecutor, work enqueued during setup runs at once on the thread that
        // enqueues it.
        WorkManagerTestInitHelper.initializeTestWorkManager(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The test later requires at least one request to have reached this server, so the setup
        // must really download from it.
        val server = HostsServer.start(8089, Paths.get(HostsServer.HOSTS_FILE), false)
        try {
            val flash = Robolectric.buildActivity(FlashActivity::class.java).setup().get()
            screenshot(flash, "1-flash.png")
            // Each round idles the main looper, so work posted back to Main from other threads
            // runs, then sleeps 20 ms. After 20 seconds, check throws.
            val deadline = System.currentTimeMillis() + 20_000
            while (shadowOf(flash).peekNextStartedActivity()?.component?.className != HomeActivity::class.java.name) {
                check(System.currentTimeMillis() < deadline) { "Home was not started" }
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // nextStartedActivity takes the intent that peekNextStartedActivity only looked at, so
            // Home is built from the launcher's own intent.
            val home = Robolectric.buildActivity(HomeActivity::class.java, shadowOf(flash).nextStartedActivity).setup().get()
            screenshot(home, "2-home.png")
            assertTrue(server.requests >= 1)
        } finally {
            server.stop()
        }
    }

    private fun screenshot(activity: Activity, name: String) {
        // Idling first runs pending posts and layout, so the bitmap shows the settled screen; the
        // NATIVE graphics mode makes the drawing produce real pixels.
        shadowOf(Looper.getMainLooper()).idle()
        val bitmap = activity.window.decorView.drawToBitmap(Bitmap.Config.ARGB_8888)
        val out = File("target/screens", name)
        // The relative path resolves against the test's working directory, and mkdirs does nothing
        // if the folder exists.
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
