/*
 * Click handler asking the view model to sort logs by the ALLOWED type.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class SortAllowedAction(val viewModel: NetworkLogViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleAction(NwLogActions.SortBy(SortType.ALLOWED))
    }
}
