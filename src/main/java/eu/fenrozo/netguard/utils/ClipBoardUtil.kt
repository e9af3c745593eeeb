package eu.fenrozo.netguard.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Puts this text on the clipboard as plain text.
 */
fun String.copyToClipBoard(context: Context) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    clipboard.setPrimaryClip(ClipData.newPlainText("url", this))
}
