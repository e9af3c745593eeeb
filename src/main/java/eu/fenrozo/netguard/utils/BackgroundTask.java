/*
 * Runs one-off jobs and reports their results as events: a connectivity check, the custom
 * blocked-site list, stored URL logs, the ads filter hash map, the FAQ from remote config, the
 * whitelist maps and strict-mode rule changes. Most public methods start a fresh single-thread
 * executor and run a private worker there, while loadAdsHashMap runs on the caller's thread.
 * Workers post to the greenrobot EventBus or publish to RxBus, so callers get results from events
 * rather than return values. Shared state sits in static fields of Consts and ApplicationEx and in
 * CustomPreferenceManager preferences.
 */
package eu.fenrozo.netguard.utils;

import android.content.Context;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.Rule;
import eu.fenrozo.netguard.data.db.DbUtil;
import eu.fenrozo.netguard.data.eventbus.RxBus;
import eu.fenrozo.netguard.data.eventbus.RxEvents;
import eu.fenrozo.netguard.data.events.EventCustomBlockedUrl;
import eu.fenrozo.netguard.data.events.EventFaqJson;
import eu.fenrozo.netguard.data.events.EventFilterUpdated;
import eu.fenrozo.netguard.data.events.EventNewUrlLogs;
import eu.fenrozo.netguard.data.events.EventStrictMode;
import eu.fenrozo.netguard.data.events.InternetConnectionEvent;
import eu.fenrozo.netguard.data.objects.FaqResponse;
import eu.fenrozo.netguard.data.objects.UrlHistoryAdapterData;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.google.gson.reflect.TypeToken;

public class BackgroundTask {


    /**
     * Runs the connectivity probe on the current thread and posts the result as an
     * InternetConnectionEvent; within this class it is reached only through
     * checkInternetInBackground.
     */
    private static void checkInternet() {
        boolean hasInternet = LUtils.hasActiveInternetConnection();
        InternetConnectionEvent event = new InternetConnectionEvent();
        event.hasInternet = hasInternet;
        EventBus.getDefault().post(event);
    }

    public static void checkInternetInBackground() {
        // Each call makes a new executor; calling shutdown right after execute still lets the
        // queued task run, and then the thread ends instead of staying idle.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            checkInternet();
        });
        executor.shutdown();
    }


    public static void fetchCustomBlockedUrl() {
        LLog.i("LogFrag", "fetchDbRecords");
        // Set before the task is queued, so readers see a fetch in progress at once.
        Consts.isFetchingRecord = true;
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            getCustomBlockedUrl();
        });
        executor.shutdown();

    }

    /**
     * Reads the stored blocked_websites map and posts it unchanged in an EventCustomBlockedUrl.
     */
    private static void getCustomBlockedUrl() {
        LinkedHashMap<String, Boolean> domains = CustomPreferenceManager.getLinkedHashMap("blocked_websites");
        EventBus.getDefault().post(new EventCustomBlockedUrl(domains));

    }


    public static void fetchDbRecords() {
        LLog.i("LogFrag", "fetchDbRecords");
        Consts.isFetchingRecord = true;
        // Loads every stored log through DbUtil, converts them to adapter rows and posts them with
        // the flag false, all on the executor thread.
        Executors.newSingleThreadExecutor().execute(() -> EventBus.getDefault().post(new EventNewUrlLogs(
                UrlHistoryAdapterData.convertLogsToUrlHistoryAdapterData(DbUtil.INSTANCE.getAllLogs()), false)));
    }

    /**
     * Builds the ads filter map from theone.txt unless a non-empty hash_ads map is cached and
     * forceDownload is false: a cached map of 3 entries with false returns at once and posts no
     * event, while true rebuilds it. On success it starts the filter, enables the ads-blocked
     * preference and sends progress 100 plus a successful EventFilterUpdated. Any exception,
     * including the IOException thrown when building fails, leads to a SetupError, a Crashlytics
     * record and a failed EventFilterUpdated.
     */
    public static void loadAdsHashMap(boolean forceDownload) {
        try {
            LUtils lUtils = new LUtils();
            HashMap<String, Boolean> hashMap = CustomPreferenceManager.getHashMap("hash_ads");
            // A null or empty cached map falls through to rebuilding whatever forceDownload is.
            if (hashMap != null && hashMap.size() >= 1) {
                if (!forceDownload) {
                    return;
                }
            }

            boolean isSuccess = lUtils.createHashBlocks("theone.txt", "hash_ads");
            if (isSuccess) {
                LUtils.startFilter();
                CustomPreferenceManager.setPref("default_key_ads_blocked_enabled", true);

            } else {
                throw new IOException("Could not read theone.txt");
            }
            // Progress 100 goes out here and again inside sendHashMapEvent, because success is
            // passed as true.
            RxBus.INSTANCE.publish(new RxEvents.DownloadSetup.DownloadingSetup(100, true));
            sendHashMapEvent(true, true, "filter_ads");
            LLog.i("BackgroundTaskTest", "loadAdsHashMap :loaded ");
        } catch (Exception exception) {
            RxBus.INSTANCE.publish(new RxEvents.DownloadSetup.SetupError("Something went wrong. Please retry after sometimes"));
            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Background task:" + exception.getMessage()));

            sendHashMapEvent(true, false, "filter_ads");
        }
    }

    public static void loadHashMapAdsInBackground(boolean forceDownload) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            loadAdsHashMap(forceDownload);

        });
        executor.shutdown();
    }

    /**
     * Parses the FAQ remote config string into a FaqResponse and posts its list as an
     * EventFaqJson; a null parse result becomes an empty list, so subscribers still get an event.
     */
    private static void fetchFAQjson() {
        String responseObject = new FirebaseManager().getInstance().getString("FAQ");
        FaqResponse faqResponse = LUtils.getGsonParser().fromJson(responseObject, FaqResponse.class);
        ArrayList<Object> jsonResponse = faqResponse == null ? new ArrayList<>() : new ArrayList<>(faqResponse.getFaqList());
        Log.e("faq", jsonResponse.size() + " size");
        sendFaqEvent(jsonResponse);
        LLog.i("BackgroundTaskTest", "fetchFAQjson :loaded ");

    }

    public static void loadFAQInBackground() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            fetchFAQjson();

        });
        executor.shutdown();
    }

    /**
     * Rebuilds the static app maps in ApplicationEx. FREE_PASS_APPS gets every name in the
     * FreePassApps remote array, plus each package in the Rule.getRules(true, ...) list that is
     * not also in the Rule.getRules(false, ...) list. For example, FreePassApps [a, b], true-list
     * [a, c, d] and false-list [d] give FREE_PASS_APPS {a, b, c}. USER_WHITELIST_APPS takes the
     * stored key_custom_white_list map. DEFAULT_WHITELIST_APPS is rebuilt from
     * DefaultWhiteListApps only when that array parses to non-null; otherwise the old map stays.
     */
    private static void loadWhiteListApps(Context context) {
        try {
            // Replaced first, so a failure later on leaves a partly filled map rather than the
            // previous one.
            ApplicationEx.FREE_PASS_APPS = new HashMap<>();
            Type type = new TypeToken<String[]>() {
            }.getType();
            String freeUserJson = new FirebaseManager().getInstance().getString("FreePassApps");
            String[] freeUserApps = LUtils.getGsonParser().fromJson(freeUserJson, type);
            String defaultApps = new FirebaseManager().getInstance().getString("DefaultWhiteListApps");
            String[] defaultWhiteListApps = LUtils.getGsonParser().fromJson(defaultApps, type);
            if (freeUserApps != null) {
                for (String s : freeUserApps) {
                    ApplicationEx.FREE_PASS_APPS.put(s, true);
                }
            }
            final List<Rule> rulesSystem = Rule.getRules(false, context, true);
            List<Rule> headRules = Rule.getRules(true, context, true);


            for (int i = 0; i < rulesSystem.size(); i++) {
                for (int j = 0; j < headRules.size(); j++) {
                    if (headRules.get(j).packageName.equals(rulesSystem.get(i).packageName))
                        headRules.remove(headRules.get(j));
                }
            }


            for (int i = 0; i < headRules.size(); i++) {
                if (!ApplicationEx.FREE_PASS_APPS.containsKey(headRules.get(i).packageName))
                    ApplicationEx.FREE_PASS_APPS.put(headRules.get(i).packageName, true);
            }


            // Failures in this block go only to LLog.i, whose body is empty, instead of to the
            // Crashlytics report below.
            try {
                HashMap<String, Boolean> apps = CustomPreferenceManager.getHashMap("key_custom_white_list");
                ApplicationEx.USER_WHITELIST_APPS = apps;
                if (defaultWhiteListApps != null) {
                    ApplicationEx.DEFAULT_WHITELIST_APPS = new HashMap<>();
                    for (int i = 0; i < defaultWhiteListApps.length; i++) {

                        try {
                            ApplicationEx.DEFAULT_WHITELIST_APPS.put(defaultWhiteListApps[i], true);
                        } catch (Exception exception) {
                        }

                    }
                }
            } catch (Exception exception) {
                LLog.i("loadWhiteListApps", exception.getMessage());
            }
        } catch (Exception exception) {

            FirebaseCrashlytics.getInstance().recordException(new RuntimeException("loadWhiteListApps:" + exception.getMessage()));
        }

    }

    public static void loadWhitelistAppsInBackground(Context context) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            loadWhiteListApps(context);
        });
        executor.shutdown();
    }

    private static void sendFaqEvent(ArrayList<Object> responseObject) {
        EventFaqJson event = new EventFaqJson();
        event.responseObject = responseObject;
        EventBus.getDefault().post(event);
        LLog.i("BackgroundTaskTest", "sendFaqEvent : sent ");

    }

    /**
     * On success it also publishes progress 100 on RxBus before posting the EventFilterUpdated;
     * type is copied into eventType.
     */
    private static void sendHashMapEvent(boolean hasInternet, boolean isSuccess, String type) {
        EventFilterUpdated event = new EventFilterUpdated();
        event.eventType = type;
        event.isSuccess = isSuccess;
        event.hasInternet = hasInternet;
        if (isSuccess) RxBus.INSTANCE.publish(new RxEvents.DownloadSetup.DownloadingSetup(100, true));
        EventBus.getDefault().post(event);
    }


    public static void toggleStrictModeInBackground(boolean value) {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            toggleStrictMode(value);
        });
        executor.shutdown();

    }

    /**
     * Posted only after updateMultipleRules returns, with strictModeUpdated set to true.
     */
    private static void sendStrictModeEvent() {
        EventStrictMode updateEvent = new EventStrictMode();
        updateEvent.strictModeUpdated = true;
        EventBus.getDefault().post(updateEvent);

    }

    /**
     * Acts only when value equals the stored key_experimental_mode flag (or its default); on a
     * mismatch it returns without saving anything. It then saves key_strict_mode. For each
     * Rule.getRules(false, ...) rule whose package is in the remote strict list, it sets
     * wifi_blocked, other_blocked and roaming to value, saves those rules through
     * Rule.updateMultipleRules and posts EventStrictMode. With value true, rules p1 and p2 and a
     * strict list [p1], only p1 changes.
     */
    private static void toggleStrictMode(boolean value) {
        boolean experimentalValue = CustomPreferenceManager.getBooleanPref("key_experimental_mode",
                CustomPreferenceManager.getDefaultExperimentalValues());
        if (value != experimentalValue) {
            LLog.i("TAG_toggleStrictMode", "value are not same");

            return;
        }


        final List<Rule> rulesSystem = Rule.getRules(false, ApplicationEx.getContext(), true);
        List<Rule> downloadedRules = new ArrayList<>();

        try {
            CustomPreferenceManager.setPref("key_strict_mode", value);
            FirebaseRemoteConfig remoteConfig = new FirebaseManager().getInstance();
            ArrayList<String> strictApps = LUtils.getStrictApps(remoteConfig);
            // The preference is already saved at this point, so an empty list stores the new mode
            // but changes no rules and posts no event.
            if (strictApps.size() == 0) {
                LLog.i("TAG_toggleStrictMode", "strict apps are zero");

                return;
            }
            LLog.i("TAG_toggleStrictMode", "strict apps are not zero");


            for (int i = 0; i < rulesSystem.size(); i++) {
                Rule rule = rulesSystem.get(i);
                LLog.i("TAG_toggleStrictMode", "comparing strict mode" + rule.packageName);

                if (strictApps.contains(rule.packageName)) {

                    rule.wifi_blocked = value;
                    rule.other_blocked = value;
                    rule.roaming = value;
                    downloadedRules.add(rule);
                }
            }
            LLog.i("TAG_toggleStrictMode", "rules changed updating the rules");

            Rule.updateMultipleRules(ApplicationEx.getContext(), downloadedRules, true, rulesSystem);
            sendStrictModeEvent();
        } catch (Exception ignored) {

        }
    }
}
