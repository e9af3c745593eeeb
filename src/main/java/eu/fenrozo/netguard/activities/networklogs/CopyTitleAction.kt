/*
 * Copies the given title to the clipboard through the supplied context, then shows a short toast
 * naming the copied text.
 */
package eu.fenrozo.netguard.activities.networklogs

import android.content.Context
import eu.fenrozo.netguard.utils.LToast
import eu.fenrozo.netguard.utils.copyToClipBoard

class CopyTitleAction(private val title: String, private val context: Context) : () -> Unit {
    override fun invoke(): Unit {
        title.copyToClipBoard(context)
        LToast.showShort("$title is copied to clipboard")
    }
}
