/*
 * Converts each upstream list of log entities into wrappers carrying a formatted timestamp,
 * preserving order, and forwards one list downstream per emission.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.LogsEntity
import eu.fenrozo.netguard.utils.DateUtil
import kotlinx.coroutines.flow.FlowCollector

class NetworkLogViewModelRefreshLogsMapCollector(val downstream: FlowCollector<List<LogEntityWrapper>>):
    FlowCollector<List<LogsEntity>> {
    override suspend fun emit(value: List<LogsEntity>) {
        val wrappers = ArrayList<LogEntityWrapper>(value.size)
        for (entity in value) {
            wrappers.add(LogEntityWrapper(logsEntity = entity, formattedDate = DateUtil.formatDate(entity.time)))
        }
        // Passes the built list itself, not a copy.
        downstream.emit(wrappers)
    }
}
