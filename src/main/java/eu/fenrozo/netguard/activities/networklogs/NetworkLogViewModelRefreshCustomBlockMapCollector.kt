package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.CustomBlockUrlEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Wraps each entity one-to-one in input order. An empty list still emits an empty result rather
 * than being skipped.
 */
class NetworkLogViewModelRefreshCustomBlockMapCollector(val downstream: FlowCollector<ArrayList<CustomBlockedUrlWrapper>>):
    FlowCollector<List<CustomBlockUrlEntity>> {
    override suspend fun emit(value: List<CustomBlockUrlEntity>) {

        val entities = value;
        val wrappers = ArrayList<CustomBlockedUrlWrapper>(entities.size)
        val iterator = entities.iterator()
        while (iterator.hasNext()) {
            val entity = iterator.next();
            val wrapper = CustomBlockedUrlWrapper(customUrlEntity = entity)
            wrappers.add(wrapper);
        }
        // Downstream receives a fresh list, not the one filled above.
        val list = ArrayList(wrappers)
        downstream.emit(list);
    }
}
