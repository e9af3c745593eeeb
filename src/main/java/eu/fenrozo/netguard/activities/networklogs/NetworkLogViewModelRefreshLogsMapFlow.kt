/*
 * Exposes an entity-list flow as a flow of wrapped logs; each collect starts the upstream afresh
 * through a new mapping collector.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.LogsEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkLogViewModelRefreshLogsMapFlow(val upstream: Flow<List<LogsEntity>>): Flow<List<LogEntityWrapper>> {
    override suspend fun collect(collector: FlowCollector<List<LogEntityWrapper>>) {
        upstream.collect(NetworkLogViewModelRefreshLogsMapCollector(collector));

    }

}
