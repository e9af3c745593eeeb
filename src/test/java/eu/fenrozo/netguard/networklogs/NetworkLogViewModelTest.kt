/*
 * Exercises NetworkLogViewModel on a database that is emptied before each test. It covers
 * custom-domain validation and its premium check, the blocked and allowed sort, and paging when
 * the end of the list is reached. Messages the view model sends on messageChannel are read one at
 * a time through next(), and the list is read through uiState. tearDown clears the ViewModelStore
 * so the view model's coroutines stop, then resets the test purchases.
 */
package eu.fenrozo.netguard.networklogs

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import eu.fenrozo.netguard.activities.networklogs.NetworkLogViewModel
import eu.fenrozo.netguard.activities.networklogs.NwLogActions
import eu.fenrozo.netguard.activities.networklogs.SortType
import eu.fenrozo.netguard.base.Message
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.networklogs.NetworkLogsTestData.io
import eu.fenrozo.netguard.waitFor
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetworkLogViewModelTest {

    // The view model of each test, cleared afterwards so its coroutines end with the test.
    private val store = ViewModelStore()

    /**
     * NewInstanceFactory builds the view model with its no-argument constructor and keeps it in
     * store, so tearDown can clear it.
     */
    private fun viewModel() =
        ViewModelProvider.create(store, ViewModelProvider.NewInstanceFactory())[NetworkLogViewModel::class.java]

    @Before
    fun setUp() = NetworkLogsTestData.clear()

    @After
    fun tearDown() {
        store.clear()
        NetworkLogsTestData.reset()
    }

    /**
     * Blocks for the next message for at most ten seconds and turns it into its text, so tests
     * compare plain strings; withTimeout throws if nothing arrives.
     */
    private fun NetworkLogViewModel.next(): String = runBlocking {
        when (val m = withTimeout(10_000) { messageChannel.receive() }) {
            is Message.Error -> m.message
            is Message.InfoMessage -> m.message
            else -> m.toString()
        }
    }

    @Test
    fun customDomainIsValidatedBeforeItIsStored() {
        NetworkLogsTestData.premium()
        val vm = viewModel()
        // Three inputs in turn: an empty one, a bare host that is refused, and a full URL of which
        // only the host is stored.
        vm.handleAction(NwLogActions.AddCustomUrl(""))
        assertEquals("Empty", vm.next())
        vm.handleAction(NwLogActions.AddCustomUrl("localhost"))
        assertEquals("Not a valid website.", vm.next())
        vm.handleAction(NwLogActions.AddCustomUrl("https://ads.example.com/x"))
        assertEquals("ads.example.com Added", vm.next())
        assertEquals(listOf("ads.example.com"), io { runBlocking { DbUtil.getAllCustomBlockedUrl() } }.map { it.url })
    }

    @Test
    fun nonPremiumUserIsRefusedACustomDomain() {
        val vm = viewModel()
        vm.handleAction(NwLogActions.AddCustomUrl("ads.example.com"))
        assertEquals("Premium feature. Please buy premium to use this feature.", vm.next())
        assertTrue(io { runBlocking { DbUtil.getAllCustomBlockedUrl() } }.isEmpty())
    }

    @Test
    fun sortKeepsBlockedOrAllowedRowsNewestFirst() {
        // Times rise in the order given, so newest first is d, c, b, a; the second value of each
        // pair is isAllowed.
        NetworkLogsTestData.logs("a.com" to true, "b.com" to false, "c.com" to true, "d.com" to false)
        val vm = viewModel()
        fun urls() = vm.uiState.value.nwLog.map { it.logsEntity.url }
        waitFor { !vm.uiState.value.loading && urls() == listOf("d.com", "c.com", "b.com", "a.com") }
        vm.handleAction(NwLogActions.SortBy(SortType.BLOCKED))
        // SortType.BLOCKED keeps rows whose isAllowed is false, here d.com and b.com; ALLOWED
        // keeps the true ones, still newest first.
        waitFor { urls() == listOf("d.com", "b.com") }
        vm.handleAction(NwLogActions.SortBy(SortType.ALLOWED))
        waitFor { urls() == listOf("c.com", "a.com") }
        assertEquals(SortType.ALLOWED, vm.uiState.value.logSortOption)
    }

    @Test
    fun endReachedLoadsTheNextOlderPageUntilNoneIsLeft() {
        // 130 rows, all stored with isAllowed false, from h0 as the oldest to h129 as the newest.
        NetworkLogsTestData.logs(*Array(130) { "h$it.com" to false })
        val vm = viewModel()
        waitFor { !vm.uiState.value.loading && vm.uiState.value.nwLog.size == 130 }
        vm.handleAction(NwLogActions.SortBy(SortType.BLOCKED))
        // Once sorted, the first page holds 100 rows, from h129 down to h30.
        waitFor { vm.uiState.value.logSortOption == SortType.BLOCKED && vm.uiState.value.nwLog.size == 100 }
        assertEquals("h129.com", vm.uiState.value.nwLog.first().logsEntity.url)
        // Reaching the end appends the remaining 30 older rows, ending with h0; a further call
        // finds none and clears hasMoreLogs.
        vm.handleAction(NwLogActions.OnEndReached.INSTANCE)
        waitFor { !vm.uiState.value.loading && vm.uiState.value.nwLog.size == 130 }
        assertEquals("h0.com", vm.uiState.value.nwLog.last().logsEntity.url)
        vm.handleAction(NwLogActions.OnEndReached.INSTANCE)
        waitFor { !vm.uiState.value.hasMoreLogs }
        assertEquals(130, vm.uiState.value.nwLog.size)
    }
}
