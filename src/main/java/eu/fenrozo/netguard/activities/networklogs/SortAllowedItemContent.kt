/*
 * Draws the "allowed" option of the sort bottom sheet as a SortOptionTypeItem. It is marked
 * selected when the current sort is ALLOWED, and tapping it dispatches SortBy(ALLOWED) through
 * SortAllowedAction.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.res.stringResource
import com.shortc.adfree.adblocker.R

internal class SortAllowedItemContent(val sort: SortType, val viewModel: NetworkLogViewModel) :
    (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skips only if the bits under 0x51 equal 0x10 and the composer is skipping; changed =
        // 0x10 may skip, while changed = 0 always redraws.
        if (changed and 0x51 == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    550078397,
                    changed,
                    -1,
                    "eu.fenrozo.netguard.activities.networklogs.BottomSheetSortType.<anonymous>.<anonymous>.<anonymous> (NetworkLogs.kt:681)"
                )
            }
            // Label and title are resolved from string resources on each composition, so they
            // follow the current configuration's locale.
            SortOptionTypeItem(
                label = stringResource(id = R.string.sub_sort_by_allow, composer, 0),
                title = stringResource(id = R.string.sort_by_allow, composer, 0),
                icon = R.drawable.ic_shield_allow,
                isSelected = sort == SortType.ALLOWED,
                onSort = SortAllowedAction(viewModel = viewModel),
                composer,
                0x0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }

    }
}
