/*
 * Renders one row of the allowed-URL lazy list: for the given index it builds a LogsItem from that
 * entry's URL, expanded flag and time. It wires the row to an ExpandAllowedUrlAction for the same
 * index and lets the composer skip the row when the checked bits allow it.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyItemScope

internal class AllowedUrlItemContent(
    val logs: List<AllowedUrlWrapper>,
    val viewModel: NetworkLogViewModel
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Record whether the index changed so the item can be skipped
        var dirty = changed
        if (changed and 0x70 == 0) {
            dirty = dirty or
                    if (composer.changed(index)) 0x20 else 0x10
        }
        // Skips only when dirty masked by 0x2d1 equals exactly 0x90 and the composer is skipping.
        // For example, changed = 0x80 with an unchanged index gives dirty = 0x90 and can skip,
        // while changed = 0 gives 0x10 or 0x20 and recomposes.
        if (dirty and 0x2d1 == 0x90 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    597253395,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.AllowedUrlTab.<anonymous>.<anonymous>.<anonymous> (NetworkLogs.kt:405)"
                )
            }
            // Index must be within logs: logs[index] is read three times here and again when the
            // expand action runs.
            LogsItem(
                logs[index].allowedUrlEntity.url,
                false,
                logs[index].isExpande,
                viewModel,
                logs[index].time,
                ExpandAllowedUrlAction(
                    viewModel,
                    logs,
                    index
                ),
                composer,
                0x1030
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
