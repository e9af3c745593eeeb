package eu.fenrozo.netguard.activities.networklogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import eu.fenrozo.netguard.utils.DateUtil
import eu.fenrozo.netguard.utils.LLog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch

class NetworkLogViewModel(private val repository: LogRepository) : ViewModel() {

    /**
     * A null key is dropped by mapNotNull and nothing is fetched.
     */
    private fun fetchMoreLogs(logKey: Long?) {
        viewModelScope.launch {
            flowOf(logKey)
                .mapNotNull { logKey }
                .filter { key: Long ->
                    LLog.i("LogsTab", "filter")
                    // Zero means no page has been loaded yet, so the first key seen is accepted as
                    // the starting key.
                    if (allowedKeyToFetchMore == 0L)
                        allowedKeyToFetchMore = key
                    // Only the key of the last loaded page may trigger the next fetch
                    !isFetchingLog && key == allowedKeyToFetchMore && uiState.value.hasMoreLogs
                }
                .flatMapConcat { key ->
                    repository.getLogs(key)
                }
                .map { logs ->
                    if (logs.isNotEmpty())
                        // The lid of this page's last row becomes the only key that may trigger
                        // the next fetch, so repeated calls with older keys are dropped.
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
                .catch { e ->
                    LLog.e("LogsTab", e.message)
                }
                .collect { logs ->
                    val list = uiState.value.nwLog.toMutableList()
                    if (logs.isNotEmpty()) {
                        list.addAll(logs)
                    }
                    // An empty page sets hasMoreLogs to false, after which the filter rejects
                    // every later key.
                    uiState.value = uiState.value.copy(nwLog = list, hasMoreLogs = logs.isNotEmpty())
                }
        }
    }

    private suspend fun clearLogState() {
        val state = uiState.value
        uiState.value = state.copy(state.nwLog, ArrayList())
    }
}
