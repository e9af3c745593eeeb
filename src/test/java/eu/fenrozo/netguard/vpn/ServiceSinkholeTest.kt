/*
 * Robolectric tests of ServiceSinkhole's life cycle and reloads on top of SystemServices. Starting
 * it runs it in the foreground with notification 500 and a running engine, and stopping it removes
 * both. A Reload event rebuilds the engine with the DNS pair picked in preferences. DnsSycWorker
 * hands regex results stored through FilterDbUtil to the running filter. Events from the service
 * are gathered on RxBus, and each subscription is disposed once the awaited state holds.
 */
package eu.fenrozo.netguard.vpn

import eu.fenrozo.netguard.app
import eu.fenrozo.netguard.waitFor
import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import eu.fenrozo.netguard.ApplicationEx
import eu.fenrozo.netguard.ServiceSinkhole
import eu.fenrozo.netguard.backgroundwork.DnsSycWorker
import eu.fenrozo.netguard.data.DnsConfig
import eu.fenrozo.netguard.data.db.FilterDbUtil
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.data.eventbus.ServiceSinkholeEvents
import eu.fenrozo.netguard.utils.CustomPreferenceManager
import eu.fenrozo.netguard.utils.LUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Collections

@RunWith(RobolectricTestRunner::class)
@Config(application = ApplicationEx::class)
class ServiceSinkholeTest {
    private val system = SystemServices()

    @Before
    fun setUp() = setUpApp()

    @After
    fun tearDown() = system.shutdown()

    /**
     * The notification posted under id 500, or null once it is cancelled.
     */
    private fun runningNotification() =
        shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(500)

    @Test
    fun startRunsTheServiceInTheForegroundAndStopEndsIt() {
        val service = startBlocker(system)

        assertTrue(LUtils.isMyServiceRunning(ServiceSinkhole::class.java))
        assertNotNull(runningNotification())
        assertTrue(service.engine.isRunning)

        ServiceSinkhole.stop("switch off", app, false)
        // Lets the stop request reach the service before the checks below.
        system.deliver()

        assertFalse(LUtils.isMyServiceRunning(ServiceSinkhole::class.java))
        assertNull(runningNotification())
        assertFalse(service.engine.isRunning)
    }

    @Test
    fun reloadEventRebuildsWithTheNewlyChosenDns() {
        val service = startBlocker(system)
        val before = service.engine.dnsServers
        // The first active entry whose primary server is not already in use, so the change is
        // visible. first throws if no entry fits.
        val chosen = DnsConfig.dnsConfig.dnsList.first { it.isActive && it.dns1 !in before }
        // Synchronized because the bus may deliver on another thread.
        val completed = Collections.synchronizedList(mutableListOf<Any>())
        val sub = RxBus.INSTANCE.listen(ServiceSinkholeEvents::class.java).subscribe { completed.add(it) }

        // What the DNS manager does on a pick while the blocker runs.
        CustomPreferenceManager.setPref("key_selected_dns_id", chosen.id)
        RxBus.publish(RxEvents.Reload("DNS changed"))
        // Waits until the engine's server list differs from the one at start.
        waitFor { service.engine.dnsServers != before }
        sub.dispose()

        // Exactly the two servers of the pick, primary first.
        assertEquals(listOf(chosen.dns1, chosen.dns2), service.engine.dnsServers)
        // The reload finished with this completion event and false.
        assertTrue(completed.contains(ServiceSinkholeEvents.ReloadFilterInitCompleted(false)))
    }

    @Test
    fun dnsSyncHandsTheRegexTablesToTheRunningFilter() {
        loadHosts("promo.example.net", "banner.example.net")
        installApp("com.example.sdk", 10301)
        val service = startBlocker(system)
        val filter = checkNotNull(service.filterSystem)
        waitFor { filter.isBlockedByAdblocker("promo.example.net") } // the start's loads are done
        // The rows are written after the start's loads, so the running filter does not hold them
        // yet.
        runBlocking(Dispatchers.IO) { // rows of earlier pattern results
            FilterDbUtil.addRegexBlockedUrl("cached.example.com")
            FilterDbUtil.addUltraRegexAllowedUrl("pixel-safe.example.com")
        }
        assertFalse(filter.isBlockedByRegexGenerated("cached.example.com"))

        val published = Collections.synchronizedList(mutableListOf<Any>())
        val sub = RxBus.INSTANCE.listen(RxEvents::class.java)
            .filter { it is RxEvents.DnsSynced || it is RxEvents.UltraDnsSynced }.subscribe { published.add(it.javaClass) }
        val worker = TestListenableWorkerBuilder<DnsSycWorker>(app).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        sub.dispose()
        // The sync has published the regular tables, then the ultra ones, by the time doWork returns.
        assertEquals(listOf(RxEvents.DnsSynced::class.java, RxEvents.UltraDnsSynced::class.java), published)
        // The filter takes the tables in after doWork returns, hence the wait.
        waitFor {
            filter.isBlockedByRegexGenerated("cached.example.com") &&
                filter.isAllowedByUltraRegexGenerated("pixel-safe.example.com", false)
        }

        // A domain from the regex-blocked table is refused even though it is on no hosts list.
        assertFalse(service.engine.query("cached.example.com", 10301))
        // Cached as allowed, so the ultra pattern that would match is not asked.
        assertTrue(service.engine.query("pixel-safe.example.com", 10301))
    }
}
