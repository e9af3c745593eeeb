package eu.fenrozo.netguard.settings

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.activities.ActivityAppsList
import eu.fenrozo.netguard.activities.SettingActivity
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.helper.FilterSystem
import eu.fenrozo.netguard.utils.BackgroundTask
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.vpn.SystemServices
import eu.fenrozo.netguard.app
import eu.fenrozo.netguard.vpn.installApp
import eu.fenrozo.netguard.vpn.logs
import eu.fenrozo.netguard.vpn.setUpApp
import eu.fenrozo.netguard.vpn.startBlocker
import eu.fenrozo.netguard.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class SettingsTest {
    private val system = SystemServices()

    @Before
    fun setUp() = setUpApp()

    @After
    fun tearDown() = system.shutdown()

    /** The filter takes events in order on one thread: once a later one shows, the earlier ones are in. */
    private fun eventsHandled(filter: FilterSystem, marker: String) {
        RxBus.publish(RxEvents.BlockedUrlChanges(marker, true))
        waitFor { filter.isBlockedByUser(marker) }
    }

    @Test
    fun loggingSwitchedOffStopsNewLogRows() {
        installApp(APP, UID)
        val service = startBlocker(system)
        val filter = checkNotNull(service.filterSystem)
        service.engine.query("before.example.com", UID)
        waitFor { logs().any { it.url == "before.example.com" } }
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        val logging = settings.findPreference<SwitchPreferenceCompat>("key_log_enabled")!!

        logging.performClick()
        assertFalse(CustomPreferenceManager.getBooleanPref("key_log_enabled", true))
        eventsHandled(filter, "marker1.example")
        service.engine.query("while-off.example.com", UID)
        // Back on: the row after it is written, so one for the lookup made while off would be too.
        logging.performClick()
        eventsHandled(filter, "marker2.example")
        service.engine.query("after.example.com", UID)
        waitFor { logs().any { it.url == "after.example.com" } }

        assertFalse(logs().any { it.url == "while-off.example.com" })
    }

    @Test
    fun whitelistedAppIsStoredAndReadBackOnTheNextLoad() {
        installApp(APP, UID)
        val activity = Robolectric.buildActivity(ActivityAppsList::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_apps)!!
        waitFor { list.adapter != null }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)

        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(R.id.sw_whitelist)!!.performClick()
        assertEquals(true, CustomPreferenceManager.getHashMap("key_custom_white_list")[APP])

        ApplicationEx.USER_WHITELIST_APPS = HashMap() // the next start
        BackgroundTask.loadWhitelistAppsInBackground(app)
        waitFor { ApplicationEx.USER_WHITELIST_APPS.containsKey(APP) }
    }

    private companion object {
        const val APP = "com.example.reader"
        const val UID = 10401
    }
}
