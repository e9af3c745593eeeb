/*
 * Loads logs for the current sort option into the model state, then sets the logging flag and
 * clears loading.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.utils.CustomPreferenceManager
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.transformLatest

class NetworkLogViewModelRefreshLogsLoader(
    private val model: NetworkLogViewModel
) {
    suspend fun load() {
        // Switches to the matching log query whenever the sort option changes
        val logsFlow = NetworkLogViewModelRefreshLogsMapFlow(flowOf(model.uiState.value.logSortOption).transformLatest { NetworkLogViewModelRefreshLogsQuery()(this, it) })
        logsFlow.collect { NetworkLogViewModelRefreshLogsUpdater(model)(it) }
        // Runs only once the log flow completes, after the query result is applied; logging counts
        // as enabled if the preference is unset.
        model.uiState.value = model.uiState.value.copy(
            isLogsEnabled = CustomPreferenceManager.getBooleanPref(
                "key_log_enabled",
                true
            ),
            loading = false
        )
    }
}
