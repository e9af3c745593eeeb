package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.LogsEntity
import eu.fenrozo.netguard.utils.DateUtil
import kotlinx.coroutines.flow.FlowCollector

/**
 * Pairs each log with its formatted time, keeping input order and size. formatDate runs once per
 * entity on every emission.
 */
class NetworkLogViewModelRefreshLogsMapCollector(val downstream: FlowCollector<List<LogEntityWrapper>>):
    FlowCollector<List<LogsEntity>> {
    override suspend fun emit(value: List<LogsEntity>) {

        val entities = value;
        val wrappers = ArrayList<LogEntityWrapper>(entities.size)
        val iterator = entities.iterator()
        while (iterator.hasNext()) {
            val entity = iterator.next()
            val wrapper = LogEntityWrapper(logsEntity = entity, formattedDate = DateUtil.formatDate(entity.time))
            wrappers.add(wrapper);
        }
        downstream.emit(wrappers);
    }
}
