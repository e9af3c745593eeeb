/*
 * Adapts an entity-list flow into a flow of wrapper lists by routing every collection through the
 * mapping collector, so nothing runs until collect is called.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class NetworkLogViewModelRefreshCustomBlockMapFlow(val upstream: Flow<List<CustomBlockUrlEntity>>): Flow<ArrayList<CustomBlockedUrlWrapper>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<CustomBlockedUrlWrapper>>) {
        upstream.collect(NetworkLogViewModelRefreshCustomBlockMapCollector(collector));
    }
}
