package eu.fenrozo.netguard.activities.networklogs

class NetworkLogViewModelRefreshLogs33(
    private val model: NetworkLogViewModel
) {
    /**
     * Replaces logsList wholesale on every emission; the rest of uiState carries over.
     */
    suspend operator fun invoke(it: List<LogEntityWrapper>) {
        model.uiState.value = model.uiState.value.copy(
            logsList = it
        )

    }
}
