/*
 * Small helpers for reading bundled asset text and formatting counts for display.
 */
package eu.fenrozo.netguard.utils

import android.content.Context
import eu.fenrozo.netguard.ApplicationEx
import java.io.IOException

object KotlinUtil {

    /**
     * Reads the asset in one read sized by available() and decodes it as UTF-8; on IOException it
     * logs and returns the empty string.
     */
    @JvmStatic
    fun readAssetFile(context: Context, fileName: String): String {

        var result = ""

        try {

            val inputStream = context.assets.open(fileName)
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            result = String(buffer, Charsets.UTF_8)

        } catch (e: IOException) {
            CommonUtils.logger.e(e.message,"readAssetFile")
        }

        return result

    }

    /**
     * Divides by 1000 until below 1000 or the suffix reaches T, then keeps one decimal: 1,234,567
     * gives 1.2M and 999 gives 999. Negative values are never scaled.
     */
    fun formatNumber(value: Long):String {
        val suffixArray = listOf("", "K", "M", "B", "T");
        var formattedValue = value.toDouble()
        var suffixIndex = 0
        while (formattedValue >= 1000 && suffixIndex < suffixArray.size - 1) {
            formattedValue /= 1000
            suffixIndex++
        }
        return if (suffixIndex == 0)
            "%.0f%s".format(formattedValue, suffixArray[suffixIndex])
        else
            "%.1f%s".format(formattedValue, suffixArray[suffixIndex])
    }

    /**
     * Unlike readAssetFile, read errors reach the caller; use closes the reader.
     */
    fun getDefaultFaq(): String{
        val app = ApplicationEx.getContext()
        return app.assets.open("faq.json").bufferedReader().use { it.readText() }
    }
}
