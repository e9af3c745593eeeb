/*
 * Click handler asking the view model to expand options for the entry at index. The entry is
 * looked up in logs only when clicked, so the index must still be valid then.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class ExpandAllowedUrlAction(
    val viewModel: NetworkLogViewModel,
    val logs: List<AllowedUrlWrapper>,
    val index: Int
) : () -> Unit {
    override fun invoke() {
        viewModel.handleAction(NwLogActions.ExpandAllowedUrlOptions(logs[index]))
    }
}
