/*
 * Launches DnsManagerActivity through ActivityScenario with the enabled preference set to the
 * wanted VPN state, then works the Compose list by text. One test scrolls to every configured
 * entry. Another picks a free entry and checks the stored id, the shown address and an RxBus
 * Reload event. The last picks a premium entry as a free user and checks the refusal toast and
 * that nothing was stored.
 */
package eu.fenrozo.netguard.dns

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.preference.PreferenceManager
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.shortc.adfree.adblocker.R
import eu.fenrozo.netguard.activities.dns.DnsManagerActivity
import eu.fenrozo.netguard.data.DnsConfig
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.waitFor
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class DnsManagerActivityTest {

    @get:Rule
    val composeRule = createEmptyComposeRule()

    private fun launch(vpnOn: Boolean): ActivityScenario<DnsManagerActivity> {
        // commit writes the value before the activity is launched and reads it.
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext())
            .edit().putBoolean("enabled", vpnOn).commit()
        return ActivityScenario.launch(DnsManagerActivity::class.java)
    }

    /**
     * Every row has its own Select button, so the match is narrowed to the one under a node with
     * the given name.
     */
    private fun selectButtonOf(name: String) =
        composeRule.onNode(hasText("Select") and hasAnyAncestor(hasText(name)))

    /**
     * performScrollToNode throws if no node with that text can be reached, so each call also
     * proves the entry is listed.
     */
    private fun scrollTo(name: String) =
        composeRule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))

    @Test
    fun listsTheConfiguredEntries() {
        launch(vpnOn = false).use {
            val entries = DnsConfig.dnsConfig.dnsList
            // The other tests rely on this: more than three entries and at least one premium one.
            assertTrue(entries.size > 3 && entries.any { it.premium })
            entries.forEach { scrollTo(it.name) }
        }
    }

    @Test
    fun choosingAFreeEntrySelectsItAndReloadsTheVpn() {
        val reloads = CopyOnWriteArrayList<RxEvents.Reload>()
        // Subscribes before launch so a Reload sent during the selection is not missed; the
        // thread-safe list takes events that may arrive off the test thread.
        val subscription = RxBus.INSTANCE.listen(RxEvents.Reload::class.java).subscribe { reloads.add(it) }
        launch(vpnOn = true).use {
            scrollTo("Cloudflare")
            selectButtonOf("Cloudflare").performClick()
            // Waits for three effects of the one click with the VPN preference on: stored id 2, at
            // least one Reload, and the DNS 1 address on screen.
            waitFor(composeRule) {
                CustomPreferenceManager.getIntPref("key_selected_dns_id", 0) == 2 && reloads.isNotEmpty() &&
                    composeRule.onAllNodesWithText("DNS 1 : 1.1.1.1").fetchSemanticsNodes().isNotEmpty()
            }
        }
        // Disposed after the scenario closes, so later events do not land in this list.
        subscription.dispose()
    }

    @Test
    fun aPremiumEntryIsRefusedForAFreeUser() {
        launch(vpnOn = false).use {
            scrollTo("AdGuard DNS")
            selectButtonOf("AdGuard DNS").performClick()
            // Both idles run the click's work and the toast post before the asserts.
            composeRule.waitForIdle()
            shadowOf(Looper.getMainLooper()).idle()
            // 0 is also the default passed here, so this holds only if no id was stored.
            assertEquals(0, CustomPreferenceManager.getIntPref("key_selected_dns_id", 0))
            val context = ApplicationProvider.getApplicationContext<Context>()
            assertEquals(context.getString(R.string.premium_required), ShadowToast.getTextOfLatestToast())
        }
    }
}
