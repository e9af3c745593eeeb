/*
 * Robolectric tests of the per-lookup allow or block decision of a running ServiceSinkhole, asked
 * through engine.query with a domain and the uid of an installed app. setUp loads three ad hosts,
 * installs one app and starts the blocker. It then waits until the filter reports a loaded host,
 * so no test queries before the list is in. userAllows and userBlocks publish the RxBus events
 * that the logs screen sends, and wait until the filter shows the change. The tests set the user
 * lists, the hosts list, the regex rules, the app whitelist and free-pass apps against one
 * another.
 */
package eu.fenrozo.netguard.vpn

import eu.fenrozo.netguard.app
import eu.fenrozo.netguard.waitFor
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.helper.FilterSystem
import eu.fenrozo.netguard.utils.LUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The domain check the packet engine asks, on a running service with a hosts list loaded. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class DomainCheckTest {
    private val system = SystemServices()
    private lateinit var service: ServiceSinkhole
    private lateinit var filter: FilterSystem

    @Before
    fun setUp() {
        setUpApp()
        loadHosts("promo.example.net", "adnet.example.org", "sponsor.example.biz")
        installApp("com.example.game", GAME)
        service = startBlocker(system)
        filter = checkNotNull(service.filterSystem)
        waitFor { filter.isBlockedByAdblocker("promo.example.net") }
    }

    @After
    fun tearDown() = system.shutdown()

    /**
     * true means the lookup is allowed. The uid defaults to the game app.
     */
    private fun allowed(domain: String, uid: Int = GAME) = service.engine.query(domain, uid)

    /** The user's list changes as the network-logs screen sends them. */
    private fun userAllows(domain: String) {
        // true adds the domain. BlockedUrlChanges with false removes one, as the mixed-case test
        // does.
        RxBus.publish(RxEvents.AllowedUrlChanges(domain, true))
        waitFor { filter.isAllowedByUser(domain) }
    }

    private fun userBlocks(domain: String) {
        RxBus.publish(RxEvents.BlockedUrlChanges(domain, true))
        waitFor { filter.isBlockedByUser(domain) }
    }

    @Test
    fun blocksListedAdDomainAllowsOtherAndLogsEachDecision() {
        // A listed host is refused and an unlisted one passes.
        assertFalse(allowed("sponsor.example.biz"))
        assertTrue(allowed("weather.example.com"))

        val urls = listOf("sponsor.example.biz", "weather.example.com")
        waitFor { logs().map { it.url }.containsAll(urls) }
        // single throws if a domain was logged twice, so each decision gives exactly one row.
        val (blocked, other) = urls.map { url -> logs().single { it.url == url } }
        assertFalse(blocked.isAllowed)
        assertTrue(other.isAllowed)
        // The row names the package of the uid that made the lookup.
        assertEquals("com.example.game", other.app)
    }

    @Test
    fun honoursTheUserAllowAndBlockLists() {
        userAllows("promo.example.net")
        userBlocks("shop.example.com")

        // The user allow lifts a hosts-list entry, and the user block stops a domain that is on no
        // list.
        assertTrue(allowed("promo.example.net"))
        assertFalse(allowed("shop.example.com"))
    }

    @Test
    fun aRemovedMixedCaseUserBlockLetsTheDomainThrough() {
        // Stored with mixed case, yet the lower-case lookup is refused. Removing it with the same
        // mixed case clears it.
        userBlocks("Shop.Example.com")
        assertFalse(allowed("shop.example.com"))

        RxBus.publish(RxEvents.BlockedUrlChanges("Shop.Example.com", false))
        waitFor { !filter.isBlockedByUser("shop.example.com") }
        assertTrue(allowed("shop.example.com"))
    }

    @Test
    fun userAllowComesBeforeUserBlock() {
        // Blocked first, then allowed. With both set, the allow wins.
        userBlocks("adnet.example.org")
        userAllows("adnet.example.org")

        assertTrue(allowed("adnet.example.org"))
    }

    @Test
    fun whitelistedAppPassesAdFilteringButNotTheUserBlockList() {
        // The whitelist passes both the hosts-list entry and the regex-matched domain, but not the
        // user's own block.
        LUtils.addAppToWhiteList("com.example.game")
        userBlocks("shop.example.com")

        assertTrue(allowed("promo.example.net"))
        assertTrue(allowed("ads1.example.com"))
        assertFalse(allowed("shop.example.com"))
    }

    @Test
    fun regexRulesBlockWhatTheHostsListLacks() {
        // Neither domain is in the loaded hosts list, yet both are refused. A similar name stays
        // allowed.
        assertFalse(allowed("ads1.example.com"))
        assertFalse(allowed("pixel-cdn.example.com"))
        assertTrue(allowed("cdn.example.com"))
    }

    @Test
    fun appsWithAFreePassSkipOnlyTheUltraRules() {
        // launcher = true is what makes the app eligible for a free pass. The game is not.
        installApp("com.example.browser", BROWSER, launcher = true)
        LUtils.doWorkInBackground("load_while_list_apps", false)
        waitFor { ApplicationEx.FREE_PASS_APPS.containsKey("com.example.browser") }
        assertFalse(ApplicationEx.FREE_PASS_APPS.containsKey("com.example.game"))

        // For the free-pass app, pixel-cdn passes because the ultra rules are skipped. ads1 is
        // still refused by the other rules, and the game's pixel-cdn lookup is still refused.
        assertTrue(allowed("pixel-cdn.example.com", BROWSER))
        assertFalse(allowed("ads1.example.com", BROWSER))
        assertFalse(allowed("pixel-cdn.example.com"))
    }

    private companion object {
        const val GAME = 10201
        const val BROWSER = 10202
    }
}
