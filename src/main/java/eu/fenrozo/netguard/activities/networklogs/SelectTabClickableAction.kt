/*
 * Same as SelectTabAction: when invoked, it writes the captured index into the shared selected-tab
 * state.
 */
package eu.fenrozo.netguard.activities.networklogs

import androidx.compose.runtime.MutableState

class SelectTabClickableAction(private val selectedTabIndex: MutableState<Int>, private val index: Int) : () -> Unit {

    override fun invoke(): Unit {
        selectedTabIndex.value = index
    }
}
