/*
 * Tests HomeActivityViewModel directly, without an activity. It covers how initData reconciles the
 * stored "enabled" flag, and what a start tap does when consent is missing, when an always-on VPN
 * is set and when private DNS is on. Events sent on HomeEventBus are collected from the moment the
 * test instance is created until tearDown cancels the job. Service intents are read through
 * sinkholeIntents.
 */
package eu.fenrozo.netguard.home

import android.content.Intent
import android.provider.Settings
import androidx.preference.PreferenceManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.activities.home.HomeActivityAction
import eu.fenrozo.netguard.activities.home.HomeActivityViewModel
import eu.fenrozo.netguard.app
import eu.fenrozo.netguard.home.HomeTestSupport.recordEvents
import eu.fenrozo.netguard.home.HomeTestSupport.sinkholeIntents
import eu.fenrozo.netguard.waitFor
import eu.fenrozo.netguard.utils.ErrorType
import eu.fenrozo.netguard.utils.HomeEvent
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowVpnService

@RunWith(RobolectricTestRunner::class)
class HomeActivityViewModelTest {

    private val prefs get() = PreferenceManager.getDefaultSharedPreferences(app)
    /**
     * Collecting starts when the test instance is created, before setUp, so no event of the test
     * is missed; first holds the list and second the job.
     */
    private val recorded = recordEvents()
    private val events get() = recorded.first

    @Before
    fun setUp() {
        ShadowVpnService.setPrepareResult(null) // VPN consent given
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
    }

    @After
    fun tearDown() {
        recorded.second.cancel()
    }

    /** A view model past initData, the blocker off; then one tap on the start button. */
    private fun tapStart(): HomeActivityViewModel {
        val vm = HomeActivityViewModel()
        vm.initData(app)
        // Waits for initData to finish loading, so the tap acts on the settled off state.
        waitFor { !vm.uiState.value.isLoading }
        vm.handleAction(HomeActivityAction.VpnStateChange(app))
        return vm
    }

    @Test
    fun storedOnWithoutARunningServiceReadsOff() {
        // Stored as on, but no ServiceSinkhole runs under the test, so initData must read it as
        // off and write false back.
        prefs.edit().putBoolean("enabled", true).apply()
        val vm = HomeActivityViewModel()
        vm.initData(app)
        waitFor { !vm.uiState.value.isLoading }
        assertFalse(vm.uiState.value.isAdblockerOn)
        assertFalse(prefs.getBoolean("enabled", true))
        assertEquals("Start", vm.uiState.value.buttonText)
    }

    @Test
    fun withoutVpnConsentAsksForIt() {
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        val vm = tapStart()
        waitFor { HomeEvent.ShowVpnPermission in events }
        assertFalse(prefs.getBoolean("enabled", false))
        assertTrue(sinkholeIntents().isEmpty())
        assertFalse(vm.uiState.value.isAdblockerOn)
    }

    @Test
    fun alwaysOnVpnOfThisAppStarts() {
        // This app's own package set as the always-on VPN does not block the start, so exactly one
        // service intent is sent.
        Settings.Secure.putString(app.contentResolver, "always_on_vpn_app", app.packageName)
        val vm = tapStart()
        waitFor { vm.uiState.value.isAdblockerOn }
        assertEquals(1, sinkholeIntents().size)
    }

    @Test
    fun privateDnsWithFilteringRefuses() {
        prefs.edit().putBoolean("filter", true).apply()
        // Private DNS in hostname mode, together with the filter preference, makes the start fail
        // with the private-DNS error.
        Settings.Global.putString(app.contentResolver, "private_dns_mode", "hostname")
        val vm = tapStart()
        waitFor { events.any { it is HomeEvent.Error } }
        assertEquals(HomeEvent.Error(R.string.error_private_dns, ErrorType.PrivateDnsError.INSTANCE),
            events.first { it is HomeEvent.Error })
        assertTrue(sinkholeIntents().isEmpty())
        assertFalse(vm.uiState.value.isLoading) // the loader hides, so Start can be pressed again
    }
}
