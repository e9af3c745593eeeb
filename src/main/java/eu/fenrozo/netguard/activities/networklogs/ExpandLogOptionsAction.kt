/*
 * Asks the view model to expand the options of the one log entry captured at construction.
 */
package eu.fenrozo.netguard.activities.networklogs

class ExpandLogOptionsAction(private val viewModel: NetworkLogViewModel, private val item: LogEntityWrapper) :
    () -> Unit {
    override fun invoke(): Unit {
        viewModel.handleAction(NwLogActions.ExpandLogOptions(item))
    }
}
