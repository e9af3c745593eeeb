/*
 * Singleton no-op callback for places that require a handler but should do nothing.
 */
package eu.fenrozo.netguard.activities.networklogs

internal object ContentLoadingNoOp : () -> Unit {
    override fun invoke() = Unit
}
