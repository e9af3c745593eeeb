/*
 * Robolectric tests of FlashActivity's first-run setup against a local HostsServer. launch
 * optionally grants the notification permission and starts the server, which either serves
 * HostsServer.HOSTS_FILE or answers not-found. It then creates the activity and points the
 * remote-config download URL at that server before starting the activity. The setup's download is
 * unique WorkManager work named downloadFiles_1001 on a synchronous executor, and setupWork reads
 * its state. The tests check the next started activity, the server's request count, the stored
 * hash_ads map and the filter file theone.txt under Consts.ROOT_PATH. That file is deleted around
 * every test, and tearDown puts the remote-config defaults back from XML so the local URL does not
 * reach later tests.
 */
package eu.fenrozo.netguard.start

import android.Manifest
import android.app.Application
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.activities.flashactivity.FlashActivity
import eu.fenrozo.netguard.activities.flashactivity.FlashActivityState
import eu.fenrozo.netguard.activities.flashactivity.FlashActivityViewModel
import eu.fenrozo.netguard.activities.home.HomeActivity
import eu.fenrozo.netguard.fragment.PermissionBottomSheet
import eu.fenrozo.netguard.utils.Consts
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import server.HostsServer
import java.io.File
import java.nio.file.Paths

/** The first-run setup of the launcher against the local download server (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class FlashActivityTest {
    /**
     * The file the server sends. It is read to work out the expected ad hosts and compared with
     * the downloaded copy.
     */
    private val hostsFile = File(HostsServer.HOSTS_FILE)
    /**
     * Where the setup writes the downloaded filter. The MD5 test fills it in advance.
     */
    private val filterFile = File(Consts.ROOT_PATH + "theone.txt")
    /**
     * Nullable so that tearDown skips what a test never started.
     */
    private var server: HostsServer? = null
    private var controller: ActivityController<FlashActivity>? = null

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // SynchronousExecutor runs enqueued work on the calling thread. It is set up before any
        // activity so WorkManager.getInstance returns this test instance.
        WorkManagerTestInitHelper.initializeTestWorkManager(
            app, Configuration.Builder().setExecutor(SynchronousExecutor()).build()
        )
        // Consts.ROOT_PATH is fixed when first read, so files of an earlier test may remain there.
        filterFile.parentFile!!.mkdirs()
        filterFile.delete()
    }

    @After
    fun tearDown() {
        // Ends the activity lifecycle before the server stops. Both calls are skipped when launch
        // was never called.
        controller?.pause()?.stop()?.destroy()
        server?.stop()
        filterFile.delete()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults)
    }

    /** Creates FlashActivity with remote config pointing at a local server, then starts it. */
    private fun launch(notFound: Boolean = false, grantNotifications: Boolean = true): FlashActivity {
        if (grantNotifications) {
            shadowOf(ApplicationProvider.getApplicationContext<Application>())
                .grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        }
        // The notFound flag makes the server answer with an error, which drives the error-state
        // test.
        val hostsServer = HostsServer.start(0, Paths.get(HostsServer.HOSTS_FILE), notFound)
        server = hostsServer
        // Only create() runs here, so the defaults below are written after it and before start()
        // and resume().
        val built = Robolectric.buildActivity(FlashActivity::class.java).create()
        controller = built
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        // Only the URL is changed. The MD5 is copied from the current value, which
        // matchingMd5SkipsTheDownload relies on. Turning ads and banners on makes the error dialog
        // add a banner view.
        remoteConfig.setDefaultsAsync(
            mapOf(
                "FirebaseAdsBlockedUrl_V2" to hostsServer.url,
                "FirebaseAdsBlockedMD5Hash_V2" to remoteConfig.getString("FirebaseAdsBlockedMD5Hash_V2"),
                "AdsEnabled" to true,
                "ShowBannerAds" to true
            )
        )
        return built.start().resume().visible().get()
    }

    /**
     * false when nothing was started, because peekNextStartedActivity then returns null.
     */
    private fun startedHome(activity: FlashActivity): Boolean =
        shadowOf(activity).peekNextStartedActivity()?.component?.className == HomeActivity::class.java.name

    /**
     * get() blocks on the future and gives an empty list when the work was never enqueued.
     */
    private fun setupWork(): List<WorkInfo> = WorkManager.getInstance(ApplicationProvider.getApplicationContext())
        .getWorkInfosForUniqueWork("downloadFiles_1001").get()

    /**
     * Needs at least one entry, since all() on an empty list is true and would count work that was
     * never enqueued as finished.
     */
    private fun setupWorkFinished(): Boolean = setupWork().let { it.isNotEmpty() && it.all { info -> info.state.isFinished } }

    @Test
    fun setupDownloadsTheHostsListAndStartsHome() {
        val activity = launch()

        waitFor { startedHome(activity) }

        val adHosts = hostsFile.readLines().filter { it.startsWith("0.0.0.0") }
            .map { it.substringBefore('#').trim().split(Regex("\\s+"))[1] }
        // At least five hosts, so that the containsAll below cannot pass on an empty list.
        assertTrue(adHosts.size >= 5)
        val hashAds = CustomPreferenceManager.getHashMap("hash_ads")
        // The message shows the stored keys when the check fails.
        assertTrue(hashAds.keys.toString(), hashAds.keys.containsAll(adHosts))
        assertEquals(hostsFile.readText(), filterFile.readText())
        // Exactly one request, so the download was neither repeated nor skipped.
        assertEquals(1, server!!.requests)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun matchingMd5SkipsTheDownload() {
        // The remote-config default MD5 is that of the served hosts file.
        hostsFile.copyTo(filterFile, overwrite = true)
        val activity = launch()

        // Also waits for the work to finish, so the request count below is final and not just
        // not-yet-made.
        waitFor { startedHome(activity) && setupWorkFinished() }

        assertEquals(0, server!!.requests)
        // On the skip path no hosts map is built in this run.
        assertTrue(CustomPreferenceManager.getHashMap("hash_ads").isEmpty())
    }

    @Test
    fun serverErrorShowsTheErrorStateWithTheExitButton() {
        val activity = launch(notFound = true)

        // Polls for the error dialog until its exit button is visible.
        waitFor {
            ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.synth_exit)?.visibility == View.VISIBLE
        }

        // One request and no retry. No activity is started after the failure.
        assertEquals(1, server!!.requests)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        val dialog = ShadowDialog.getLatestDialog()
        // The banner went in after the placeholder (ads are on, and no ad is ever filled).
        assertEquals(2, dialog.findViewById<ViewGroup>(R.id.banner_footer)!!.childCount)
        // The exit button finishes the activity.
        dialog.findViewById<View>(R.id.synth_exit)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun decliningTheNotificationPermissionFinishes() {
        val activity = launch(grantNotifications = false)
        // Runs the pending main-thread tasks so the permission bottom sheet is added before it is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle()

        // The sheet is found under the tag "HomeActivityViewModel", as FlashActivity adds it.
        val sheet = activity.supportFragmentManager.findFragmentByTag("HomeActivityViewModel") as PermissionBottomSheet
        sheet.requireView().findViewById<View>(R.id.bt_cancel)!!.performClick()

        assertTrue(activity.isFinishing)
        // Declining ends things before any download, so the server is never asked.
        assertEquals(0, server!!.requests)
    }

    @Test
    fun offlineWithoutRemoteConfigSyncTheSetupEndsInTheInternetError() {
        // With no active default network, the setup sees the device as offline.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java))
            .setDefaultNetworkActive(false)
        shadowOf(Looper.getMainLooper()).idle() // the app start's remote-config fetch has completed
        // Pretends the remote-config sync never happened, so the setup has to wait for it.
        CustomPreferenceManager.setPref("did_firebase_sync", false)
        // The view model is built directly, without an activity around it.
        val viewModel = FlashActivityViewModel()

        viewModel.initSetup(ApplicationProvider.getApplicationContext())
        // Sleeps through most of that wait, so waitFor only has to cover the rest.
        Thread.sleep(11_000) // the setup waits 12 s for the sync
        waitFor { viewModel.uiState.value is FlashActivityState.Error }
        // Lets main-thread work posted with the error run before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(viewModel.error_internet, (viewModel.uiState.value as FlashActivityState.Error).errorMessage)
        // No download work was enqueued while offline.
        assertTrue(setupWork().isEmpty())
    }
}
