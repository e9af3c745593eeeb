/*
 * Click handler that dispatches an add-custom-URL action carrying the text held in the view
 * model's custom-block field at click time.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class AddCustomUrlAction(val viewModel: NetworkLogViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.handleAction(
            NwLogActions.AddCustomUrl(
                viewModel.uiState.value.customBlockTextField
            )
        )
    }
}
