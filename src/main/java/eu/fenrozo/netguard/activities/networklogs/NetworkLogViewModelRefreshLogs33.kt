package eu.fenrozo.netguard.activities.networklogs

class NetworkLogViewModelRefreshLogs33(
    private val model: NetworkLogViewModel
) {
    /**
     * Replaces nwLog wholesale on every emission (and its paging key); the rest of uiState carries
     * over.
     */
    suspend operator fun invoke(it: List<LogEntityWrapper>) {
        model.updateNwLog(it)

    }
}
