package eu.fenrozo.netguard.activities.networklogs

/**
 * Action must be NwLogActions.SortBy; any other subtype throws ClassCastException at the cast.
 */
internal fun NetworkLogViewModel.sortNwLog(action: NwLogActions, logs: MutableList<LogEntityWrapper>) {

    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        logSortOption = (action as NwLogActions.SortBy).sortType,
        showSortOption = false
    )

    updateNwLog(
        logs
    )
}
