/*
 * Robolectric tests of two BackgroundTask jobs that report over EventBus. Catcher is registered
 * before each test and unregistered after it, and keeps the last EventFilterUpdated and
 * EventFaqJson posted. The filter test also gathers DownloadSetup events from RxBus.
 */
package eu.fenrozo.netguard.utils

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.data.events.EventFaqJson
import eu.fenrozo.netguard.data.events.EventFilterUpdated
import eu.fenrozo.netguard.waitFor
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class BackgroundTaskTest {

    /** What the background tasks post on EventBus. */
    class Catcher {
        /**
         * Volatile because the tasks may post from another thread while the test thread reads.
         */
        @Volatile var filter: EventFilterUpdated? = null
        @Volatile var faq: EventFaqJson? = null

        @Subscribe
        fun on(e: EventFilterUpdated) { filter = e }

        @Subscribe
        fun on(e: EventFaqJson) { faq = e }
    }

    private val catcher = Catcher()

    @Before
    fun setUp() = EventBus.getDefault().register(catcher)

    @After
    fun tearDown() = EventBus.getDefault().unregister(catcher)

    @Test
    fun aFilterFileThatCannotBeReadIsReportedAsAFailedSetup() {
        // With the filter file gone, reading it fails.
        File(Consts.ROOT_PATH + "theone.txt").delete()
        val setup = mutableListOf<RxEvents.DownloadSetup>()
        val sub = RxBus.INSTANCE.listen(RxEvents.DownloadSetup::class.java).subscribe { setup.add(it) }

        // The assertions come right after dispose with no wait, so this call must have published
        // before it returns.
        BackgroundTask.loadAdsHashMap(true)
        sub.dispose()

        // Exactly one event, the setup error carrying this message.
        assertEquals(listOf(RxEvents.DownloadSetup.SetupError("Something went wrong. Please retry after sometimes")), setup)
        assertFalse(catcher.filter!!.isSuccess)
    }

    @Test
    fun anEmptyRemoteFaqIsLoadedAsAnEmptyList() {
        // An empty string as the FAQ value must give an empty list rather than an error.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("FAQ" to ""))

        BackgroundTask.loadFAQInBackground()

        // The FAQ is posted from a background thread, so the test waits for it.
        waitFor { catcher.faq != null }
        assertTrue(catcher.faq!!.responseObject.isEmpty())
    }
}
