package eu.fenrozo.netguard.activities.networklogs

// Empties the third list of the UI state; the first two lists keep their current values.
internal fun NetworkLogViewModel.clearThirdList() {

    val state = uiState.value as NetworkLogsDataClass
    // Positional arguments depend on the first three constructor parameters keeping this order.
    uiState.value = state.copy(

        state.nwLog,
        state.allowedUrls,
        arrayListOf()
    )
}
