package eu.fenrozo.netguard.compose.components

import android.content.Context
import eu.fenrozo.netguard.utils.LUtils

object CustomTab {
    /** Opens [url] in a Custom Tab. */
    fun launch(context: Context, url: String) = LUtils.openUrl(context, url)
}
