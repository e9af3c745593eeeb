package eu.fenrozo.netguard.compose.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter

/**
 * Calls [onLoadMore] each time the list scrolls to within [buffer] items of its end (once per
 * arrival there, not on every frame spent at the end).
 */
@Composable
fun InfiniteListHandler(
    listState: LazyListState,
    buffer: Int = 2,
    onLoadMore: () -> Unit,
) {
    val atEnd = remember(listState, buffer) {
        derivedStateOf {
            val info = listState.layoutInfo
            val lastVisible = info.visibleItemsInfo.lastOrNull()?.index ?: return@derivedStateOf false
            lastVisible >= info.totalItemsCount - 1 - buffer
        }
    }
    val loadMore by rememberUpdatedState(onLoadMore)
    LaunchedEffect(atEnd) {
        snapshotFlow { atEnd.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { loadMore() }
    }
}
