package eu.fenrozo.netguard.activities.networklogs

/**
 * Same steps as sortNwLog: store the sort type, close the dialog, then update the logs.
 */
internal fun NetworkLogViewModel.sortNwLogAgain(action: NwLogActions, logs: MutableList<LogEntityWrapper>) {

    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        logSortOption = (action as NwLogActions.SortBy).sortType,
        showSortOption = false
    )

    updateNwLog(
        logs
    )
}
