/*
 * Click handler asking the view model to sort logs by the TIME type.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class SortTimeAction(private val viewModel: NetworkLogViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleAction(NwLogActions.SortBy(SortType.TIME))
    }
}
