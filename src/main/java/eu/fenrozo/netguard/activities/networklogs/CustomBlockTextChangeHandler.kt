/*
 * Text-field callback that forwards each edit to the view model and, only when addNow is true,
 * then dispatches an add of the custom-block field as read after that edit.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class CustomBlockTextChangeHandler(
    val viewModel: NetworkLogViewModel
) : (String, Boolean) -> Unit {
    override fun invoke(text: String, addNow: Boolean) {
        viewModel.handleAction(
            NwLogActions.OnTextChanges(
                text
            )
        )
        if (addNow) {
            viewModel.handleAction(
                NwLogActions.AddCustomUrl(
                    viewModel.uiState.value.customBlockTextField
                )
            )
        }

    }
}
