package eu.fenrozo.netguard.activities.networklogs

/**
 * Action must be OnTextChanges; only searchText changes, and the lists keep their values.
 */
internal fun NetworkLogViewModel.setTextFilter(action: NwLogActions) {

    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        searchText = (action as NwLogActions.OnTextChanges).text
    )
}
