package eu.fenrozo.netguard.activities.networklogs

internal fun NetworkLogViewModel.expandNwLogItem(action: NwLogActions, changedState: LogEntityWrapper) {

    val nwLog = uiState.value.nwLog
    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        nwLog = ArrayList(
            nwLog.map {
                // Every item equal to logItem becomes changedState; if none match, the list keeps
                // its items.
                if (
                    it == (action as NwLogActions.ExpandLogOptions).logItem
                ) {
                    changedState
                } else {
                    it
                }
            }
        )
    )
}
