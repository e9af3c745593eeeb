/*
 * Turns each list of allowed-URL entities into an ArrayList of AllowedUrlWrapper, adding the
 * entity's time formatted by DateUtil, and forwards it downstream.
 */
package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.entity.AllowedUrlEntity
import eu.fenrozo.netguard.utils.DateUtil
import kotlinx.coroutines.flow.FlowCollector

internal class RefreshAllowedUrlMapCollector(
    private val downstream: FlowCollector<ArrayList<AllowedUrlWrapper>>
) : FlowCollector<List<AllowedUrlEntity>> {
    override suspend fun emit(value: List<AllowedUrlEntity>) {
        val mapped =
            value.map {
                AllowedUrlWrapper(
                    allowedUrlEntity = it,
                    formattedDate = DateUtil.formatDate(it.time)
                )
            }
        // An empty input list is forwarded as an empty ArrayList.
        downstream.emit(ArrayList(mapped))
    }
}
