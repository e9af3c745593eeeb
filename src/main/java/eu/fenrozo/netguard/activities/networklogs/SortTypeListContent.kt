/*
 * Fills the sort bottom sheet's lazy list with three items in fixed order: time, blocked, then
 * allowed. Each item is built from the same current sort and view model, so exactly the option
 * matching that sort appears selected.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance

internal class SortTypeListContent(val sort: SortType, val viewModel: NetworkLogViewModel) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Each key passed to composableLambdaInstance matches the trace key inside its item class.
        // The items appear in the order they are added.
        scope.item(content = composableLambdaInstance(1559573637, true,
            SortTimeItemContent(
                sort,
                viewModel
            )
        ))
        scope.item(content = composableLambdaInstance(663688892, true,
            SortBlockedItemContent(
                sort,
                viewModel
            )
        ))
        scope.item(content = composableLambdaInstance(550078397, true,
            SortAllowedItemContent(
                sort,
                viewModel
            )
        ))
    }
}
