package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.LogsEntity

/**
 * One row of the logs tab: the stored log, its time as shown (DateUtil.formatDate) and whether its
 * options are expanded or its host is on the custom block list.
 */
data class LogEntityWrapper(
    val logsEntity: LogsEntity,
    val formattedDate: String,
    val isExpande: Boolean = false,
    val isCustomBlocked: Boolean = false,
)
