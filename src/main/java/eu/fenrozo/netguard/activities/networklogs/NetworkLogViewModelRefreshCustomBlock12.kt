package eu.fenrozo.netguard.activities.networklogs

class NetworkLogViewModelRefreshCustomBlock12(
    private val model: NetworkLogViewModel
) {
    /**
     * Each emission swaps in the whole customBlockUrls; every other uiState field is kept.
     */
    suspend operator fun invoke(it: ArrayList<CustomBlockedUrlWrapper>) {
        model.uiState.value = model.uiState.value.copy(
            customBlockUrls = it
        )
    }

}
