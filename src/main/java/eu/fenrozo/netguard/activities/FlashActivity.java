/*
 * A launch screen that decides, one second after creation, where the app goes next.
 * startHomeActivity does the routing. If the filter files are missing, it opens a loading dialog,
 * keeps that dialog's views in fields, and waits. The two event handlers update the dialog's
 * progress and error state, and a successful filter update calls startHomeActivity again. Once the
 * files exist, update status 101 leads to UpdatePendingActivity and any other status to
 * OneActivity.
 */
package eu.fenrozo.netguard.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import club.cred.synth.views.SynthButton;

import com.airbnb.lottie.LottieAnimationView;
import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.BaseActivity;
import eu.fenrozo.netguard.data.events.EventFilterUpdated;
import eu.fenrozo.netguard.data.events.EventProgress;
import eu.fenrozo.netguard.data.objects.UpdateObject;
import eu.fenrozo.netguard.utils.Consts;
import eu.fenrozo.netguard.utils.CustomPreferenceManager;
import eu.fenrozo.netguard.utils.LLog;
import eu.fenrozo.netguard.utils.LUtils;

import java.io.File;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.m;

public class FlashActivity extends BaseActivity {

    /**
     * Views of the loading dialog, assigned only in showFiltersLoading; they stay null until that
     * dialog is built, which is why the event handlers check them before use.
     */
    ProgressBar pbProgress;
    TextView tvProgress, tvFilterMessage;
    LottieAnimationView lottieAnimationView;
    SynthButton synthExit;
    androidx.appcompat.app.b alertDialogUpdate;


    /**
     * Set once the loading dialog is built; a non-null value makes later showFiltersLoading calls
     * return at once, so repeated rechecks reuse one dialog and its view fields.
     */
    androidx.appcompat.app.b dialogVpn = null;

    /**
     * Filtering may start only when both adFile and whiteFile exist under Consts.ROOT_PATH; the
     * log line records which case was met.
     */
    private boolean canStartFilter() {
        boolean adBlock = CustomPreferenceManager.getBooleanPref("default_key_ads_blocked_enabled", false);
        boolean safeBrowser = CustomPreferenceManager.getBooleanPref("default_key_safe_surf_enabled", false);
        File adFile = new File(Consts.ROOT_PATH + "theone.txt");
        File malwareFile = new File(Consts.ROOT_PATH + "theone.txt");
        File whiteFile = new File(Consts.ROOT_PATH + "theone.txt");
        if (adFile.exists() && whiteFile.exists()) {
            LLog.e("filter", "file exists");
        } else {
            LLog.e("filter", "file does not exists");
        }
        return adFile.exists() && whiteFile.exists();
    }


    /**
     * Inflates the loading layout, puts a banner ad in it, stores its views in fields and shows it
     * as a dialog; an exception stops the setup silently, and fields set before it keep their
     * values.
     */
    private void showFiltersLoading() {
        try {
            if (dialogVpn != null) return;
            View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_filter_loading, null, false);
            LinearLayout adView = dialogView.findViewById(R.id.fb_banner_ad);
            showBannerAds(adView, remoteConfig.h("FACEBOOK_AD_BANNER_EXIT"));

            pbProgress = dialogView.findViewById(R.id.pb_progress);
            tvProgress = dialogView.findViewById(R.id.tv_progress);
            lottieAnimationView = dialogView.findViewById(R.id.animation_filter);
            synthExit = dialogView.findViewById(R.id.synth_exit);
            // The exit button, made visible by the error states, closes this screen; a failure in
            // finish is ignored.
            synthExit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        finish();
                    } catch (Exception ignore) {

                    }
                }
            });
            tvFilterMessage = dialogView.findViewById(R.id.tv_filter_message);
            androidx.appcompat.app.b.a builder = new androidx.appcompat.app.b.a(this, R.style.Alert);
            builder.o(dialogView);
            builder.d(false);
            builder.i(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            dialogVpn = builder.a();
            dialogVpn.show();

        } catch (Exception ignore) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppTheme);

        setContentView(R.layout.activity_flash);
        updateRulesForStrictMode(true);
        LUtils.increaseAppOpenCount(1);

        LUtils.checkFilterDownloads();


        if (getSupportActionBar() != null)
            getSupportActionBar().v("");
        SharedPreferences prefs = androidx.preference.b.a(this);
        // Each launch resets these three whitelist flags to false, whatever was stored before.
        prefs.edit().putBoolean("whitelist_wifi", false).apply();
        prefs.edit().putBoolean("whitelist_other", false).apply();
        prefs.edit().putBoolean("whitelist_roaming", false).apply();


        // After 1000 ms the routing runs on this thread's looper, unless the activity is already
        // finishing, so leaving the screen early stops any navigation.
        final Handler t = new Handler(Looper.myLooper());
        t.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) startHomeActivity();
            }
        }, 1000);


    }

    private void startHomeActivity() {
        final UpdateObject updateObject = LUtils.needToUpdated(remoteConfig);
        if (!canStartFilter()) {
            LLog.e("canStartFilter", "no");
            showFiltersLoading();
            // Offline with missing files: the dialog turns into an error state with the exit
            // button, the error animation and an amber message, using the fields
            // showFiltersLoading has just set.
            if (!LUtils.hasActiveInternetConnection()) {
                synthExit.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.error);
                tvFilterMessage.setText("Initial setup failed.Could not connect to internet. Kindly check your internet");
                tvFilterMessage.setTextColor(getResources().getColor(R.color.colorAmberStop));
            }
        } else {
            // Status 101 passes the update message on to UpdatePendingActivity and ends this
            // screen.
            if (updateObject.getStatus() == 101) {
                Intent intent = new Intent(FlashActivity.this, UpdatePendingActivity.class);
                intent.putExtra("message", updateObject.getUpdateMessage());
                startActivity(intent);
                finish();
            } else {
                startOneActivity();
            }
        }
    }

    private void startOneActivity() {
        LLog.e("canStartFilter", "start activitty called");
        Intent intent = new Intent(FlashActivity.this, OneActivity.class);
        // NEW_TASK with CLEAR_TASK drops the existing task, so OneActivity becomes its root and
        // Back does not return to this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (alertDialogUpdate != null) alertDialogUpdate.cancel();
        alertDialogUpdate = null;
        startActivity(intent);
        finish();
    }

    /**
     * A failure without internet shows the offline error and a failure with internet shows a retry
     * message, while success reruns startHomeActivity to check the files again; the null checks
     * skip the error display when the dialog was never built.
     */
    @m(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventFilterUpdated event) {
        if (!event.isSuccess && !event.hasInternet) {
            if (lottieAnimationView != null) {
                synthExit.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.error);
                tvFilterMessage.setText("Initial setup failed.Could not connect to internet. Kindly check your internet");
            }
        } else {
            if (!event.isSuccess) {
                if (lottieAnimationView == null) return;
                synthExit.setVisibility(View.VISIBLE);
                lottieAnimationView.setAnimation(R.raw.error);
                tvFilterMessage.setText("Something went wrong. Could not finish initial setup. Please retry after some times");
            } else {
                startHomeActivity();
            }
        }


    }

    /**
     * The int cast drops any fraction for the bar while the text shows the value as given, so 42.5
     * gives bar 42 and text 42.5%.
     */
    @m(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventProgress event) {

        if (pbProgress != null && tvProgress != null) {
            pbProgress.setProgress((int) event.progressPercentage);
            tvProgress.setText(event.progressPercentage + "%");
        }
    }


}
