package eu.fenrozo.netguard.utils;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.reflect.TypeToken;

import eu.fenrozo.netguard.ApplicationEx;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app's settings in the default shared preferences. Maps are kept as JSON.
 */
public class CustomPreferenceManager {

    /** The user's blocked websites before they moved to the database (MIGRATION_2_3). */
    public static final String KEY_BLOCKED_WEBSITES = "blocked_websites";

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(ApplicationEx.getContext());
    }

    public static void setPref(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void setPref(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static void setPref(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static int getIntPref(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLongPref(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static void removeKey(String key) {
        prefs().edit().remove(key).apply();
    }

    public static void setHashMap(Map<String, Boolean> map, String key) {
        prefs().edit().putString(key, LUtils.getGsonParser().toJson(map)).apply();
    }

    /** The map saved under key, or an empty one. */
    public static HashMap<String, Boolean> getHashMap(String key) {
        return readMap(key, new TypeToken<HashMap<String, Boolean>>() {
        }.getType(), new HashMap<>());
    }

    /** The map saved under key in its saved order, or an empty one. */
    public static LinkedHashMap<String, Boolean> getLinkedHashMap(String key) {
        return readMap(key, new TypeToken<LinkedHashMap<String, Boolean>>() {
        }.getType(), new LinkedHashMap<>());
    }

    private static <T> T readMap(String key, Type type, T empty) {
        String json = prefs().getString(key, null);
        if (json == null) {
            return empty;
        }
        T map = LUtils.getGsonParser().fromJson(json, type);
        return map == null ? empty : map;
    }

    /** Default of "can_show_manage_notification": the manage notification shows. */
    public static boolean getDefaultNotificationValue() {
        return true;
    }

    /** Default of "key_experimental_mode", the same as the default of "key_strict_mode". */
    public static boolean getDefaultExperimentalValues() {
        return true;
    }
}
