/*
 * Click handler asking the view model to sort logs by the BLOCKED type.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class SortBlockedAction(private val viewModel: NetworkLogViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleAction(NwLogActions.SortBy(SortType.BLOCKED))
    }
}
