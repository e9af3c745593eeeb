/*
 * Closes the log bottom sheet by sending the view model ToggleBottomSheet(false).
 */
package eu.fenrozo.netguard.activities.networklogs

class CloseBottomSheetAction(private val viewModel: NetworkLogViewModel) : () -> Unit {
    override fun invoke(): Unit {
        viewModel.handleAction(NwLogActions.ToggleBottomSheet(false))
    }
}
