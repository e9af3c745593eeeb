/*
 * Renders one entry of the custom-blocked URL list by passing logs[index] and the view model to
 * CustomBlockItem. It uses the same index-based skip check as the allowed-URL rows, so index must
 * lie within logs.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal class CustomBlockedUrlItemContent(
    val logs: List<CustomBlockedUrlWrapper>,
    val viewModel: NetworkLogViewModel
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Record whether the index changed so the item can be skipped
        var dirty = changed
        if (dirty and 0x70 == 0) {
            dirty = dirty or
                    if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips only when dirty masked by 0x2d1 equals 0x90 and the composer is skipping. With
        // changed = 0 the index check yields 0x10 or 0x20, so the row recomposes.
        if (dirty and 0x2d1 == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1806713036,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.CustomBlockTab.<anonymous>.<anonymous> (NetworkLogs.kt:495)"
                )
            }
            CustomBlockItem(logs[index], viewModel, composer, 72)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
