package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import eu.fenrozo.netguard.base.BaseViewModel
import eu.fenrozo.netguard.base.Message
import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.eventbus.RxBus
import eu.fenrozo.netguard.data.eventbus.RxEvents
import eu.fenrozo.netguard.utils.LLog
import eu.fenrozo.netguard.utils.PremiumUtil
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NetworkLogViewModel : BaseViewModel() {
    val uiState = mutableStateOf(NetworkLogsDataClass())
    private var isFetchingLog = false
    private var allowedKeyToFetchMore = 0L

    init {
        initData()
    }

    private fun updateNwLog(list: List<LogEntityWrapper>) {
        // The first entry's lid becomes the key for loading further pages, and an empty list
        // resets it to 0. This relies on the first entry holding the lid the next page starts
        // from.
        allowedKeyToFetchMore = list.firstOrNull()?.logsEntity?.lid ?: 0L
        uiState.value = uiState.value.copy(logs = list)
    }

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun fetchMoreLogs(id: Long?) {
        LLog.i("LogsTab", "$id")
        viewModelScope.launch(Dispatchers.IO) {
            // The key is read once, when the flow is built, so a later change to the field does
            // not affect a page already being loaded.
            flowOf(allowedKeyToFetchMore)
                .flatMapLatest {
                    // This flag gates OnEndReached. onCompletion clears it again after success,
                    // error or cancellation, so a failed page does not block later requests.
                    isFetchingLog = true
                    if (uiState.value.logSortOption == SortType.TIME) {
                        flowOf(DbUtil.getAfterLogs(allowedKeyToFetchMore))
                    } else {
                        flowOf(
                            DbUtil.getAllowedOrBlockedAfterLogsUrl(
                                allowedKeyToFetchMore,
                                uiState.value.logSortOption == SortType.ALLOWED
                            )
                        )
                    }
                }
                .flowOn(Dispatchers.IO)
                .onEach {
                    // An empty page leaves the list unchanged. Otherwise the new entries are
                    // placed ahead of the existing ones.
                    if (it.isNotEmpty()) {
                        val oldList = uiState.value.logs.toMutableList()
                        val dataList = it.map { it.asLogCardDataClass() }
                        uiState.value =
                            uiState.value.copy(logs = (dataList + oldList).toMutableList())
                    }
                }.onCompletion {
                    isFetchingLog = false
                }
                .catch {}
                .collect()
        }
    }

    private fun initData() {
        viewModelScope.launch(Dispatchers.IO) {
            refreshLogs()
            refreshCustomBlock()
            refreshAllowedUrl()
        }
    }

    /**
     * Every action runs on the IO dispatcher, so each branch may call the database directly.
     */
    fun handleAction(action: NwLogActions) {
        viewModelScope.launch(Dispatchers.IO) {
            when (action) {
                is NwLogActions.OnEndReached -> {
                    // A page is still loading
                    if (isFetchingLog) return@launch
                    fetchMoreLogs(allowedKeyToFetchMore)
                }

                is NwLogActions.CustomBlockUrlChange -> {
                    uiState.value = uiState.value.copy(customUrl = action.url)
                }

                is NwLogActions.AddCustomBlockUrl -> {
                    if (!isPremium()) return@launch
                    handleCustomUrl(uiState.value.customUrl)
                }

                is NwLogActions.ToggleAllowedSort -> {
                    // isSortingLogs stays true for 1.5 s before the new sort option is applied.
                    uiState.value = uiState.value.copy(isSortingLogs = true)
                    delay(1_500)
                    uiState.value = uiState.value.copy(
                        logSortOption = action.type, isSortingLogs = false
                    )
                    // refreshLogs reads logSortOption, so it must run after the copy above has
                    // stored the new option.
                    refreshLogs()
                }

                is NwLogActions.RemoveCustomBlockedUrl -> {
                    if (!isPremium()) return@launch
                    DbUtil.removeCustomBlockedUrl(action.url)
                    RxBus.publish(
                        RxEvents.BlockedUrlChanges(action.url, false)
                    )
                }

                // This action is accepted and ignored.
                NwLogActions.RefreshAllowedUrls -> {}
            }
        }
    }

    private suspend fun refreshLogs() {
        // The loading flag is set on Main before collection starts. The function returns as soon
        // as it is set, and collection continues in its own coroutine.
        withContext(Dispatchers.Main) {
            uiState.value = uiState.value.copy(isFetchingLogs = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            if (uiState.value.logSortOption == SortType.TIME) {
                val logsFlow = DbUtil.getAllS()
                logsFlow.flowOn(Dispatchers.IO)
                    .onEach {
                        // The TIME view keeps only the first entry per host. For example, three
                        // entries for one host become one.
                        val logs = it.distinctBy { it.host }.map { it.asLogCardDataClass() }
                        updateNwLog(logs)
                    }.onCompletion {
                        withContext(Dispatchers.Main) {
                            // onCompletion runs before catch, so both flags are cleared even when
                            // the flow fails.
                            uiState.value =
                                uiState.value.copy(isFetchingLogs = false, isFetchingAllowed = false)
                        }
                    }
                    .catch { }
                    .collect()
            } else {
                DbUtil.getAllowedOrBlockedUrlS(uiState.value.logSortOption == SortType.ALLOWED)
                    .flowOn(Dispatchers.IO)
                    .onEach {
                        val logs = it.map { it.asLogCardDataClass() }
                        updateNwLog(logs)
                    }.onCompletion {
                        withContext(Dispatchers.Main) {
                            uiState.value =
                                uiState.value.copy(isFetchingLogs = false, isFetchingAllowed = false)
                        }
                    }
                    .catch { }
                    .collect()
            }
        }
    }

    private fun refreshCustomBlock() {
        viewModelScope.launch(Dispatchers.IO) {
            // The block list is read once, and only logs already in uiState at that moment are
            // marked.
            flowOf(DbUtil.getAllCustomBlockedUrl())
                .map { customBlockUrlList ->
                    // Mark the logged hosts that are on the custom block list
                    uiState.value.logs.map { log ->
                        log.copy(
                            isCustomBlocked = customBlockUrlList.any {
                                it.key == log.logsEntity?.host
                            }
                        )
                    }
                }
                .collectLatest { logs ->
                    uiState.value = uiState.value.copy(logs = logs)
                }
        }
    }

    private suspend fun refreshAllowedUrl() {
        withContext(Dispatchers.Main) {
            uiState.value = uiState.value.copy(isFetchingAllowed = true)
        }
        viewModelScope.launch(Dispatchers.IO) {
            DbUtil.getAllAllowedLogsS().flowOn(Dispatchers.IO)
                .onEach {
                    withContext(Dispatchers.Main) {
                        uiState.value = uiState.value.copy(allowedUrlLogs = it)
                    }
                }.onCompletion {
                    withContext(Dispatchers.Main) {
                        uiState.value = uiState.value.copy(isFetchingAllowed = false)
                    }
                }
                .catch { }
                .collect()
        }
    }

    private suspend fun isPremium(): Boolean {
        val isPremium = PremiumUtil.isPremiumUser()
        // A non-premium user gets an error message, and the caller is expected to stop.
        if (!PremiumUtil.isPremiumUser())
            messageChannel.send(
                Message.Error("Premium feature. Please buy premium to use this feature.")
            )
        return isPremium
    }


    private suspend fun handleCustomUrl(url: String) {
        // An empty entry is rejected before parsing, so it gets its own message.
        if (url.isEmpty()) {
            messageChannel.send(Message.Error("Empty"))
            return
        }
        if (!isValidUrl(url)) {
            messageChannel.send(Message.Error("Not a valid website."))
            return
        }
        try {
            val u = URL(
                if (!url.startsWith("http://") && !url.startsWith("https://")) "http://$url" else url
            )
            val host = u.host
            // This needs at least one dot in the host: "localhost" is rejected and "a.b" is
            // accepted.
            if (host.split('.').size < 2) {
                messageChannel.send(Message.Error("Not a valid website."))
                return
            }
            DbUtil.addCustomBlockedUrl(host)
            RxBus.publish(RxEvents.BlockedUrlChanges(host, true))
            messageChannel.send(Message.InfoMessage("$host Added"))
            // The input field is cleared only after the host has been stored.
            uiState.value = uiState.value.copy(customUrl = "")
            // Re-marks the current logs so the new host shows as blocked.
            refreshCustomBlock()
        } catch (e: MalformedURLException) {
            messageChannel.send(Message.Error("Not a valid website."))
        }
    }

    /**
     * Validation only checks that URL accepts the string once a scheme is added.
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
