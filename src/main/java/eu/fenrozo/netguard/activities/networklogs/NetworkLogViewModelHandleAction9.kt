package eu.fenrozo.netguard.activities.networklogs

/**
 * Action must be ToggleBottomSheet; its show flag sets the dialog open or closed.
 */
internal fun NetworkLogViewModel.toggleBottomSheet(action: NwLogActions) {

    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        showSortOption = (action as NwLogActions.ToggleBottomSheet).show
    )
}
