/*
 * Holds one log record of tag, type, message, error and stack trace, and sends it either to
 * Firebase Analytics as an event or to Crashlytics as custom keys plus a recorded exception. The
 * creation time is formatted once when the object is built and sent with both outputs. Null
 * message, error or stack-trace values are sent as empty strings, and both send methods swallow
 * any Exception thrown inside them.
 */
package eu.fenrozo.netguard.utils;

import android.os.Build;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.CustomKeysAndValues;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import eu.fenrozo.netguard.ApplicationEx;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class LoggerDetails {
    private final String tag;
    private final String type;
    private final String message;
    private final String error;
    private final String stackStrace;
    /**
     * Each record has its own formatters; dateFormat fixes the creation stamp below, and
     * timeFormat stamps each logAsException call with the time of that call.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault());
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss.SSS a zzz", Locale.getDefault());
    private final String date = dateFormat.format(new Date(System.currentTimeMillis()));

    public LoggerDetails(String tag, String type, String message, String error, String stackStrace) {
        this.tag = tag;
        this.type = type;
        this.message = message;
        this.error = error;
        this.stackStrace = stackStrace;
    }

    /**
     * Writes the fields into the caller's bundle, so that bundle is changed, and logs an event
     * named by type. The tag becomes a key with an empty value rather than a value under a fixed
     * key.
     */
    public final void logAsEvent(Bundle baseBundle) {
        try {
            FirebaseAnalytics fa = FirebaseAnalytics.getInstance(ApplicationEx.getContext());
            baseBundle.putString(tag, "");
            baseBundle.putString("type", type);
            baseBundle.putString("message", message == null ? "" : message);
            baseBundle.putString("error", error == null ? "" : error);
            baseBundle.putString("stackStrace", stackStrace == null ? "" : stackStrace);
            baseBundle.putString("date", date.toString());
            fa.logEvent(type, baseBundle);

        } catch (Exception ignored) {

        }

    }

    public final void logAsException() {

        try {
            CustomKeysAndValues.Builder builder = new CustomKeysAndValues.Builder();
            builder.putString("brand", Build.BRAND);
            builder.putString("device", Build.DEVICE);
            builder.putString("manufacturer", Build.MANUFACTURER);
            builder.putString("model", Build.MODEL);
            builder.putString("osVersion", Build.VERSION.RELEASE);
            builder.putString("appVersionName", "5.4");
            builder.putInt("appVersionCode", 54);
            // The tag is used as both key and value, so each distinct tag adds its own custom key.
            builder.putString(tag, tag);
            builder.putString("type", type);
            builder.putString("time", timeFormat.format(new Date()));
            builder.putString("message", message == null ? "" : message);
            builder.putString("error", error == null ? "" : error);
            builder.putString("stackStrace", stackStrace == null ? "" : stackStrace);
            builder.putString("date", date.toString());

            CustomKeysAndValues keyPairs = builder.build();
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            crashlytics.setCustomKeys(keyPairs);

            // Only a non-null error records a non-fatal exception, wrapping the error text in a
            // RuntimeException; otherwise only the custom keys are set.
            if (error != null) {
                crashlytics.log(error);
                crashlytics.recordException(new RuntimeException(error));

            }
        } catch (Exception ignored) {

        }

    }

    @Override
    public String toString() {
        return "LoggerDetails(tag=" + this.tag + ", type=" + this.type + ", message=" + this.message + ", error=" + this.error + ", stackStrace=" + this.stackStrace + ")";
    }

    /**
     * Dereferences tag and type directly, so it needs both non-null, while equals accepts nulls.
     * The creation date takes no part in either method, so two records that differ only in time
     * are equal and hash alike.
     */
    @Override
    public int hashCode() {
        int result = this.tag.hashCode();
        result = result * 31 + this.type.hashCode();
        result = result * 31 + (this.message == null ? 0 : this.message.hashCode());
        result = result * 31 + (this.error == null ? 0 : this.error.hashCode());
        result = result * 31 + (this.stackStrace == null ? 0 : this.stackStrace.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof LoggerDetails)) {
            return false;
        } else {
            LoggerDetails details = (LoggerDetails) other;
            if (!Objects.equals(this.tag, details.tag)) {
                return false;
            } else if (!Objects.equals(this.type, details.type)) {
                return false;
            } else if (!Objects.equals(this.message, details.message)) {
                return false;
            } else if (!Objects.equals(this.error, details.error)) {
                return false;
            } else {
                return Objects.equals(this.stackStrace, details.stackStrace);
            }
        }
    }


}
