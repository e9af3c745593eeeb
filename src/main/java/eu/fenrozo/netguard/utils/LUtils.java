/*
 * Static helpers for the blocking, YouTube player, connectivity and analytics code. Most methods
 * read or write preferences through CustomPreferenceManager or read Firebase Remote Config values.
 * Counters stored here, such as the start-button count, are later compared against remote
 * thresholds by canShowRating. The user whitelist lives in the shared map
 * ApplicationEx.USER_WHITELIST_APPS and is saved back after every change. Jobs are queued on
 * WorkManager with BackgroundWork, while doWorkInBackground hands named tasks to BackgroundTask;
 * several methods swallow exceptions and fall back to a default result.
 */
package eu.fenrozo.netguard.utils;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.data.objects.UpdateObject;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;

public class LUtils {

    /**
     * Shared parser built on first use by getGsonParser; it stays null until then.
     */
    private static Gson gson;

    /**
     * Toggles a package in the whitelist: a present key is removed and an absent one is added with
     * value true, so two calls with the same name restore the earlier state. The whole map is
     * saved under key_custom_white_list in either branch; if saving throws, the error is only
     * logged and the in-memory map keeps the change.
     */
    public static void addAppToWhiteList(String data) {

        try {
            LLog.i("addAppToWhiteList", data);
            if (ApplicationEx.USER_WHITELIST_APPS.containsKey(data)) {
                LLog.i("addAppToWhiteList", "removed " + data);
                ApplicationEx.USER_WHITELIST_APPS.remove(data);
                CustomPreferenceManager.setHashMap(ApplicationEx.USER_WHITELIST_APPS, "key_custom_white_list");
            } else {
                LLog.i("addAppToWhiteList", "added " + data);
                ApplicationEx.USER_WHITELIST_APPS.put(data, true);
                CustomPreferenceManager.setHashMap(ApplicationEx.USER_WHITELIST_APPS, "key_custom_white_list");
            }


        } catch (Exception ignored) {
            LLog.e("hashset", ignored.getMessage());
        }
    }

    /**
     * Returns true only when the ShowRating flag is on, no rating has been submitted, and the
     * stored start-button count has reached ShowRatingCount. Example: with ShowRatingCount 5, a
     * count of 5 gives true and a count of 4 gives false.
     */
    public static boolean canShowRating(FirebaseRemoteConfig firebaseRemoteConfig) {
        if (firebaseRemoteConfig.getBoolean("ShowRating")) {
            long ratingCount = firebaseRemoteConfig.getLong("ShowRatingCount");
            // An unset count reads as 1, so with ShowRatingCount 1 this returns true before any
            // click was counted.
            long startCount = CustomPreferenceManager.getIntPref("key_start_button_count", 1);
            boolean isSubmitted = CustomPreferenceManager.getBooleanPref("key_submitted", false);
            LLog.i("canShowRating", "open " + startCount + ",ratingcount" + ratingCount);
            if (isSubmitted) {
                return false;
            }
            if (startCount >= ratingCount) {
                return true;
            }
        }
        return false;
    }


    /**
     * Counts only an active Wi-Fi or mobile network as connected; any other active type, such as
     * Ethernet, or no active network gives false. Uses the older NetworkInfo API, unlike
     * hasActiveInternetConnection.
     */
    public static boolean checkConnection(Context context) {

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (activeNetwork != null) {
                    if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                        return true;
                    } else
                        return activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;

                } else return false;
            }
            return false;
        } catch (Exception ignored) {
        }
        // Reached only when a call above throws, in which case the method reports a connection.
        return true;
    }


    /**
     * Queues the ad-list download as unique work named downloadFiles_1001, tagged download_ads and
     * carrying work_type download_ads as input. It asks to run expedited and runs as ordinary work
     * once the expedited quota is used up; failed attempts retry with linear backoff starting at
     * 10 seconds.
     */
    public static void checkFilterDownloads() {

        List<OneTimeWorkRequest> workRequests = new ArrayList<>();

        WorkManager workContinuation = WorkManager.getInstance(ApplicationEx.getContext());


        Future<?> future = workContinuation.getWorkInfosForUniqueWork("downloadFiles_1001");
        if (future.isCancelled()) {
            future.isDone();
        }


        new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();

        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackgroundWork.class)
                .addTag("download_ads")
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder()
                        .putString("work_type", "download_ads")
                        .build())
                .build();
        workRequests.add(request);
        // REPLACE cancels any pending or running job under the same name before this one starts,
        // so repeated calls leave a single download queued.
        workContinuation.beginUniqueWork("downloadFiles_1001", ExistingWorkPolicy.REPLACE, request).enqueue();


    }


    /**
     * Compares the remote CurrentAppVersion against the fixed 54, the same number LoggerDetails
     * sends as appVersionCode. Example: remote 54 or lower gives status 103 and no message; remote
     * 55 gives status 102 with the UpdateMessage text, since isForceUpdate is passed as false. The
     * remote version is stored on the result in both cases.
     */
    public static UpdateObject checkForUpdate(FirebaseRemoteConfig firebaseRemoteConfig) {


        UpdateObject updateObject = new UpdateObject();
        long currentAppVersion = firebaseRemoteConfig.getLong("CurrentAppVersion");

        updateObject.setVersion(currentAppVersion);

        if (54 >= currentAppVersion) {
            updateObject.setStatus(103);
            return updateObject;
        } else {
            updateObject.setStatus(102);
            updateObject.setUpdateMessage(getUpdateMessage(firebaseRemoteConfig, false));
            return updateObject;
        }
    }

    /**
     * Calls the BackgroundTask routine named by workType directly; toggle is used only by
     * configure_for_strict_mode. An unknown type does nothing, and any exception from a task is
     * swallowed, so the caller cannot tell success from failure.
     */
    public static void doWorkInBackground(String workType, boolean toggle) {
        try {
            switch (workType) {
                case "filter_ads":
                    BackgroundTask.loadHashMapAdsInBackground(false);
                    break;
                case "load_while_list_apps":
                    BackgroundTask.loadWhitelistAppsInBackground(ApplicationEx.getContext());
                    break;
                case "load_faq_json":
                    BackgroundTask.loadFAQInBackground();

                    break;
                case "configure_for_strict_mode":
                    BackgroundTask.toggleStrictModeInBackground(toggle);
                    break;
                case "check_internet":
                    BackgroundTask.checkInternetInBackground();
                    break;
                default:
                    break;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Schedules a one-shot premium_expired job delayed by the remote PremiumSession value in
     * milliseconds. It shares the download_ads tag with the download job, so work looked up or
     * cancelled by that tag covers both.
     */
    public static void firePremiumExpiredEvent() {
        List<OneTimeWorkRequest> workRequests = new ArrayList<>();
        WorkManager workContinuation = WorkManager.getInstance(ApplicationEx.getContext());

        FirebaseManager firebaseManager = new FirebaseManager();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(BackgroundWork.class)
                .addTag("download_ads")
                .setInitialDelay(firebaseManager.getInstance().getLong("PremiumSession"), TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder()
                        .putString("work_type", "premium_expired")
                        .build())

                .build();
        workRequests.add(request);
        // The unique name is the current time in milliseconds, so each call starts its own chain
        // and APPEND joins an earlier one only if two calls land in the same millisecond.
        workContinuation.beginUniqueWork("" + System.currentTimeMillis(), ExistingWorkPolicy.APPEND, request).enqueue();
    }

    /**
     * Rebuilds a watch URL from the video id and a start time. Example: a URL containing
     * v=abc123&list=x with currentTime 90 yields a watch URL with v=abc123 and t=90; a URL without
     * v= comes back unchanged.
     */
    public static String generateTimedUrl(long currentTime, String url) {

        try {
            if (url.contains("v=")) {

                // Only the text after the first v= is used; if nothing follows it, the split
                // leaves one element, the index throws, and the catch returns the input URL.
                String splitID = url.split("v=")[1];
                if (splitID.contains("&")) {
                    int index = splitID.indexOf("&");
                    splitID = splitID.substring(0, index);

                }

                return "https://www.youtube.com/watch?v=" + splitID + "&t=" + currentTime;
            }


            return url;
        } catch (Exception ignored) {
        }

        return url;


    }

    /**
     * Returns a new Bundle holding brand, device, manufacturer and model under the same keys
     * getBaseKeyPairValues uses, so analytics events and crash keys line up.
     */
    public static Bundle getBaseBundle() {
        // Basic device details
        Bundle bundle = new Bundle();
        bundle.putString("mobile_brand", Build.BRAND);
        bundle.putString("user_device", Build.DEVICE);
        bundle.putString("mobile_manufacturer", Build.MANUFACTURER);
        bundle.putString("mobile_base_model", Build.MODEL);
        return bundle;
    }

    /**
     * Returns an unbuilt Crashlytics builder so the caller can add keys before calling build.
     */
    public static com.google.firebase.crashlytics.CustomKeysAndValues.Builder getBaseKeyPairValues() {
        // Basic device details
        return new com.google.firebase.crashlytics.CustomKeysAndValues.Builder()
                .putString("mobile_brand", Build.BRAND)
                .putString("user_device", Build.DEVICE)
                .putString("mobile_manufacturer", Build.MANUFACTURER)
                .putString("mobile_base_model", Build.MODEL);
    }

    /**
     * Builds a javascript: URL that reads the playback time of the element with id movie_player
     * and passes it as a string to Android.callBackOnTimeRequested. Errors such as a missing
     * player are caught in the page and only printed to the console.
     */
    public static String getCurrentTimeJs() {

        String script = "javascript:";
        script = script + "try{";
        script = script + "ytplayer=document.getElementById('movie_player');";
        script = script + "console.log(ytplayer.getCurrentTime());";
         // Needs a JavaScript interface registered on the WebView under the name Android that
         // exposes callBackOnTimeRequested.
         script += "Android.callBackOnTimeRequested(String(ytplayer.getCurrentTime()));";
        script = script + "}";
        script = script + "catch(e){console.log(\"error\"+e)}";


        LLog.i("startFloatingWindow", script);
        return script;
    }

    /**
     * Creates one Gson with default settings on the first call and returns that same instance
     * afterwards.
     */
    public static Gson getGsonParser() {
        if (null == gson) {
            GsonBuilder builder = new GsonBuilder();
            gson = builder.create();
        }
        return gson;
    }

    /**
     * Turns the StrictModeApps value, written like a JSON array of strings, into a list by
     * deleting every bracket and double quote and splitting on commas. Example: ["a.b","c.d"]
     * becomes [a.b, c.d]; spaces after commas stay in the entries, and an empty value gives an
     * empty list.
     */
    public static ArrayList<String> getStrictApps(FirebaseRemoteConfig firebaseRemoteConfig) {
        String strictDetails = firebaseRemoteConfig.getString("StrictModeApps");
        LLog.i("TAG_toggleStrictMode", "fiebase text:" + strictDetails);
        strictDetails = strictDetails.replace("[", "");
        strictDetails = strictDetails.replace("]", "");
        strictDetails = strictDetails.replace("\"", "");
        ArrayList<String> appRemoteStrictDetails = new ArrayList<>();


        if (strictDetails.isEmpty()) {
            return appRemoteStrictDetails;
        }
        String[] value = strictDetails.split(",");
        // A value made only of commas splits into an empty array, so the list stays empty.
        if (value.length > 0) {
            appRemoteStrictDetails = new ArrayList<>(Arrays.asList(value));
        }
        LLog.i("TAG_toggleStrictMode", "strict apps are not zero " + appRemoteStrictDetails);

        return appRemoteStrictDetails;
    }

    /**
     * Picks NeedToUpdateMessage when isForceUpdate is true and UpdateMessage otherwise.
     */
    public static String getUpdateMessage(FirebaseRemoteConfig firebaseRemoteConfig, boolean isForceUpdate) {
        String message = firebaseRemoteConfig.getString("NeedToUpdateMessage");
        if (!isForceUpdate) {
            message = firebaseRemoteConfig.getString("UpdateMessage");
        }
        return message;

    }

    /**
     * Extracts a video id. A URL with v= yields the text after the first v= up to the next &; a
     * youtu.be link with ?t= yields its last path segment; a URL with ?t= but no youtu.be gives an
     * empty string. A URL with neither v= nor ?t= is returned unchanged, as is any input that
     * makes parsing throw.
     */
    public static String getVideoId(String url) {
        try {

            if (!url.contains("v=") && !url.contains("?t=")) {
                LLog.e("error", "does not contains v=");
                return url;
            } else {
                String splitID = "";

                if (url.contains("v=")) {
                    splitID = url.split("v=")[1];
                    if (splitID.contains("&")) {
                        int index = splitID.indexOf("&");
                        splitID = splitID.substring(0, index);
                    }
                    return splitID;
                } else if (url.contains("youtu.be")) {
                    // Short links keep the id in the last path segment, before "?t="
                    String path = url.split("\\?t=")[0];
                    // Example: a short link ending in /abc123?t=42 keeps the part before ?t=,
                    // whose last segment is abc123.
                    return path.substring(path.lastIndexOf('/') + 1);

                } else {
                    return "";
                }

            }
        } catch (Exception e) {
            LLog.e("error", e.getMessage());
        }
        return url;
    }

    /**
     * Requires an active network with Wi-Fi, cellular, Ethernet or Bluetooth transport, then
     * confirms with isInternetAvailable; getActiveNetwork needs API 23 or later.
     */
    public static Boolean hasActiveInternetConnection() {

        ConnectivityManager cm =
                (ConnectivityManager) ApplicationEx.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);


        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities nwc = cm.getNetworkCapabilities(network);
        if (nwc == null)
            return false;
        // A network with none of these four transports gives false without the second check.
        // Because isInternetAvailable counts only WIFI and MOBILE, a device on Ethernet or
        // Bluetooth alone passes here but still gets false.
        return nwc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                nwc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                nwc.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                nwc.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) ? isInternetAvailable() : false;

    }

    /**
     * Zero resets the open count to 0; any other value adds exactly one, whatever its size. An
     * unset count reads as 1, so the first increment stores 2.
     */
    public static void increaseAppOpenCount(int increase) {

        if (increase == 0) {
            CustomPreferenceManager.setPref("key_open_count", 0);
        } else {
            CustomPreferenceManager.setPref("key_open_count", CustomPreferenceManager.getIntPref("key_open_count", 1) + 1);

        }
    }

    /**
     * Adds one to the start-button count, or resets it to 0 when increase is 0 or the stored count
     * is already over 1000. Example: 1000 becomes 1001, and the next call resets 1001 to 0 instead
     * of storing 1002. An unset value reads as 1.
     */
    public static void increaseStartButtonClickCount(int increase) {

        int count = CustomPreferenceManager.getIntPref("key_start_button_count", 1);
        if (increase == 0 || count > 1000) {
            CustomPreferenceManager.setPref("key_start_button_count", 0);
        } else {
            CustomPreferenceManager.setPref("key_start_button_count", count + 1);

        }
    }

    /**
     * Same rules as the start-button counter, applied to key_minimize_count.
     */
    public static void incrementMinimizeCount(int increase) {

        int count = CustomPreferenceManager.getIntPref("key_minimize_count", 1);
        if (increase == 0 || count > 1000) {
            CustomPreferenceManager.setPref("key_minimize_count", 0);
        } else {
            CustomPreferenceManager.setPref("key_minimize_count", count + 1);

        }
    }

    /**
     * The user's own setting wins once key_ads_blocked_enabled exists, even when it is false;
     * until then the stored default decides, and with both absent the result is false.
     */
    public static boolean isAdsEnabled() {
        boolean defaultAdsBlocked = CustomPreferenceManager.getBooleanPref("default_key_ads_blocked_enabled", false);
        boolean isAdsBlockedValid = CustomPreferenceManager.containsKey("key_ads_blocked_enabled");
        boolean userAdsEnabled = CustomPreferenceManager.getBooleanPref("key_ads_blocked_enabled", false);

        return isAdsBlockedValid ? userAdsEnabled : defaultAdsBlocked;
    }


    /**
     * Scans every network the system reports and returns true if any one of type WIFI or MOBILE is
     * connected; other types never count.
     */
    private static boolean isInternetAvailable() {
        boolean isConnected = false; // Initial Value

        ConnectivityManager connectivity = (ConnectivityManager) ApplicationEx.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] activeNetwork = connectivity.getAllNetworkInfo();

        boolean hasMobileConn = false;
        boolean hasWifiConn = false;
        for (NetworkInfo network : activeNetwork) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {

                if (network.isConnected()) {
                    hasWifiConn = true;
                }
            }

            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (network.isConnected()) {
                    hasMobileConn = true;
                }

            }
        }

        if (hasWifiConn || hasMobileConn) {
            isConnected = true;
        }

        return isConnected;
    }

    /**
     * Matches by fully qualified class name against the services ActivityManager lists; on newer
     * Android versions that list holds only the app's own services.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) ApplicationEx.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    public static boolean isStrictModeEnabled() {
        //strict mode enabled but ads is not enabled then strict is disabled
        boolean isEnabled = isAdsEnabled();
        // An unset key counts as strict mode on, so the result follows the ads setting until the
        // user changes it.
        boolean val = CustomPreferenceManager.getBooleanPref("key_strict_mode", true);
        return isEnabled && val;
    }

    /**
     * Builds a javascript: URL that pauses the first video element found on the page.
     */
    public static String jsPauseYtVideo() {
        try {
            String script = "javascript:";
            script = script + "video = document.querySelector(\"video\");" ;
            script = script + "video.pause();" ;


            LLog.i("jsPauseYtVideo", script);
            return script;
        } catch (Exception ignored) {
            LLog.e("error", ignored.getMessage());
            return "";
        }

    }

    /**
     * Opens the URL in a Custom Tab whose toolbar uses the app's primary colour.
     */
    public static void openUrl(Context context, String url) {

        androidx.browser.customtabs.CustomTabsIntent.Builder builder = new androidx.browser.customtabs.CustomTabsIntent.Builder();
        builder.setToolbarColor(androidx.core.content.ContextCompat.getColor(context, R.color.colorPrimary));
        androidx.browser.customtabs.CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(context, Uri.parse(url));


    }

    /**
     * Copies the text as plain clip data labelled Copied Text and shows a short toast naming it;
     * if anything throws, the error is swallowed and no toast appears.
     */
    public static void setClipboard(String text, Context context) {

        try {

            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Copied Text", text);
            clipboard.setPrimaryClip(clip);

            LToast.showShort(text + " is copied to clipboard");
        } catch (Exception ignored) {

        }
    }


    /**
     * Sets the filter and use_hosts flags to true in the default shared preferences, each through
     * its own asynchronous apply; startFilter is the public entry point.
     */
    private static void updateFilter() {


        // Filter on
        SharedPreferences prefs = androidx.preference.PreferenceManager.getDefaultSharedPreferences(ApplicationEx.getContext());
        prefs.edit().putBoolean("filter", true).apply();
        prefs.edit().putBoolean("use_hosts", true).apply();

    }


    /**
     * Reads a hosts-style file under Consts.ROOT_PATH and saves every host it lists, mapped to
     * true, under the given preference key. Text after # is dropped and blank lines are skipped.
     * Returns true after saving, or false when reading fails, for example when the file is
     * missing, in which case nothing is saved.
     */
    public boolean createHashBlocks(final String fileName, String key) {

        Map<String, Boolean> hashUserBlockedMap = new HashMap<>();

        File blocks = new File(Consts.ROOT_PATH + fileName);
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(blocks));
            String line;
            while ((line = br.readLine()) != null) {
                int hash = line.indexOf('#');
                if (hash >= 0)
                    line = line.substring(0, hash);
                line = line.trim();
                if (line.length() > 0) {
                    String[] words = line.split("\\s+");
                    if (words.length == 2)
                        hashUserBlockedMap.put(words[1], true);
                }
            }
            // A fixed test host is always added, so the saved map is never empty after a
            // successful read.
            hashUserBlockedMap.put("test.netguard.me", true);
            CustomPreferenceManager.setHashMap(hashUserBlockedMap, key);
            return true;
        } catch (IOException e) {
            LLog.e("hashMapInfo", e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    Log.e("TAG", e.toString() + "\n" + Log.getStackTraceString(e));
                }
            }
        }
        return false;
    }

    /**
     * Appends the host name, unencoded, to a fixed DNS lookup page address.
     */
    public static String formatWhoIsUrl(String hostName) {
        return "https://www.robtex.com/dns-lookup/" + hostName;
    }

    public static void startFilter() {
        updateFilter();
    }


}
