/*
 * Shared base screen behaviour: it gates banner and rewarded ads on remote config and premium
 * state, shows loader, rating and premium dialogs, handles notification and overlay permissions,
 * sends feedback email, and resumes in-app updates. onCreate must run first, because it builds
 * remoteConfig, adManager and inAppUpdate, which most other methods use without null checks. The
 * loader, rating and premium dialogs all share the alertDialog field, and each returns early while
 * it is showing. EventBus delivery to the onEvent handlers runs only between onStart and onStop.
 * AdManager reports rewarded-ad outcomes back through the callback methods.
 */
package eu.fenrozo.netguard;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.activities.PemiumActivity;
import eu.fenrozo.netguard.activities.faq.FaqActivity;
import eu.fenrozo.netguard.admanger.AdManager;
import eu.fenrozo.netguard.data.events.EventRemoteEvent;
import eu.fenrozo.netguard.data.events.EventRemoteLog;
import eu.fenrozo.netguard.data.events.EventReqardedAdsClosed;
import eu.fenrozo.netguard.utils.AdsUtils;
import eu.fenrozo.netguard.utils.Billing;
import eu.fenrozo.netguard.utils.CustomPreferenceManager;
import eu.fenrozo.netguard.utils.FirebaseManager;
import eu.fenrozo.netguard.utils.InAppUpdate;
import eu.fenrozo.netguard.utils.LLog;
import eu.fenrozo.netguard.utils.LToast;
import eu.fenrozo.netguard.utils.LUtils;
import eu.fenrozo.netguard.utils.PremiumUtil;
import eu.fenrozo.netguard.utils.RemoteLogger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AdManager is created with this activity as its callback, so rewarded-ad results arrive in
 * onRewardedAdsComplete or failedToLoadVideoAd.
 */
public class BaseActivity extends AppCompatActivity implements AdManager.AdManagerCallBacks {

    /**
     * Read and cleared by reloadService; while true, that call asks ServiceSinkhole to reload with
     * the reason "changed filter".
     */
    protected boolean reloadRequired;
    /**
     * Holds whichever of the loader, rating or premium dialog was created last; each of those
     * methods skips showing while this one is on screen.
     */
    protected AlertDialog alertDialog;
    /**
     * Built in onCreate and read by the ad gating, the rating message text and the feedback
     * recipient address.
     */
    protected FirebaseRemoteConfig remoteConfig;
    private FirebaseAnalytics mFirebaseAnalytics;
    private LinearLayout adContainer;
    private AdManager adManager;
    /**
     * Set to IMMEDIATE only by checkForStalledUpdated; onActivityResult compares against it for
     * request code 10, so before that call the default 0 never matches.
     */
    private int updateType = 0;
    /**
     * Rewarded-ad wait dialog; showDialog creates it and hideDialog dismisses it.
     */
    Dialog dialog;
    private FrameLayout mBannerParentLayout;
    private final String TAG = "BaseActivity";
    private RemoteLogger.RemoteLogs remoteLogger = RemoteLogger.Companion.getLogger(TAG);
    private RemoteLogger.RemoteEvent remoteEvent = RemoteLogger.Companion.getEventLogger(TAG);

    /**
     * Tries the market scheme first; if no installed activity handles it,
     * ActivityNotFoundException triggers the https store page instead.
     */
    protected void openPlayStore() {
        final String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
    }

    /**
     * Only dismisses the rewarded-ad wait dialog; no ad object is released here.
     */
    protected void destroyAds() {
        hideDialog();
    }

    /**
     * Looks up banner_footer in the current layout; any exception, such as a null frame when the
     * layout lacks that view, is swallowed and no banner appears.
     */
    public void showBannerAds(String screenName, String adId) {

        try {
            FrameLayout frameLayout = findViewById(R.id.banner_footer);
            if (AdsUtils.canDisplayAds(1, remoteConfig)) {
                adManager.loadBanner(frameLayout, adId);
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){}
    }

    public void startFloatingWindow() {
    }

    /**
     * Same gating as the other overload but on a frame the caller supplies, and without an
     * exception guard, so a null frame throws.
     */
    public void showBannerAds(FrameLayout frameLayout, String screenName, String adId) {
        if (AdsUtils.canDisplayAds(1, remoteConfig)) {
            adManager.loadBanner(frameLayout, adId);
        } else {
            frameLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides adContainer only when the user is premium; adContainer comes from onCreate and may be
     * null, hence the check.
     */
    public void hideBannerAds() {

        try {
            if (PremiumUtil.INSTANCE.isPremiumUser()) {
                if (adContainer != null) {
                    adContainer.setVisibility(View.GONE);
                }
            }
        }catch (Exception e){}
    }

    /**
     * Both views are null-checked because not every subclass layout contains the remove-ads row or
     * its divider; nothing changes for non-premium users.
     */
    public void hideRemoveAdsBlock() {
        LinearLayout removeAdsLayout = findViewById(
                R.id.ll_ads);
        View divider = findViewById(
                R.id.view_divider_ads);
        if (PremiumUtil.INSTANCE.isPremiumUser()) {
            if (removeAdsLayout != null)
                removeAdsLayout.setVisibility(View.GONE);

            if (divider != null)
                divider.setVisibility(View.GONE);
        }

    }

    /**
     * Returns early while any dialog in the shared alertDialog field is showing, so the loader
     * never stacks on a rating or premium dialog.
     */
    public void showLoader() {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        View promptView = getLayoutInflater().inflate(R.layout.layout_loader, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Alert);
        alertDialogBuilder.setView(promptView);

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Cancels whatever dialog alertDialog currently holds, not only the loader; the
     * NullPointerException thrown when none was ever created is caught.
     */
    public void hideLoader() {
        try {

            alertDialog.cancel();
        } catch (Exception e) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        LLog.i(TAG, "onStart");
        // Registration here is paired with unregister in onStop; EventBus throws if the same
        // subscriber registers twice, so the two must stay balanced.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        LLog.i(TAG, "OnStop");

        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows the non-cancelable wait dialog before loading; both AdManager outcomes,
     * onRewardedAdsComplete and failedToLoadVideoAd, dismiss it.
     */
    public void initRewardedAds() {
        showDialog();
        adManager.loadPremiumTrailAd();
    }

    @Override
    public void onRewardedAdsComplete(boolean load) {
        hideDialog();
        if (load) {
            ApplicationEx.removeAdsForSession();
            EventBus.getDefault().post(new EventReqardedAdsClosed());
            Toast.makeText(getApplicationContext(), "Premium subscription activated", Toast.LENGTH_LONG).show();
            hideBannerAds();
            hideRemoveAdsBlock();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry! We do not have ads to show", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void failedToLoadVideoAd() {
        hideDialog();
        Toast.makeText(getApplicationContext(), "Sorry! We do not have ads to show", Toast.LENGTH_LONG).show();
    }

    /**
     * Null-safe because the dialog exists only after showDialog has run.
     */
    private void hideDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }


    /**
     * Request code 11 is the one onRequestPermissionsResult handles for this permission; below API
     * 33 nothing is requested.
     */
    protected void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 11);
        }

    }

    /**
     * Below API 33 the notification permission is not a runtime permission, so it is reported as
     * granted.
     */
    public boolean hasNotificationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Example: manufacturer "maker" and model "maker Z" gives "Device details:\nMaker Z", because
     * the model already starts with the manufacturer. A model "Z1" would give "Maker Z1". The
     * release and SDK line and a star separator follow.
     */
    public String getDeviceDetails() {
        String version;
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            version = ("Device details:\n" + capitalize(model));
        } else {
            version = ("Device details:\n" + capitalize(manufacturer) + " " + model);
        }

        version += ("\nAndroid " + Build.VERSION.RELEASE + "(v" + Build.VERSION.SDK_INT + ")\n");

        version += ("\n************\n\n");
        return version;
    }


    /**
     * Uppercases only the first character and leaves the rest as is; null or empty input gives "".
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * Delegates to the InAppUpdate built in onCreate; calling this earlier throws a
     * NullPointerException.
     */
    public void checkForUpdate(boolean isMandatory) {
        inAppUpdate.checkForUpdate(isMandatory);
    }

    private InAppUpdate inAppUpdate;

    /**
     * Request code 10 comes from the flow in checkForStalledUpdated. If an immediate update ends
     * without RESULT_OK, a toast is shown and finishAffinity closes this task's activities. Other
     * results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK && requestCode == 10) {
            if (updateType == AppUpdateType.IMMEDIATE) {
                LToast.showLong("Please update the app before proceeding further");
                finishAffinity();
            }
        }
    }

    /**
     * Empty hook that subclasses can override; it is called after the notification permission is
     * granted.
     */
    protected void onNotificationPermissionGiven() {

    }

    /**
     * The order matters: inAppUpdate, remoteConfig, analytics and adManager must exist before any
     * other method here runs. The navigation bar and action bar styling is wrapped so that a
     * failure there cannot stop creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inAppUpdate = new InAppUpdate(this);

        remoteConfig = new FirebaseManager().initializeFirebaseRemoteConfig(this);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        adContainer = findViewById(R.id.fb_banner_ad);
        adManager = new AdManager(this, this);
        mBannerParentLayout = findViewById(R.id.banner_footer);
        try {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.colorPrimaryNight));
            if (getSupportActionBar() != null) {
                getSupportActionBar().setElevation(0);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Skipped while a shared dialog is showing; otherwise shown when isForce is set or
     * LUtils.canShowRating allows it under remote config.
     */
    public void showRatingDialog(boolean isForce) {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (isForce || LUtils.canShowRating(remoteConfig)) {
            LayoutInflater li = getLayoutInflater();

            View promptView = li.inflate(R.layout.dialog_rate_us, null);
            View cancelView = promptView.findViewById(R.id.synth_cancel);
            View submitView = promptView.findViewById(R.id.synth_submit);
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Alert);
            alertDialogBuilder.setView(promptView);
            final RatingBar rbStars = promptView.findViewById(R.id.rb_stars);
            final EditText etFeedback = promptView.findViewById(R.id.et_feedback);
            TextView tvMessage = promptView.findViewById(R.id.tvRatingMessage);
            TextView tvFaqLink = promptView.findViewById(R.id.tv_check_faq);
            tvMessage.setText(remoteConfig.getString("RatingMessage"));
            rbStars.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            // The rating is truncated to an int, so 3.5 stars becomes 3 and the feedback box and
            // FAQ link appear; 4 or more hides them.
            rbStars.setOnRatingBarChangeListener((ratingBar, rating, fromUser) -> {
                int rate = (int) rbStars.getRating();
                if (4 <= rate) {
                    tvFaqLink.setVisibility(View.GONE);
                    etFeedback.setVisibility(View.GONE);
                } else {
                    tvFaqLink.setVisibility(View.VISIBLE);
                    etFeedback.setVisibility(View.VISIBLE);
                }

            });


            alertDialog = alertDialogBuilder.create();
            // Not cancelable, so only the cancel or submit views close it.
            alertDialog.setCancelable(false);
            alertDialog.show();

            // A zero rating is ignored. 4 or more stars opens the store page; fewer opens an email
            // draft with the star count in its subject. Either way an analytics event with stars
            // and feedback is logged, key_submitted is stored as true, and the dialog is
            // dismissed.
            submitView.setOnClickListener(view -> {
                        if (0 == rbStars.getRating()) {
                            return;
                        }
                        int rate = (int) rbStars.getRating();
                        FirebaseCrashlytics.getInstance().recordException(new RuntimeException("Rating Dialog : Rating - " + rbStars.getRating() + ", Review - " + etFeedback.getText().toString().trim()));
                        if (4 <= rate) {
                            openPlayStore();

                        } else {
                            String subject = "Feedback (" + rate + " Stars) - v5.4";
                            writeFeedback(subject, etFeedback.getText().toString().trim());
                        }
                        Bundle params = new Bundle();
                        params.putString("stars", rate + "");
                        params.putString("feedback", etFeedback.getText().toString().trim());
                        params.putDouble(FirebaseAnalytics.Param.VALUE, rate);
                        logEvent("rating_submitted", params);
                        CustomPreferenceManager.setPref("key_submitted", true);
                        alertDialog.dismiss();
                    }

            );

            // Clearing the field lets the next dialog check see no dialog, instead of a cancelled
            // instance.
            cancelView.setOnClickListener(view -> {
                        alertDialog.cancel();
                        alertDialog = null;
                    }

            );

            tvFaqLink.setOnClickListener(view -> startActivityAds(new Intent(view.getContext(), FaqActivity.class)));

            LUtils.increaseStartButtonClickCount(0);
        }
    }

    /**
     * Overridable hook for starting screens; here it is a plain startActivity, used by the FAQ
     * link.
     */
    protected void startActivityAds(Intent intent) {
        startActivity(intent);
    }

    /**
     * Code 1 returns immediately, skipping the super call. For code 11, a grant calls the hook. On
     * denial, a false rationale result means the user blocked further prompts, so app settings
     * open with a toast.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 1:
                return;
            case 11:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    onNotificationPermissionGiven();
                }else {
                    boolean showRationale = shouldShowRequestPermissionRationale(
                            Manifest.permission.POST_NOTIFICATIONS);
                    LLog.i(TAG, "starting setting:");
                    if (!showRationale) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        LToast.showShort(R.string.notification_off);
                    }
                }

        }
        // Reached for every request code except 1.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Shown only when no shared dialog is showing and the user is not premium; its button
     * dismisses the dialog and opens PemiumActivity.
     */
    public void showPremiumDialog() {
        if (alertDialog != null && alertDialog.isShowing()) {
            return;
        }
        if (PremiumUtil.INSTANCE.isPremiumUser()) {
            return;
        }
        LayoutInflater li = getLayoutInflater();

        View promptView = li.inflate(R.layout.premium_ui, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this, R.style.Alert);
        View closeView = promptView.findViewById(R.id.bt_premium_ad);

        closeView.setOnClickListener(new View.OnClickListener() {
                                         @Override
                                         public void onClick(View v) {
                                             alertDialog.dismiss();
                                             Intent intent = new Intent(BaseActivity.this, PemiumActivity.class);
                                             startActivity(intent);
                                         }
                                     }

        );
        alertDialogBuilder.setView(promptView);
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * A failure such as mFirebaseAnalytics being null before onCreate is logged rather than
     * thrown.
     */
    protected void logEvent(String eventName, Bundle params) {
        try {
            LLog.e("logEvent__", "logging event");
            mFirebaseAnalytics.logEvent(eventName, params);
        } catch (Exception e) {
            LLog.e("logEvent__", "error" + e.getMessage());
        }
    }

    /**
     * The SENDTO mailto selector limits the chooser to email apps, while the ACTION_SEND intent
     * carries the recipient, subject and body. The recipient is the remote config value "mail",
     * and the body is prefixed with getDeviceDetails. Any failure, for example no matching app, is
     * swallowed.
     */
    protected void writeFeedback(String subject, String body) {

        try {
            Intent selectorIntent = new Intent(Intent.ACTION_SENDTO);
            selectorIntent.setData(Uri.parse("mailto:")); // only email apps should handle this

            body = getDeviceDetails() + body;
            String mail = remoteConfig.getString("mail");
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{mail});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + ": (v5.4) - " + " " + subject);
            emailIntent.putExtra(Intent.EXTRA_TEXT, body);
            emailIntent.setSelector(selectorIntent);
            startActivity(Intent.createChooser(emailIntent, "Send feedback"));

        } catch (Exception e) {
        }
    }

    /**
     * Builds a new dialog on each call and overwrites the field; it cannot be cancelled by the
     * user, so only hideDialog closes it.
     */
    public void showDialog() {
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.loading_ads);
        LottieAnimationView animation = dialog.findViewById(R.id.animation_ads);
        animation.playAnimation();
        dialog.show();
    }

    /**
     * MAIN_ORDERED queues delivery on the main thread, so the poster does not wait for it; the
     * event's name and params are forwarded to analytics.
     */
    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EventRemoteLog remoteLog) {
        logEvent(remoteLog.getEventName(), remoteLog.getParams());
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(EventRemoteEvent remoteEvent) {

    }

    /**
     * The reload runs only when reloadRequired is set, but the flag is cleared on every call, so a
     * second call without a new change does nothing.
     */
    protected void reloadService(boolean showFilter) {
        if (reloadRequired) {
            LLog.i("reloadService", "reloadService");
            ServiceSinkhole.prepareReload("changed filter", ApplicationEx.getContext(), false);
        }
        if (showFilter) {
            LUtils.startFilter();
        }
        reloadRequired = false;
    }


    /**
     * Same gating as showBannerAds, but exceptions are sent to the remote logger instead of being
     * dropped silently.
     */
    public void showExitBannerAds(FrameLayout frameLayout, String adId) {
        try {
            if (AdsUtils.canDisplayAds(1, remoteConfig)) {
                LLog.i(TAG, "showExitBannerAds ");
                adManager.loadBanner(frameLayout, adId);
            } else {
                frameLayout.setVisibility(View.GONE);
            }
        }catch (Exception e){
            remoteLogger.e(e.getMessage(), "", true);
        }
    }

    /**
     * Both a new purchase and an already-owned one hide the remove-ads row and banner; each hide
     * still checks isPremiumUser itself.
     */
    protected void startInApp() {
        Billing.PurchaseListener purchaseListener = new Billing.PurchaseListener() {
            @Override
            public void onPurchaseSuccessFul() {
                hideRemoveAdsBlock();
                hideBannerAds();
            }

            @Override
            public void onAlreadyOwnPurchase() {
                hideRemoveAdsBlock();
                hideBannerAds();
            }
        };
        Billing billing = new Billing(this, purchaseListener);
        billing.startConnection();
    }

    /**
     * Same store fallback as the no-argument openPlayStore, but for any package name the caller
     * passes.
     */
    protected void openPlayStore(String packageName) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }


    /**
     * The premium feature check comes before the permission check, so non-premium users never
     * reach the overlay settings.
     */
    public void showOverlay() {
        if (!PremiumUtil.INSTANCE.canAccessFeature(PremiumUtil.PremiumFeatures.FloatingYoutube.INSTANCE)) {
            LToast.showLong("Buy Premium To Enable This Feature");
            return;
        }
        if (!Settings.canDrawOverlays(this)) {
            showOverlayPermissionPopup();
        } else {
            startFloatingWindow();
        }
    }

    /**
     * The result returns with request code 1001, which onActivityResult here does not act on.
     */
    private void showOverlayPermissionPopup() {

        startActivityForResult(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())),
                1001);
    }

    /**
     * Acts only when an update started by the app is already in progress; it resumes that update
     * as IMMEDIATE with request code 10. It also sets updateType, so a cancelled result closes the
     * app through onActivityResult.
     */
    public void checkForStalledUpdated() {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(ApplicationEx.getContext());

        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {

            if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                try {
                    LToast.showLong("Resuming the update");

                    // Request the update.
                    updateType = AppUpdateType.IMMEDIATE;
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 10);

                } catch (IntentSender.SendIntentException e) {

                    remoteLogger.e(e.getMessage(), null, true);
                }
            }
        });
    }
}
