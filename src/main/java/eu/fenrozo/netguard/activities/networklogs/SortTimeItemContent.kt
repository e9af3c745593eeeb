/*
 * Draws the "time" option of the sort bottom sheet as a SortOptionTypeItem, the first of the three
 * options. It is marked selected when the current sort equals TIME, and tapping it dispatches
 * SortBy(TIME) through SortTimeAction.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyItemScope
import com.shortc.adfree.adblocker.R

internal class SortTimeItemContent(
    val sort: SortType,
    val viewModel: NetworkLogViewModel
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only when the bits under 0x51 equal 0x10 and the composer is skipping; changed = 0
        // never matches, so a fresh call always draws.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    1559573637,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.BottomSheetSortType.<anonymous>.<anonymous>.<anonymous> (NetworkLogs.kt:667)"
                )
            }
            // Both texts come from string resources at composition time. The selection check
            // compares the captured sort with TIME, so only one of the three options is selected
            // for any sort value.
            SortOptionTypeItem(
                label = androidx.compose.ui.res.stringResource(
                    R.string.sub_sort_by_text,
                    composer,
                    0
                ),
                title = androidx.compose.ui.res.stringResource(
                    R.string.sort_by_text,
                    composer,
                    0
                ),
                icon = R.drawable.ic_time_selected,
                isSelected = sort == SortType.TIME,
                onSort = SortTimeAction(viewModel),
                composer,
                0x0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
