/*
 * Wraps a callback and calls it unchanged each time it is invoked.
 */
package eu.fenrozo.netguard.activities.networklogs

internal class OnExpandedAction(val onExpanded: () -> Unit) : () -> Unit {
    override fun invoke() {
        onExpanded()
    }
}
