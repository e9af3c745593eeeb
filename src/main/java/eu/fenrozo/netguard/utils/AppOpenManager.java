/*
 * Loads and shows app-open ads when the app returns to the foreground, and counts trips to the
 * background. As activity lifecycle callbacks it records the application when an activity is
 * created and tracks the current activity and application context. As a process lifecycle
 * observer, its onStart(owner) and onStop(owner) forward to onStart and onAppBackgrounded.
 * showAdIfAvailable shows a cached ad on the current activity, or calls fetchAd when none is
 * cached, and the dismiss callback clears the cache and fetches the next ad. fetchAd loads against
 * the recorded application, so an activity must have been created first.
 */
package eu.fenrozo.netguard.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import eu.fenrozo.netguard.ApplicationEx;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks,
        DefaultLifecycleObserver {
    /**
     * Static, so it is shared by every instance; it blocks a second show while one ad is on
     * screen.
     */
    private static boolean isShowingAd = false;
    /**
     * The cached loaded ad: non-null means an ad is ready, and it is cleared after dismissal.
     */
    private AppOpenAd appOpenAd = null;
    private AppOpenAd.AppOpenAdLoadCallback loadCallback;
    private ApplicationEx myApplication;

    Activity currentActivity;

    Context context;

    public void fetchAd() {
        // Skips loading while an ad is cached, so repeated foreground events do not request a
        // replacement.
        if (isAdAvailable()) {
            return;
        }

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                // Storing the ad here makes isAdAvailable true for the next foreground start; a
                // failed load leaves the field null, so the next showAdIfAvailable tries again.
                appOpenAd = ad;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(
                myApplication, "YOUR_APP_OPEN_AD_UNIT_ID", request,
                loadCallback);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Supplies the context fetchAd loads with; the cast expects the application class to be
        // ApplicationEx.
        myApplication = (ApplicationEx) activity.getApplication();
    }

    @Override
    public void onActivityStarted(Activity activity) {
        context = activity.getApplicationContext();
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        context = activity.getApplicationContext();
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPostStarted(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears the reference when any activity is destroyed; onActivityStarted or
        // onActivityResumed sets it again.
        currentActivity = null;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onCreate(owner);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onAppBackgrounded() {//call on app background
        Log.e("ser", "APP BACKGROUNDED");
        // context is only set once an activity has started, so going to the background before that
        // is not counted.
        if (context != null) {
            LUtils.incrementMinimizeCount(1);
        }
    }

    /**
     * LifecycleObserver methods
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {//call on app foreground
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }

    public void showAdIfAvailable() {
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!isShowingAd && isAdAvailable()) {
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdAvailable() returns false.
                            appOpenAd = null;
                            isShowingAd = false;

                            // Loads the next ad right away, so one can be ready for the next
                            // return to the foreground.
                            fetchAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            LLog.e("AppOpenManager", adError.getMessage());

                            // The cached ad is kept after a failed show, so the next foreground
                            // start tries it again.
                            isShowingAd = false;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            LUtils.incrementMinimizeCount(0);
                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            // Shows on the activity last recorded by onActivityStarted or onActivityResumed.
            appOpenAd.show(currentActivity);
        } else {
            // With no cached ad this starts a load; while an ad is showing the cache is still set,
            // so fetchAd returns without loading.
            fetchAd();
        }
    }

    /**
     * Utility method to check if ad exists and can be shown.
     */
    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onResume(owner);

    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onDestroy(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStart(owner);
        // Routes the process start into the show logic.
        onStart();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DefaultLifecycleObserver.super.onStop(owner);
        // Routes the process stop into the background counter.
        onAppBackgrounded();
    }


}
