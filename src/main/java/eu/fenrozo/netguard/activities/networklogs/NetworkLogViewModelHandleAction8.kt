package eu.fenrozo.netguard.activities.networklogs

internal fun NetworkLogViewModel.expandAllowedUrlItem(action: NwLogActions, changedState: AllowedUrlWrapper) {

    val allowedUrls = uiState.value.allowedUrls
    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        allowedUrls = ArrayList(
            allowedUrls.map {
                // Matches by equality, so every entry equal to logItem becomes changedState; no
                // match leaves entries unchanged.
                if (
                    it == (action as NwLogActions.ExpandAllowedUrlOptions).logItem
                    ) {
                    changedState
                } else {
                    it
                }
            }
        )
    )
}
