/*
 * Wraps a flow of allowed-URL entity lists, and each collection runs the upstream through
 * RefreshAllowedUrlMapCollector to yield wrapped ArrayLists.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshAllowedUrlMapFlow(
    private val upstream: Flow<List<AllowedUrlEntity>>
) : Flow<ArrayList<AllowedUrlWrapper>> {
    override suspend fun collect(collector: FlowCollector<ArrayList<AllowedUrlWrapper>>) {
        upstream.collect(RefreshAllowedUrlMapCollector(collector))
    }
}
