/*
 * Robolectric tests of the settings screen and the apps list against a running blocker. Each test
 * adds fake apps with installApp and often starts the service through startBlocker on the shared
 * SystemServices. It then clicks a real preference switch or list row and checks the stored
 * preferences, the log rows or the answers of engine.query. eventsHandled waits on a marker block
 * event so that earlier bus events are known to be handled before the next step. setUpApp runs
 * before each test, and the SystemServices are shut down after each one.
 */
package eu.fenrozo.netguard.settings

import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.switchmaterial.SwitchMaterial
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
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
import eu.fenrozo.netguard.vpn.loadHosts
import eu.fenrozo.netguard.vpn.logs
import eu.fenrozo.netguard.vpn.setUpApp
import eu.fenrozo.netguard.vpn.startBlocker
import eu.fenrozo.netguard.waitFor
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class SettingsTest {
    /**
     * Shared by startBlocker and by the waits that call deliver. It is shut down in tearDown so
     * nothing a test started carries into the next.
     */
    private val system = SystemServices()

    @Before
    fun setUp() = setUpApp()

    @After
    fun tearDown() = system.shutdown()

    /** The filter takes events in order on one thread: once a later one shows, the earlier ones are in. */
    private fun eventsHandled(filter: FilterSystem, marker: String) {
        // The marker is added to the user block list as a side effect. Each call passes a
        // different marker, so the wait cannot be met by an earlier call's marker.
        RxBus.publish(RxEvents.BlockedUrlChanges(marker, true))
        waitFor { filter.isBlockedByUser(marker) }
    }

    /** A switch of the settings screen. */
    private fun settingSwitch(key: String): SwitchPreferenceCompat {
        // setup() runs the whole activity lifecycle, so each call builds a new SettingActivity
        // rather than reusing an earlier one.
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The cast throws if the container holds another fragment type, and the !! below throws if
        // the key is not on that screen.
        val settings = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as PreferenceFragmentCompat
        return settings.findPreference(key)!!
    }

    @Test
    fun loggingSwitchedOffStopsNewLogRows() {
        installApp(APP, UID)
        val service = startBlocker(system)
        val filter = checkNotNull(service.filterSystem)
        // A lookup with logging still on. Waiting for its row shows that rows do get written
        // before the switch is flipped.
        service.engine.query("before.example.com", UID)
        waitFor { logs().any { it.url == "before.example.com" } }
        val logging = settingSwitch("key_log_enabled")

        logging.performClick()
        // Reads with a fallback of true, so false here can only come from a value the click
        // stored.
        assertFalse(CustomPreferenceManager.getBooleanPref("key_log_enabled", true))
        // Makes sure the filter has taken in any events from the switch change before the lookup
        // made while off.
        eventsHandled(filter, "marker1.example")
        service.engine.query("while-off.example.com", UID)
        // Back on: the row after it is written, so one for the lookup made while off would be too.
        logging.performClick()
        // Same ordering guard for switching back on, before the lookup whose row the wait below
        // needs.
        eventsHandled(filter, "marker2.example")
        service.engine.query("after.example.com", UID)
        waitFor { logs().any { it.url == "after.example.com" } }

        assertFalse(logs().any { it.url == "while-off.example.com" })
    }

    @Test
    fun strictModeCutsOffTheNamedAppUntilSwitchedOff() {
        installApp(STRICT_APP, STRICT_UID)
        installApp(APP, UID)
        // Stored as off, so the first click turns strict mode on and the second turns it off.
        CustomPreferenceManager.setPref("key_strict_mode", false) // switched off earlier
        val service = startBlocker(system)
        // Before strict mode, the named app's lookup is allowed.
        assertTrue(service.engine.query("cdn.example.org", STRICT_UID))
        val strict = settingSwitch("key_strict_mode")
        // After the screen has set up the defaults, as a fetched remote config would stand.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("StrictModeApps" to "[\"$STRICT_APP\"]"))

        // The rules change on a background thread, which then has the running service reload.
        strict.performClick()
        // deliver runs on every poll so the reload requested from the background thread reaches
        // the service. The loop ends once the strict app's lookup is refused.
        waitFor { system.deliver(); !service.engine.query("cdn.example.org", STRICT_UID) }
        // Only the app named in StrictModeApps loses access, so the same domain still passes for
        // the other app.
        assertTrue(service.engine.query("cdn.example.org", UID))

        strict.performClick()
        // Switching off reloads again, and the strict app's lookup is allowed once more.
        waitFor { system.deliver(); service.engine.query("cdn.example.org", STRICT_UID) }
    }

    /** The apps screen, laid out so that its rows exist. */
    private fun appsList(): RecyclerView {
        // setup() drives the lifecycle. The list's adapter may still be set later, hence the wait
        // below.
        val activity = Robolectric.buildActivity(ActivityAppsList::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_apps)!!
        waitFor { list.adapter != null }
        // A measure and a layout at a fixed 1080 by 1920 size make the RecyclerView create view
        // holders for its visible rows. Without them, findViewHolderForAdapterPosition returns
        // null.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Both !! throw if the row is not laid out or lacks the sw_whitelist switch.
     */
    private fun RecyclerView.switchAt(position: Int) =
        findViewHolderForAdapterPosition(position)!!.itemView.findViewById<SwitchMaterial>(R.id.sw_whitelist)!!

    @Test
    fun whitelistedAppIsStoredAndReadBackOnTheNextLoad() {
        installApp(APP, UID)
        val list = appsList()

        // Only one app is installed, so the list has exactly one row.
        assertEquals(1, list.adapter!!.itemCount)
        list.switchAt(0).performClick()
        // The click stores the package with true in the hash map under key_custom_white_list.
        assertEquals(true, CustomPreferenceManager.getHashMap("key_custom_white_list")[APP])

        ApplicationEx.USER_WHITELIST_APPS = HashMap() // the next start
        BackgroundTask.loadWhitelistAppsInBackground(app)
        // The reload fills the cleared map from the stored preference only.
        waitFor { ApplicationEx.USER_WHITELIST_APPS.containsKey(APP) }
    }

    @Test
    fun storedWhitelistHoldsFromTheAppStartWithoutHome() {
        installApp(APP, UID)
        installApp(OTHER_APP, OTHER_UID)
        loadHosts("promo.example.net")
        // Stored before onCreate runs again, as if it were kept from an earlier run.
        CustomPreferenceManager.setHashMap(mapOf(APP to true), "key_custom_white_list")
        // A new process: the application starts again and no screen has run.
        EventBus.getDefault().unregister(app)
        app.onCreate()

        val service = startBlocker(system)
        // Waits until the hosts list is loaded into the filter, so the lookups below meet it.
        waitFor { service.filterSystem!!.isBlockedByAdblocker("promo.example.net") }
        // The whitelisted app gets through to a listed ad host, while the other app is blocked by
        // the same entry.
        assertTrue(service.engine.query("promo.example.net", UID))
        assertFalse(service.engine.query("promo.example.net", OTHER_UID))

        val list = appsList()
        assertTrue(list.switchAt(0).isChecked) // APP, then OTHER_APP by name
        // Row 1 is OTHER_APP. Clicking it adds it next to the existing entry, so the stored keys
        // become both packages.
        list.switchAt(1).performClick()
        assertEquals(setOf(APP, OTHER_APP), CustomPreferenceManager.getHashMap("key_custom_white_list").keys)
    }

    private companion object {
        /**
         * Each package has its own uid so engine.query can tell the apps apart.
         */
        const val APP = "com.example.reader"
        const val UID = 10401
        const val OTHER_APP = "com.example.writer"
        const val OTHER_UID = 10402
        const val STRICT_APP = "com.example.game"
        const val STRICT_UID = 10403
    }
}
