package eu.fenrozo.netguard.activities.networklogs

class NetworkLogViewModelRefreshCustomBlockUpdater(
    private val model: NetworkLogViewModel
) {
    /**
     * Each emission swaps in the whole customBlockUrls; every other uiState field is kept.
     */
    suspend operator fun invoke(urls: ArrayList<CustomBlockedUrlWrapper>) {
        model.uiState.value = model.uiState.value.copy(
            customBlockUrls = urls
        )
    }

}
