/*
 * Asks the view model to toggle a URL, passing the captured blocked flag and the title.
 */
package eu.fenrozo.netguard.activities.networklogs

class ToggleUrlAction(private val viewModel: NetworkLogViewModel, private val isBlocked: Boolean, private val title: String) : () -> Unit {
    override fun invoke(): Unit {
        viewModel.handleAction(NwLogActions.ToggleUrl(isBlocked, title))
    }
}
