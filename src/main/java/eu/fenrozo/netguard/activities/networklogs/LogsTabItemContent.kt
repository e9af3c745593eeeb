/*
 * Draws one row of the logs list. Given a row index, it takes that entry from the captured list
 * and draws it with LogsItem, with a callback that expands that entry's options. The index's
 * change flags decide whether the row can be skipped.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

class LogsTabItemContent(
    private val logs: List<LogEntityWrapper>,
    private val viewModel: NetworkLogViewModel,
) : (LazyItemScope, Int, Composer, Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int): Unit {
        // Mark the index as changed or unchanged unless the caller already did
        var dirty = changed
        if (changed and 0x70 == 0) {
            dirty = dirty or if (composer.changed(index)) 32 else 16
        }

        // Example: with changed 0 and an unchanged index, dirty is 16, and 16 and 0x2d1 is 16, not
        // 144. So the row is drawn even while the composer is skipping.
        if (dirty and 0x2d1 != 144 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1576459173,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.LogsTab.<anonymous>.<anonymous>.<anonymous> (NetworkLogs.kt:223)",
                )
            }

            // Throws if index falls outside logs.
            val item = logs[index]

            LogsItem(item.logsEntity.url, !item.logsEntity.isAllowed,
                item.isExpande, viewModel, item.time,
                ExpandLogOptionsAction(viewModel, item),
                composer,
                4096,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
