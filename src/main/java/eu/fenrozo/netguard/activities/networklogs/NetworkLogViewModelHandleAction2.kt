package eu.fenrozo.netguard.activities.networklogs

/**
 * Replaces the log with a new empty list instead of clearing the old list in place.
 */
internal fun NetworkLogViewModel.clearNwLog() {

    uiState.value = (uiState.value as NetworkLogsDataClass).copy(

        nwLog = arrayListOf()
    )
}
