package eu.fenrozo.netguard.activities.networklogs

class NetworkLogViewModelRefreshLogsUpdater(
    private val model: NetworkLogViewModel
) {
    /**
     * Replaces nwLog wholesale on every emission (and its paging key); the rest of uiState carries
     * over.
     */
    suspend operator fun invoke(logs: List<LogEntityWrapper>) {
        model.updateNwLog(logs)

    }
}
