/*
 * Every toast is posted to a Handler on the main looper and built there with the application
 * context, so the callers may be on any thread. The short and long variants differ only in the
 * duration they pass to show.
 */
package eu.fenrozo.netguard.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import eu.fenrozo.netguard.ApplicationEx;

/**
 * Toasts from any thread, shown on the main thread with the application context.
 */
public class LToast {

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShort(int resId) {
        // The resource is resolved to text on the calling thread, before the post.
        show(ApplicationEx.getContext().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(String text, int length) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(ApplicationEx.getContext(), text, length).show());
    }
}
