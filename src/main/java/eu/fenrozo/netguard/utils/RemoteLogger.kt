/*
 * Hands out loggers for a tag through static factories that Java can call. RemoteLogs writes an
 * error to Logcat and, unless noFirebase is set, records a RuntimeException carrying the tag and
 * message in Crashlytics. RemoteEvent writes the event to Logcat at info level and logs it to
 * Analytics with the application context.
 */
package eu.fenrozo.netguard.utils

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.fenrozo.netguard.ApplicationEx

/**
 * Loggers by tag: RemoteLogs sends errors to the log and to Crashlytics, RemoteEvent sends events
 * to Analytics.
 */
class RemoteLogger {

    class RemoteLogs(private val tag: String) {
        fun e(message: String?, throwable: String? = null, noFirebase: Boolean = false) {
            // A null throwable prints as an empty string after the message.
            Log.e(tag, "$message ${throwable ?: ""}")
            if (!noFirebase) {
                // Only the tag and message go into the recorded exception; the throwable text
                // reaches Logcat alone.
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("$tag: $message"))
            }
        }
    }

    class RemoteEvent(private val tag: String) {
        fun logEvent(name: String, bundle: Bundle) {
            Log.i(tag, "$name $bundle")
            FirebaseAnalytics.getInstance(ApplicationEx.getContext()).logEvent(name, bundle)
        }
    }

    companion object {
        @JvmStatic
        fun getLogger(tag: String) = RemoteLogs(tag)

        @JvmStatic
        fun getEventLogger(tag: String) = RemoteEvent(tag)
    }
}
