package eu.fenrozo.netguard.activities.networklogs

/**
 * Action must be OnTextChanges; only customBlockTextField changes, and the lists keep their values.
 */
internal fun NetworkLogViewModel.setTextFilter(action: NwLogActions) {

    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        customBlockTextField = (action as NwLogActions.OnTextChanges).text
    )
}
