/*
 * Decides whether an ad of a given numeric type may be shown, and keeps a stored premium flag in
 * step with Google Play Billing. canDisplayAds first asks isAdEnabled, which combines Firebase
 * Remote Config switches with counters kept in preferences. It then asks checkSubs, which reads
 * the "key_premium" preference and starts an asynchronous restorePurchase, and finally
 * ApplicationEx.isAdsRemoved. restorePurchase opens a fresh billing connection, queries in-app
 * purchases and writes the result back to "key_premium", optionally posting an
 * EventRestorePurchase on the greenrobot EventBus. Because the billing work finishes later, a call
 * sees the flag as it stood before its own refresh.
 */
package eu.fenrozo.netguard.utils;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.ApplicationEx;
import eu.fenrozo.netguard.data.events.EventRestorePurchase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AdsUtils {

    /**
     * Returns true only when the type is enabled remotely, the stored premium flag is 0 and ads
     * have not been removed; any one of these blocks the ad. Each call also starts a new billing
     * query through checkSubs.
     */
    public static boolean canDisplayAds(int adType, FirebaseRemoteConfig mFirebaseRemoteConfig) {
        if (isAdEnabled(adType, mFirebaseRemoteConfig)) {
            if (checkSubs(ApplicationEx.getContext(), false)) {
                return false;
            } else {
                if (!ApplicationEx.isAdsRemoved()) {
                    Log.e("config", "Ads are enabled");
                    return true;
                }
                return false;
            }
        }
        return false;
    }

    /**
     * Any nonzero "key_premium" value counts as owned. The preference is read before
     * restorePurchase is launched, so that query's result only affects later calls. sendEvent
     * false means the query callbacks post no event, and any exception is logged and reported as
     * not owned.
     */
    public static boolean checkSubs(Context context, boolean sendEven) {
        try {
            int purchase = CustomPreferenceManager.getIntPref("key_premium", 0);
            restorePurchase(context, false);

            if (purchase == 0) {
                Log.e("premium_user", "NOTOWNED");
                return false;
            } else {
                Log.e("premium_user", "OWNED");
                return true;
            }
        } catch (Exception e) {
            Log.e("config", "error" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns false outright when "AdsEnabled" is off. Otherwise type 1 follows "ShowBannerAds";
     * type 4 needs "ShowAppsOpenAds" and a stored minimize count of at least
     * "MinimizeCountForOpenAds"; type 5 needs "ShowFullScreenAds" and a stored start-button count
     * of at least "StartButtonCountForFullScreenAds".
     */
    private static boolean isAdEnabled(int adType, FirebaseRemoteConfig mFirebaseRemoteConfig) {
        Log.e("config", "isAdEnabled");
        boolean isEnabled = false;
        boolean showBannerAds = mFirebaseRemoteConfig.getBoolean("AdsEnabled");
        long minimizeCount = mFirebaseRemoteConfig.getLong("MinimizeCountForOpenAds");
        long startButtonCount = mFirebaseRemoteConfig.getLong("StartButtonCountForFullScreenAds");

        if (!showBannerAds) {
            return isEnabled;
        } else {
            // Both counters default to 1 when never stored, so a remote threshold of 0 or 1 is
            // already met on a fresh install.
            long countM = CustomPreferenceManager.getIntPref("key_minimize_count", 1);
            long countStartButton = CustomPreferenceManager.getIntPref("key_start_button_count", 1);
            switch (adType) {

                case 1:
                    isEnabled = mFirebaseRemoteConfig.getBoolean("ShowBannerAds");
                    break;
                case 4:
                    isEnabled = mFirebaseRemoteConfig.getBoolean("ShowAppsOpenAds");
                    Log.e("minimize", "minimize :" + countM + " min:" + minimizeCount);
                    // Example: with ShowAppsOpenAds true, MinimizeCountForOpenAds 3 and a stored
                    // count of 2 this gives false; once the stored count reaches 3 it gives true.
                    if (countM >= minimizeCount && isEnabled) {
                        isEnabled = true;
                    } else {
                        isEnabled = false;
                    }
                    break;
                case 5:
                    isEnabled = mFirebaseRemoteConfig.getBoolean("ShowFullScreenAds");
                    Log.e("startButtonCount", "startButtonCount :" + countStartButton + " startVpnFullScreen:" + startButtonCount);
                    if (countStartButton >= startButtonCount && isEnabled) {
                        isEnabled = true;
                    } else {
                        isEnabled = false;
                    }
                    break;
                default:
                    // Any type other than 1, 4 or 5, such as 2, is enabled whenever "AdsEnabled"
                    // is true.
                    isEnabled = true;
                    break;
            }

            return isEnabled;
        }
    }

    /**
     * Builds a new BillingClient on each call and returns at once, with all results arriving on
     * callbacks. Exceptions thrown while building or connecting are logged and swallowed.
     */
    public static void restorePurchase(Context context, Boolean sendEvent) {
        try {
            BillingClient billingClient = BillingClient.newBuilder(context).
                    setListener(new PurchasesUpdatedListener() {
                        @Override
                        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {

                            Log.e("bill1","" + billingResult.getResponseCode());
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                                Log.e("BillingClient_RESPONSE", "OK");
                                for (Purchase purchase : list) {
                                    if (purchase.getProducts().contains("com.shortc.adblocker.adfree")) {
                                        Log.e("BillingClient_RESPONSE", "purcahse state " + purchase.getPurchaseState());
                                        if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                                            CustomPreferenceManager.setPref("key_premium", 1);
                                            break;
                                        }
                                    }
                                }
                            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                                LLog.i("checkSubs", "already owned this item");
                                Log.e("BillingClient_RESPONSE", "ITEM_ALREADY_OWNED");
                                CustomPreferenceManager.setPref("key_premium", 1);
                                sendRestoreEvent(true, false);
                            } else if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_NOT_OWNED){
                                Log.e("BillingClient_RESPONSE", "ITEM_NOT_OWNED");
                                CustomPreferenceManager.setPref("key_premium", 0);
                            }
                        }
                    }).enablePendingPurchases().build();

            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    Log.e("config", "onBillingSetupFinished : " + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // Only a successful setup queries purchases; a failed setup posts (false,
                        // true) when sendEvent is set and leaves "key_premium" unchanged.
                        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.SkuType.INAPP).build(),
                                new PurchasesResponseListener() {
                                    @Override
                                    public void onQueryPurchasesResponse(BillingResult restoredResult, List<Purchase> list) {
                                        try {
                                            boolean isTrue = false;

                                            // Any in-app purchase in PURCHASED state, of any
                                            // product, sets isTrue, and the break keeps it true
                                            // once found. An empty list leaves isTrue false, and a
                                            // null list throws into the silent catch, so nothing
                                            // is written or posted.
                                            for (Purchase purchase : list) {
                                                if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                                                    purchase.getPurchaseState();
                                                    isTrue = true;
                                                    break;
                                                } else {
                                                    isTrue = false;
                                                }

                                            }

                                            if (isTrue) {
                                                Log.e("premium_user", "Yes purchased");
                                                CustomPreferenceManager.setPref("key_premium", 1);
                                                if (sendEvent) {
                                                    sendRestoreEvent(true, true);
                                                }
                                            } else {
                                                // Finding no purchase leaves "key_premium" as it was
                                                // rather than writing 0; only the update listener's
                                                // ITEM_NOT_OWNED branch clears it.
                                                Log.e("premium_user", "Not purchased");
                                                if (sendEvent) {
                                                    sendRestoreEvent(false, false);
                                                }
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                        billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                            @Override
                            public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> list) {
                                try {
                                    for (PurchaseHistoryRecord purchase : list) {
                                        if (purchase.getProducts().contains("com.shortc.adblocker.adfree")) {
                                            break;
                                        }

                                    }
                                } catch (Exception ignored) {
                                }
                            }
                        });

                    } else {
                        if (sendEvent) {
                            sendRestoreEvent(false, true);
                        }
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                }
            });
        } catch (Exception e) {
            Log.e("config", "error" + e.getMessage());
        }
    }

    /**
     * Posts on the default EventBus, so delivery goes to whatever subscribers are registered
     * there; the two flags reach EventRestorePurchase in this order.
     */
    private static void sendRestoreEvent(boolean isPremiumUser, boolean firstAttemptFailed) {
        EventBus.getDefault().post(
                new EventRestorePurchase(
                        isPremiumUser,
                        firstAttemptFailed));
    }
}
