package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.utils.CustomPreferenceManager
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest

class NetworkLogViewModelRefreshLogs3(
    private val model: NetworkLogViewModel
) {
    suspend fun invokeSuspend() {
        // Switches to the matching log query whenever the sort option changes
        val logsFlow = NetworkLogViewModelRefreshLogsMap1(flowOf(model.uiState.value.logSortOption).transformLatest { NetworkLogViewModelRefreshLogsFlatMapLatest1()(this, it) })
        (logsFlow).collect { NetworkLogViewModelRefreshLogs33(model)(it) }
        // Runs only after the logs flow completes, so isLoading stays true until then.
        // key_log_enabled defaults to true when unset.
        model.uiState.value = model.uiState.value.copy(
            isLogsEnabled = CustomPreferenceManager.getBooleanPref(
                "key_log_enabled",
                true
            ),
            loading = false
        )
    }
}
