/*
 * Draws the "blocked" option of the sort bottom sheet as a SortOptionTypeItem. It shows as
 * selected only when the current sort equals BLOCKED, and tapping it dispatches SortBy(BLOCKED)
 * through SortBlockedAction.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import com.shortc.adfree.adblocker.R

internal class SortBlockedItemContent(val sort: SortType, val viewModel: NetworkLogViewModel) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the bits under 0x51 equal 0x10 and the composer is skipping; for
        // example, changed = 0x11 gives 0x11 and redraws.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    663688892,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.BottomSheetSortType.<anonymous>.<anonymous>.<anonymous> (NetworkLogs.kt:674)"
                )
            }
            // The selection flag is computed from the sort value captured at construction, so a
            // new sort only shows once this item is rebuilt with it.
            SortOptionTypeItem(
                label = stringResource(id = R.string.sub_sort_by_blocked, composer, 0),
                title = stringResource(id = R.string.sort_by_blocked, composer, 0),
                icon = R.drawable.ic_baseline_block_24,
                isSelected = sort == SortType.BLOCKED,
                onSort = SortBlockedAction(viewModel = viewModel),
                composer,
                0x0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
