package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.DbUtil
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.collect

class NetworkLogViewModelRefreshAllowedUrlLoader(private val model: NetworkLogViewModel) {
    suspend fun load() {
        // Each collected list replaces allowedUrls wholesale; other uiState fields carry over
        // through copy.
        RefreshAllowedUrlMapFlow(flowOf(DbUtil.getAllowedUrls())).collect { model.applyAllowedUrls(it) }
        // Runs only after the upstream completes, so a flow that never ends leaves
        // allowScreenRefreshing set.
        model.uiState.value = model.uiState.value.copy(
            allowScreenRefreshing = false
        )
    }
}
