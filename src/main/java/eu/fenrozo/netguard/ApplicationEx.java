package eu.fenrozo.netguard;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.data.db.AppDatabase;
import eu.fenrozo.netguard.data.eventbus.RxBus;
import eu.fenrozo.netguard.data.eventbus.RxEvents;
import eu.fenrozo.netguard.data.events.EventPremiumExpired;
import eu.fenrozo.netguard.utils.CustomPreferenceManager;
import eu.fenrozo.netguard.utils.FirebaseManager;
import eu.fenrozo.netguard.utils.LUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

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

    /**
     * End of the premium session that a completed rewarded ad gives, in wall-clock milliseconds;
     * the session lasts remote config "PremiumSession" milliseconds within this process.
     */
    private static long adsRemovedUntil = 0;

    public static Context getContext() {
        return context;
    }

    public static boolean isAdsRemoved() {
        return System.currentTimeMillis() < adsRemovedUntil;
    }

    /** Starts the session and schedules its end (BackgroundWork "premium_expired"). */
    public static void removeAdsForSession() {
        adsRemovedUntil = System.currentTimeMillis() + FirebaseRemoteConfig.getInstance().getLong("PremiumSession");
        LUtils.firePremiumExpiredEvent();
    }

    /** Hands the end of premium on to the filter, which then drops the premium-only user lists. */
    @Subscribe
    public void onPremiumExpired(EventPremiumExpired event) {
        RxBus.publish(RxEvents.PremiumExpired.INSTANCE);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        adsRemovedUntil = 0;
        // The user's whitelist holds from the start: the service and the apps screen can run
        // without Home, whose loader fills the lists otherwise.
        USER_WHITELIST_APPS = CustomPreferenceManager.getHashMap("key_custom_white_list");
        FirebaseApp.initializeApp(this);
        // The service can start without any screen (always-on VPN), and reads remote config too.
        new FirebaseManager().initializeFirebaseRemoteConfig(this);
        AppDatabase.setDataBase(this);
        EventBus.getDefault().register(this);
    }
}
