package eu.fenrozo.netguard.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import java.io.File
import java.io.FileOutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import java.util.zip.GZIPInputStream

object CommonUtils {

    @JvmField
    val logger = RemoteLogger.getLogger("CommonUtils")

    /** Makers whose systems stop apps in the background unless the user allows them to run. */
    private val BG_KILLING_MANUFACTURERS = listOf("oppo", "vivo", "xiaomi", "realme", "oneplus", "huawei", "honor")

    /** Downloads url into path; false on any HTTP status but 200 or on an I/O error. */
    fun saveFileFromServer(url: String, path: String): Boolean {
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            connection.connectTimeout = 15000
            connection.readTimeout = 30000
            try {
                if (connection.responseCode != HttpURLConnection.HTTP_OK) return false
                connection.inputStream.use { input ->
                    FileOutputStream(File(path)).use { input.copyTo(it) }
                }
                true
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logger.e(e.message, "saveFileFromServer", true)
            false
        }
    }

    fun decompressGzip(source: String, target: String) {
        GZIPInputStream(File(source).inputStream()).use { input ->
            FileOutputStream(File(target)).use { input.copyTo(it) }
        }
    }

    /** The custom GDPR dialog shows when a free user has declined consent. */
    fun showGdprDeniedDialog(activity: Activity): Boolean {
        return !CustomPreferenceManager.getBooleanPref("gdpr_consent_collected", true) &&
                !PremiumUtil.INSTANCE.isPremiumUser
    }

    fun requireRunInBgPermission(): Boolean =
        Build.MANUFACTURER.lowercase(Locale.ROOT) in BG_KILLING_MANUFACTURERS

    /** Opens the app's system settings, where the user allows it to run in the background. */
    fun askRunInBgPermission(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName))
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
