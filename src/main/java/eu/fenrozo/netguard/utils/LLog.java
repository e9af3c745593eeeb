/*
 * Logging helper in which e, d, v, remove and i have empty bodies, so calls to them produce no
 * output; only logToFireBase acts.
 */
package eu.fenrozo.netguard.utils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class LLog {

    public static void e(String tag, String message) {
    }

    /**
     * Sets customKey to msg, then records a RuntimeException built from msg and the exception's
     * message; any failure inside is swallowed.
     */
    public static void logToFireBase(Exception e, String msg, String customKey) {
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();

            crashlytics.setCustomKey(customKey, msg);
            crashlytics.recordException(new RuntimeException("" + msg + " :Error: " + e.getMessage()));
        } catch (Exception exception) {
        }

    }

    public static void d(String tag, String message) {
    }

    public static void v(String tag, String message) {
    }

    public static void remove(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }
}
