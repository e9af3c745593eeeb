package eu.fenrozo.netguard.activities.networklogs

/**
 * Replaces the allowed list and clears isLoading. This throws if the state is not
 * NetworkLogsDataClass.
 */
internal fun NetworkLogViewModel.applyAllowedUrls(list: ArrayList<AllowedUrlWrapper>) {
    uiState.value = (uiState.value as NetworkLogsDataClass).copy(allowedUrls = list, loading = false)
}
