/*
 * Emits the log list for a sort type into a collector: all logs for TIME, otherwise the result of
 * the blocked-or-allowed query.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.DbUtil
import eu.fenrozo.netguard.data.db.LogsEntity
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.emitAll

class NetworkLogViewModelRefreshLogsQuery() {
    suspend operator fun invoke(
        collector: FlowCollector<List<LogsEntity>>, type: SortType
    ) {
        collector.emitAll(
            if (type == SortType.TIME) {
                flowOf(DbUtil.getAllLogs())
            } else {
                // ALLOWED passes true; any other non-TIME type passes false.
                flowOf(DbUtil.getBlockedOrAllowedLogsUrlLimit(type == SortType.ALLOWED))
            }
        )
    }


}
