/*
 * Opens the robtex DNS lookup page for the title in a custom tab. The context must be a
 * BaseActivity, or the cast throws.
 */
package eu.fenrozo.netguard.activities.networklogs

import android.content.Context
import eu.fenrozo.netguard.BaseActivity
import eu.fenrozo.netguard.compose.components.CustomTab

class OpenRobtexLookupAction(private val context: Context, private val title: String) : () -> Unit {
    override fun invoke(): Unit {
        CustomTab.launch(context as BaseActivity, "https://www.robtex.com/dns-lookup/${title}")
    }
}
