package eu.fenrozo.netguard.admanger;

import android.app.Activity;
import android.widget.FrameLayout;

import eu.fenrozo.netguard.utils.GoogleAdsUtil;

/**
 * The ads of one activity: AdMob banners and the rewarded ad that unlocks a premium trial, through
 * GoogleAdsUtil. Whether ads may show at all (AdsUtils.canDisplayAds) is checked by the caller.
 */
public class AdManager {

    private final GoogleAdsUtil googleAdsUtil;

    public AdManager(Activity activity, AdManagerCallBacks callBacks) {
        googleAdsUtil = new GoogleAdsUtil(activity, callBacks);
    }

    public void loadBanner(FrameLayout frameLayout, String adId) {
        googleAdsUtil.loadBanner(frameLayout, adId);
    }

    /** Loads the rewarded ad and shows it once loaded; the outcome goes to the callbacks. */
    public void loadPremiumTrailAd() {
        googleAdsUtil.loadVideoAds();
    }

    public interface AdManagerCallBacks {
        void onRewardedAdsComplete(boolean load);

        void failedToLoadVideoAd();
    }
}
