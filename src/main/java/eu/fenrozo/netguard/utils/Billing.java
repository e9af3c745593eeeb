/*
 * Wraps a Play Billing client for a single in-app product. getPrice connects, queries the
 * product's details and posts its price on EventBus. startConnection runs the same query and then
 * launches the purchase flow on the held activity. Purchase results come back through
 * purchasesUpdatedListener, which acknowledges a new purchase, stores the premium flag, tells the
 * PurchaseListener and posts events. Each of the two public query methods opens its own client
 * connection.
 */
package eu.fenrozo.netguard.utils;

import android.app.Activity;
import android.util.Log;

import org.greenrobot.eventbus.EventBus;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;

import eu.fenrozo.netguard.data.events.EventIAPSuccess;
import eu.fenrozo.netguard.data.events.EventPrice;
import eu.fenrozo.netguard.data.events.EventRestorePurchase;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsResponseListener;

public class Billing {
    Activity activity;
    /**
     * The only product ID queried, as a one-time in-app item (SkuType.INAPP).
     */
    private final String IAP_ID = "com.shortc.adblocker.adfree";
    private BillingClient billingClient;

    PurchaseListener callback;


    /**
     * purchasesUpdatedListener is declared below, but instance field initializers run before the
     * constructor body, so it is already non-null when passed to the builder.
     */
    public Billing(Activity activity, PurchaseListener listener) {
        this.activity = activity;
        billingClient = BillingClient.newBuilder(activity)
                .setListener(purchasesUpdatedListener)

                .enablePendingPurchases()
                .build();
        this.callback = listener;

    }
    /**
     * Receives the results of flows launched by startConnection. On OK with a non-null list, the
     * first purchase in PURCHASED state is acknowledged, key_premium is saved as 1, the callback
     * is told, EventIAPSuccess is posted, the custom blocked list is fetched again and the loop
     * stops; pending purchases are skipped. ITEM_ALREADY_OWNED saves the same flag and posts
     * EventRestorePurchase(true, false). Any other code, OK with a null list, or a cancelled flow
     * only shows a toast.
     */
    private PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

            Log.e("error", "onPurchasesUpdated");
            Log.e("bill1", billingResult.getResponseCode() + "");
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (Purchase.PurchaseState.PURCHASED == purchase.getPurchaseState()) {
                        handlePurchase(purchase);
                        CustomPreferenceManager.setPref("key_premium", 1);
                        callback.onPurchaseSuccessFul();
                        EventBus.getDefault().post(new EventIAPSuccess());
                        BackgroundTask.fetchCustomBlockedUrl();
                        break;
                    }


                }
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
                callback.onAlreadyOwnPurchase();
                CustomPreferenceManager.setPref("key_premium", 1);
                EventBus.getDefault().post(new EventRestorePurchase(true, false));
            } else {
                LToast.showShort("Could not initiate payment");
            }
        }
    };

    /**
     * Acknowledges only purchased items that are not yet acknowledged, using the purchase token;
     * the response listener is empty, so the outcome is never checked.
     */
    void handlePurchase(Purchase purchase) {
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {

            }
        };
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken())
                                .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener);
            }
        }
    }

    /**
     * Connects, queries details for IAP_ID and posts the first result's formatted price as
     * EventPrice(price, true). A null details list fails on size() and an empty one fails on
     * get(0); both are caught and post EventPrice("--", false). A failed setup posts nothing.
     */
    public void getPrice() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("error", "startConnection");
                    // The BillingClient is ready. You can query purchases here.
                    List<String> skuList = new ArrayList<>();
                    skuList.add(IAP_ID);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    try {
                                        Log.e("error", "responseCode" + skuDetailsList.size());

                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        String price = skuDetailsList.get(0).getPrice();
                                        LLog.i("price3", price);
                                        EventBus.getDefault().post(new EventPrice(price, true));
                                    } catch (Exception e) {
                                        Log.e("error", e.getMessage());
                                        EventBus.getDefault().post(new EventPrice("--", false));
                                    }
                                }
                            });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("error", "onBillingServiceDisconnected");

            }
        });
    }

    /**
     * Same connection and query as getPrice, but it launches the purchase flow on the stored
     * activity with the first result. The outcome arrives in purchasesUpdatedListener, not here,
     * and errors in this callback are only logged.
     */
    public void startConnection() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    Log.e("error", "startConnection");
                    // The BillingClient is ready. You can query purchases here.
                    List<String> skuList = new ArrayList<>();
                    skuList.add(IAP_ID);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                    billingClient.querySkuDetailsAsync(params.build(),
                            new SkuDetailsResponseListener() {
                                @Override
                                public void onSkuDetailsResponse(BillingResult billingResult,
                                                                 List<SkuDetails> skuDetailsList) {
                                    // Process the result.
                                    try {
                                        Log.e("error", "responseCode" + skuDetailsList.size());

                                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                                .setSkuDetails(skuDetailsList.get(0))
                                                .build();
                                        BillingResult result = billingClient.launchBillingFlow(activity, billingFlowParams);
                                        Log.e("error", "responseCode " + result.getResponseCode());
                                    } catch (Exception e) {
                                        Log.e("error", e.getMessage());
                                    }
                                }
                            });

                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("error", "onBillingServiceDisconnected");

            }
        });
    }

    /**
     * Implemented by the caller; both methods are called from purchasesUpdatedListener, one for a
     * completed purchase and one for an already owned product.
     */
    public interface PurchaseListener {

        void onPurchaseSuccessFul();

        void onAlreadyOwnPurchase();
    }


}
