package eu.fenrozo.netguard;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import eu.fenrozo.netguard.data.db.AppDatabase;

import java.util.HashMap;

/**
 * The application: holds the app context, the whitelists FilterSystem reads and the session-only
 * ad removal, and opens the database at start.
 */
public class ApplicationEx extends Application {

    private static Context context;

    /** Apps the user whitelisted, saved under "key_custom_white_list". */
    public static HashMap<String, Boolean> USER_WHITELIST_APPS = new HashMap<>();
    /** Apps from remote config "DefaultWhiteListApps". */
    public static HashMap<String, Boolean> DEFAULT_WHITELIST_APPS = new HashMap<>();
    /** Apps from remote config "FreePassApps" and the apps with a launcher entry. */
    public static HashMap<String, Boolean> FREE_PASS_APPS = new HashMap<>();

    /** Set by a completed rewarded ad; lasts until the process ends. */
    private static boolean adsRemoved = false;

    public static Context getContext() {
        return context;
    }

    public static boolean isAdsRemoved() {
        return adsRemoved;
    }

    public static void removeAdsForSession() {
        adsRemoved = true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        adsRemoved = false;
        FirebaseApp.initializeApp(this);
        AppDatabase.setDataBase(this);
    }
}
