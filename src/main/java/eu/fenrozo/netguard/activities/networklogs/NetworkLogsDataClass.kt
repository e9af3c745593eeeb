/*
 * Bundles three wrapper lists with a sort choice, a text input and boolean flags into one
 * immutable value; by default the lists are empty, sorting is TIME, and loading and hasMoreLogs
 * are true.
 */
package eu.fenrozo.netguard.activities.networklogs

/**
 * As a data class it compares by value, and copy() changes only the named fields.
 */
data class NetworkLogsDataClass(
    val nwLog: List<LogEntityWrapper> = emptyList(),
    val allowedUrls: List<AllowedUrlWrapper> = emptyList(),
    val customBlockUrls: List<CustomBlockedUrlWrapper> = emptyList(),
    val logSortOption: SortType = SortType.TIME,
    val showSortOption: Boolean = false,
    val isLogsEnabled: Boolean = true,
    val logScreenRefreshing: Boolean = false,
    val allowScreenRefreshing: Boolean = false,
    val customScreenRefreshing: Boolean = false,
    val customBlockTextField: String = "",
    val hasMoreLogs: Boolean = true,
    val loading: Boolean = true,
)
