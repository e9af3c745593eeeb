/*
 * Drives HomeActivity under Robolectric through its Compose screen and checks what each tap does
 * to the view model's uiState, the "enabled" preference, the intents sent to ServiceSinkhole and
 * the screens started. Each test calls launch first, which fills scenario and activity. tearDown
 * closes scenario, so a test that never launches fails there on the uninitialized lateinit. setUp
 * grants VPN consent by default, and a test overrides it by calling
 * ShadowVpnService.setPrepareResult before launch. The permission sheet and the error sheet are
 * both looked up by the fragment tag "HomeActivity".
 */
package eu.fenrozo.netguard.home

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.widget.Button
import android.widget.TextView
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.work.testing.WorkManagerTestInitHelper
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.activities.home.HomeActivity
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.app
import eu.fenrozo.netguard.home.HomeTestSupport.sinkholeIntents
import eu.fenrozo.netguard.waitFor
import eu.fenrozo.netguard.popups.ErrorBottomSheet
import java.util.concurrent.Executors
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @get:Rule
    val rule = createEmptyComposeRule()

    private lateinit var scenario: ActivityScenario<HomeActivity>
    private lateinit var activity: HomeActivity
    /**
     * A getter that reads the app's default preferences on each access, which is where the
     * "enabled" flag asserted below is read from.
     */
    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * A getter, so each read sees the latest uiState value; it goes through activity, so it can
     * only be used after launch.
     */
    private val state get() = activity.viewModel.uiState.value

    @Before
    fun setUp() {
        ShadowVpnService.setPrepareResult(null) // VPN consent given
        // Gives the app a test WorkManager, so work enqueued while Home runs does not need a real
        // one.
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun tearDown() = scenario.close()

    /** Opens Home and waits for its first status. */
    private fun launch() {
        scenario = ActivityScenario.launch(HomeActivity::class.java)
        scenario.onActivity { activity = it }
        // Blocks until the first status has loaded, so each test starts from a settled state
        // rather than the initial loading one.
        waitFor(rule) { !state.isLoading }
    }

    @Test
    fun showsStartButtonAndStatus() {
        launch()
        rule.onNodeWithText("Start").assertExists()
        rule.onNodeWithText("Allow background", substring = true).assertExists() // the message card
        assertFalse(state.isAdblockerOn)
    }

    @Test
    fun tapWithConsentStartsAndSecondTapStops() {
        launch()
        rule.onNodeWithText("Start").performClick()
        waitFor(rule) { state.isAdblockerOn && !state.isLoading }
        assertTrue(prefs.getBoolean("enabled", false))
        // sinkholeIntents drains the started services it reads, so this count covers only the
        // start, and the check after the stop counts only intents sent since then.
        assertEquals(1, sinkholeIntents().size)
        // After the start the button's label reads Blocking, and tapping it again stops the
        // blocker.
        rule.onNodeWithText("Blocking").performClick()
        waitFor(rule) { !state.isAdblockerOn && !state.isLoading }
        assertFalse(prefs.getBoolean("enabled", true))
        assertEquals(1, sinkholeIntents().size)
    }

    @Test
    fun refusedConsentHidesLoaderAndSaysWhy() {
        val consent = Intent("android.net.vpn.PREPARE")
        ShadowVpnService.setPrepareResult(consent)
        launch()
        rule.onNodeWithText("Start").performClick()
        // The view model asks for consent through the VPN permission sheet; its Allow opens the
        // system consent screen, which the user refuses.
        waitFor(rule) { activity.supportFragmentManager.findFragmentByTag("HomeActivity") != null }
        activity.supportFragmentManager.findFragmentByTag("HomeActivity")!!.requireView()
            .findViewById<Button>(R.id.bt_allow)!!.performClick()
        // The sheet's Allow asks for consent with startActivityForResult, so the started intent is
        // taken from the shadow and answered with RESULT_CANCELED to play the refusal.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, started.intent.action)
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        waitFor(rule) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Cannot start without vpn permission", ShadowToast.getTextOfLatestToast())
        assertFalse(state.isLoading)
        assertFalse(state.isAdblockerOn)
    }

    @Test
    fun alwaysOnVpnOfAnotherAppIsRefused() {
        // With another package set as the always-on VPN, the start must fail with the always-on
        // error sheet before any service intent is sent.
        Settings.Secure.putString(app.contentResolver, "always_on_vpn_app", "org.other.vpn")
        launch()
        rule.onNodeWithText("Start").performClick()
        waitFor(rule) { activity.supportFragmentManager.findFragmentByTag("HomeActivity") is ErrorBottomSheet }
        val sheet = activity.supportFragmentManager.findFragmentByTag("HomeActivity")!!
        assertEquals(app.getString(R.string.error_always_on),
            sheet.requireView().findViewById<TextView>(R.id.tv_error_message)!!.text.toString())
        assertFalse(state.isLoading)
        assertTrue(sinkholeIntents().isEmpty())
    }

    @Test
    fun backShowsExitDialogAndExitFinishes() {
        launch()
        // onBackPressed is called on the main thread through onActivity, and it opens the exit
        // dialog instead of finishing.
        scenario.onActivity { it.onBackPressed() }
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertFalse(activity.isFinishing)
        dialog.findViewById<Button>(R.id.synth_exit)!!.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun eachCardOpensItsScreen() {
        // One blocked log, so the blocked-logs card shows instead of the import card.
        Executors.newSingleThreadExecutor().submit { DbUtil.addLog("ads.example.com", false, null) }.get()
        launch()
        val cards = mapOf(
            "View Blocked Urls" to "eu.fenrozo.netguard.activities.networklogs.NetworkLogsActivity",
            "Applications" to "eu.fenrozo.netguard.activities.ActivityAppsList",
            "Settings" to "eu.fenrozo.netguard.activities.SettingActivity",
            "Go Premium" to "eu.fenrozo.netguard.activities.PemiumActivity",
            "FAQ" to "eu.fenrozo.netguard.activities.faq.FaqActivity"
        )
        for ((label, screen) in cards) {
            // performScrollTo brings cards lower on the list into view before the click.
            rule.onNodeWithText(label).performScrollTo().performClick()
            // nextStartedActivity removes the intent it returns, so each pass checks only the
            // screen its own card opened; the label serves as the assertion message.
            assertEquals(label, screen, shadowOf(activity).nextStartedActivity.component?.className)
        }
    }
}
