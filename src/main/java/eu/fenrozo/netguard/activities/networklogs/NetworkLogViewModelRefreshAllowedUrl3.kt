package eu.fenrozo.netguard.activities.networklogs

import eu.fenrozo.netguard.data.db.DbUtil
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collect

class NetworkLogViewModelRefreshAllowedUrl3(private val model: NetworkLogViewModel) {
    suspend fun invokeSuspend() {
        // Each collected list replaces allowedUrlList wholesale; other uiState fields carry over
        // through copy.
        NetworkLogViewModelRefreshAllowedUrlMap1((DbUtil.getAllowedUrls()).asFlow()).collect(NetworkLogViewModelRefreshAllowedUrl32(model)::invoke)
        // Runs only after the upstream completes, so a flow that never ends leaves
        // isAllowedUrlLoading set.
        model.uiState.value = model.uiState.value.copy(
            isAllowedUrlLoading = false
        )
    }
}
