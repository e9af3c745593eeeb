/*
 * Maps each upstream list of custom-block entities to a list of wrappers, in the same order, and
 * passes it downstream once per emission.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity
import kotlinx.coroutines.flow.FlowCollector

class NetworkLogViewModelRefreshCustomBlockMapCollector(val downstream: FlowCollector<ArrayList<CustomBlockedUrlWrapper>>):
    FlowCollector<List<CustomBlockUrlEntity>> {
    override suspend fun emit(value: List<CustomBlockUrlEntity>) {
        val wrappers = ArrayList<CustomBlockedUrlWrapper>(value.size)
        for (entity in value) {
            wrappers.add(CustomBlockedUrlWrapper(customUrlEntity = entity))
        }
        // An empty input still emits an empty list.
        downstream.emit(ArrayList(wrappers))
    }
}
