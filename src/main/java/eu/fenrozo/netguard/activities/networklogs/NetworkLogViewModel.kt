/*
 * Keeps the network-log screen's state in one Compose state value and replaces it with a copy on
 * every change. On creation it loads the log list, the custom-block list and a live flow of
 * allowed URLs, all on the IO dispatcher. Older logs are paged by key: updateNwLog stores the lid
 * of the last entry, and fetchMoreLogs fetches only when called with that key, appending rows
 * until a page comes back empty. Custom hosts typed by the user are checked, stored, published on
 * the event bus and then marked on the loaded logs. The extension functions at the end make small
 * state edits such as clearing lists, changing the sort, expanding an item or toggling the sort
 * sheet.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import eu.fenrozo.netguard.base.BaseViewModel
import eu.fenrozo.netguard.base.Message
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.DateUtil
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.PremiumUtil
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkLogViewModel : BaseViewModel() {
    val uiState = mutableStateOf(NetworkLogsDataClass())
    /**
     * Guards against overlapping page loads: set when a page query starts, and cleared both after
     * mapping and in onCompletion.
     */
    private var isFetchingLog = false
    /**
     * The lid of the oldest loaded entry. 0 means unset, and then the first key passed to
     * fetchMoreLogs is adopted.
     */
    private var allowedKeyToFetchMore = 0L

    // The running collection of the allowed-url query. A new refresh cancels the old one.
    private var allowedJob: Job? = null

    init {
        initData()
    }

    internal fun updateNwLog(list: List<LogEntityWrapper>) {
        // The last entry's lid becomes the key for loading the next (older) page, and an empty
        // list resets it to 0. This relies on the list being newest first.
        allowedKeyToFetchMore = list.lastOrNull()?.logsEntity?.lid ?: 0L
        // hasMoreLogs is set back to true so that a fresh list can be paged again after an earlier
        // empty page stopped paging.
        uiState.value = uiState.value.copy(nwLog = list, hasMoreLogs = true)
    }

    @OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
    internal fun fetchMoreLogs(logKey: Long?) {
        LLog.i("LogsTab", "$logKey")
        viewModelScope.launch(Dispatchers.IO) {
            // A flow with one value: mapNotNull drops a null key, so a call with null ends without
            // any query.
            flowOf(logKey)
                .mapNotNull { logKey }
                .filter { key: Long ->
                    LLog.i("LogsTab", "filter")
                    // Example: with the stored key at 0 and a call passing 42, the key becomes 42
                    // and this check lets the call through.
                    if (allowedKeyToFetchMore == 0L)
                        allowedKeyToFetchMore = key
                    // Only the key of the last loaded page may trigger the next fetch
                    !isFetchingLog && key == allowedKeyToFetchMore && uiState.value.hasMoreLogs
                }
                .flatMapConcat { key ->
                    isFetchingLog = true
                    // TIME reads by key alone. The other sorts pass a flag that is true only for
                    // ALLOWED.
                    if (uiState.value.logSortOption == SortType.TIME) {
                        flowOf(DbUtil.getBeforeLogs(key))
                    } else {
                        flowOf(
                            DbUtil.getAllowedOrBlockedBeforeLogsUrl(
                                key,
                                uiState.value.logSortOption == SortType.ALLOWED
                            )
                        )
                    }
                }
                .map { logs ->
                    if (logs.isNotEmpty())
                        // Example: a page with lids 90 down to 61 sets the key to 61, so only a
                        // later call passing 61 loads the next page.
                        allowedKeyToFetchMore = logs.last().lid
                    isFetchingLog = false
                    if (logs.isEmpty())
                        emptyList()
                    else {
                        logs.map { log ->
                            LogEntityWrapper(logsEntity = log, formattedDate = DateUtil.formatDate(log.time))
                        }
                    }
                }
                .flowOn(Dispatchers.IO)
                .onCompletion {
                    // Also clears the flag when the query throws or the coroutine is cancelled,
                    // since the map step does not run then.
                    isFetchingLog = false
                }
                .catch { e ->
                    LLog.e("LogsTab", e.message)
                }
                .collect { logs ->
                    val list = uiState.value.nwLog.toMutableList()
                    // An empty page leaves the list as it is but sets hasMoreLogs to false, which
                    // blocks the filter until updateNwLog resets it.
                    if (logs.isNotEmpty()) {
                        list.addAll(logs)
                    }
                    uiState.value = uiState.value.copy(nwLog = list, hasMoreLogs = logs.isNotEmpty())
                }
        }
    }

    internal fun clearAllowedUrls() {
        val state = uiState.value
        // Positional copy: the first argument keeps nwLog, the second is replaced by an empty
        // list, and the other fields keep their values.
        uiState.value = state.copy(state.nwLog, ArrayList())
    }

    private fun initData() {
        // The refreshes run one after another in this coroutine. refreshAllowedUrl returns once
        // its own job is launched, so its open-ended flow does not hold up the others.
        viewModelScope.launch(Dispatchers.IO) {
            refreshLogs()
            refreshCustomBlock()
            refreshAllowedUrl()
        }
    }

    fun handleAction(action: NwLogActions) {
        // Every action is handled in its own coroutine on IO.
        viewModelScope.launch(Dispatchers.IO) {
            when (action) {
                is NwLogActions.OnEndReached -> {
                    // A page is still loading
                    if (isFetchingLog) return@launch
                    handleActionSuspend(action)
                }

                else -> handleActionSuspend(action)
            }
        }
    }

    internal suspend fun refreshLogs() {
        // The loading flag is set on Main before the query runs and cleared once its list is in
        // uiState. The list is read once: a pull or a new sort option reads it again, so a
        // loaded page stays until then.
        withContext(Dispatchers.Main) {
            uiState.value = uiState.value.copy(logScreenRefreshing = true)
        }
        try {
            // Any exception is logged, and the finally block always clears logScreenRefreshing, so
            // the spinner does not stay on after a failed load.
            NetworkLogViewModelRefreshLogsLoader(this).load()
        } catch (e: Exception) {
            LLog.e("LogsTab", e.message)
        } finally {
            withContext(Dispatchers.Main) {
                uiState.value = uiState.value.copy(logScreenRefreshing = false)
            }
        }
    }

    internal suspend fun refreshCustomBlock() {
        // Read once, so both collections below work on the same snapshot.
        val customBlockUrlList = DbUtil.getAllCustomBlockedUrl()
        // The custom tab lists every stored host. State is written on Main, like the other
        // read-and-write updates, so none of them overwrites another.
        NetworkLogViewModelRefreshCustomBlockMapFlow(flowOf(customBlockUrlList))
            .collect { withContext(Dispatchers.Main) { NetworkLogViewModelRefreshCustomBlockUpdater(this@NetworkLogViewModel)(it) } }
        // flowOf emits a single value, so collectLatest runs its block once here.
        flowOf(customBlockUrlList)
            .collectLatest { customBlockUrlList ->
                // Mark the logged hosts that are on the custom block list. The list is read and
                // written in one step on Main, so a page or a sort stored meanwhile is kept.
                withContext(Dispatchers.Main) {
                    uiState.value = uiState.value.copy(nwLog = uiState.value.nwLog.map { log ->
                        log.copy(
                            isCustomBlocked = customBlockUrlList.any {
                                // Each log is checked against every stored entry, so the cost is
                                // the number of logs times the number of stored hosts.
                                it.key == log.logsEntity.host
                            }
                        )
                    })
                }
            }
    }

    internal suspend fun refreshAllowedUrl() {
        withContext(Dispatchers.Main) {
            uiState.value = uiState.value.copy(allowScreenRefreshing = true)
        }
        // Cancelling first leaves only one collector writing allowedUrls. Without it, repeated
        // refreshes would stack up collectors.
        allowedJob?.cancel()
        // The job runs for as long as the database flow emits. Each emission replaces the allowed
        // list and clears the refreshing flag.
        allowedJob = viewModelScope.launch(Dispatchers.IO) {
            RefreshAllowedUrlMapFlow(DbUtil.getAllowedUrlsFlow()).flowOn(Dispatchers.IO)
                .onEach {
                    withContext(Dispatchers.Main) {
                        applyAllowedUrls(it)
                        uiState.value = uiState.value.copy(allowScreenRefreshing = false)
                    }
                }.onCompletion {
                    // Clears the flag even when the flow ends without emitting or the job is
                    // cancelled.
                    withContext(Dispatchers.Main) {
                        uiState.value = uiState.value.copy(allowScreenRefreshing = false)
                    }
                }
                .catch { }
                .collect()
        }
    }

    internal suspend fun isPremium(): Boolean {
        val isPremium = PremiumUtil.INSTANCE.isPremiumUser()
        if (!isPremium)
            // Non-premium users get an error message, and the method still returns false so the
            // caller can stop.
            messageChannel.send(
                Message.Error("Premium feature. Please buy premium to use this feature.")
            )
        return isPremium
    }


    internal suspend fun handleCustomUrl(url: String) {
        // Checks run in order: empty input, then whether the URL parses, then whether the host has
        // a dot.
        if (url.isEmpty()) {
            messageChannel.send(Message.Error("Empty"))
            return
        }
        if (!isValidUrl(url)) {
            messageChannel.send(Message.Error("Not a valid website."))
            return
        }
        try {
            val parsedUrl = URL(
                if (!url.startsWith("http://") && !url.startsWith("https://")) "http://$url" else url
            )
            val host = parsedUrl.host
            // Example: "localhost" splits into 1 part and is rejected, while "ads.example.com"
            // gives 3 and passes.
            if (host.split('.').size < 2) {
                messageChannel.send(Message.Error("Not a valid website."))
                return
            }
            DbUtil.addCustomBlockedUrl(host)
            // The true flag goes out with the host so that listeners learn it was added.
            RxBus.publish(RxEvents.BlockedUrlChanges(host, true))
            messageChannel.send(Message.InfoMessage("$host Added"))
            uiState.value = uiState.value.copy(customBlockTextField = "")
            // Re-reads the list and re-marks the current logs so the new host shows as blocked.
            refreshCustomBlock()
        } catch (e: MalformedURLException) {
            messageChannel.send(Message.Error("Not a valid website."))
        }
    }

    /**
     * Succeeds whenever the URL constructor accepts the input after the same http prefix is added.
     * The host is checked later in handleCustomUrl.
     */
    private fun isValidUrl(url: String): Boolean {
        var url = url
        return try {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://$url"
            }
            URL(url)
            true
        } catch (e: MalformedURLException) {
            false
        }
    }
}

internal fun NetworkLogViewModel.clearNwLog() {
    uiState.value = uiState.value.copy(
        nwLog = arrayListOf()
    )
}

// Empties the third list of the UI state; the first two lists keep their current values.
internal fun NetworkLogViewModel.clearCustomBlockUrls() {
    val state = uiState.value
    uiState.value = state.copy(
        state.nwLog,
        state.allowedUrls,
        arrayListOf()
    )
}

internal fun NetworkLogViewModel.sortNwLog(action: NwLogActions, logs: MutableList<LogEntityWrapper>) {
    // The cast throws ClassCastException unless the action is SortBy. The sort option is stored
    // before updateNwLog so that the paging key comes from the list passed in.
    uiState.value = uiState.value.copy(
        logSortOption = (action as NwLogActions.SortBy).sortType,
        showSortOption = false
    )

    updateNwLog(
        logs
    )
}

internal fun NetworkLogViewModel.sortNwLogAgain(action: NwLogActions, logs: MutableList<LogEntityWrapper>) {
    // The same steps as sortNwLog: store the sort type, hide the sheet, then reset paging from the
    // given list.
    uiState.value = uiState.value.copy(
        logSortOption = (action as NwLogActions.SortBy).sortType,
        showSortOption = false
    )

    updateNwLog(
        logs
    )
}

/**
 * Action must be OnTextChanges; only customBlockTextField changes, and the lists keep their values.
 */
internal fun NetworkLogViewModel.setCustomBlockText(action: NwLogActions) {
    uiState.value = uiState.value.copy(
        customBlockTextField = (action as NwLogActions.OnTextChanges).text
    )
}

internal fun NetworkLogViewModel.expandNwLogItem(action: NwLogActions, changedState: LogEntityWrapper) {
    val nwLog = uiState.value.nwLog
    uiState.value = uiState.value.copy(
        nwLog = ArrayList(
            nwLog.map {
                // Every entry equal (==) to the action's logItem is replaced. The cast runs inside
                // the lambda, so with an empty list a wrong action type goes unnoticed.
                if (
                    it == (action as NwLogActions.ExpandLogOptions).logItem
                ) {
                    changedState
                } else {
                    it
                }
            }
        )
    )
}

internal fun NetworkLogViewModel.expandAllowedUrlItem(action: NwLogActions, changedState: AllowedUrlWrapper) {
    val allowedUrls = uiState.value.allowedUrls
    uiState.value = uiState.value.copy(
        allowedUrls = ArrayList(
            allowedUrls.map {
                // As with logs, every equal entry is swapped for changedState, and the cast runs
                // only once the list has at least one item.
                if (
                    it == (action as NwLogActions.ExpandAllowedUrlOptions).logItem
                    ) {
                    changedState
                } else {
                    it
                }
            }
        )
    )
}

internal fun NetworkLogViewModel.toggleBottomSheet(action: NwLogActions) {
    // Throws ClassCastException unless the action is ToggleBottomSheet.
    uiState.value = uiState.value.copy(
        showSortOption = (action as NwLogActions.ToggleBottomSheet).show
    )
}

/**
 * Replaces the allowed list and clears isLoading.
 */
internal fun NetworkLogViewModel.applyAllowedUrls(list: ArrayList<AllowedUrlWrapper>) {
    // Called on Main from refreshAllowedUrl for each emission of the allowed-url flow.
    uiState.value = uiState.value.copy(allowedUrls = list, loading = false)
}
