/*
 * Wraps the Mobile Ads SDK for one activity: it places banner ads into a given container and loads
 * rewarded ads that are shown as soon as they arrive. The SDK is initialized when the object is
 * built. The single rewardedAd field links loadVideoAds, playVideoAd and isRewardedVideoLoaded,
 * and the results of rewarded ads go back through the AdManager callbacks.
 */
package eu.fenrozo.netguard.utils

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import eu.fenrozo.netguard.admanger.AdManager

class GoogleAdsUtil(private val activity: Activity, val callback: AdManager.AdManagerCallBacks) {
    private val logger = RemoteLogger.getLogger("GoogleAdsUtil")
    /**
     * Holds a loaded rewarded ad until playVideoAd shows it; it is null before loading, after a
     * failed load and after each show.
     */
    private var rewardedAd: RewardedAd? = null

    init {
        MobileAds.initialize(activity) {}
    }

    /**
     * The ad view is inserted at index 1, so the container must already hold at least one child;
     * when the first ad arrives, onAdLoaded removes that child and the ad fills the container. If
     * loading fails, only the ad view is hidden and the earlier child stays.
     */
    fun loadBanner(frameLayout: FrameLayout, adId: String) {
        LLog.i("GoogleAdsUtil","loadBanner : $adId")
        val adView = AdView(activity)
        frameLayout.visibility = View.VISIBLE
        adView.setAdSize(AdSize.BANNER)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {

                // On the first load, the earlier first child is removed and the ad view shifts to
                // index 0; a refreshed ad keeps it.
                if (frameLayout.getChildAt(0) != adView) frameLayout.removeViewAt(0)
            }

            override fun onAdImpression() {

            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                adView.visibility = View.GONE
                LLog.e("GoogleAdsUtil",adError.toString())

            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
            }

            override fun onAdOpened() {
            }
        }

        LLog.i("GoogleAdsUtil","admob initialize success")
        adView.adUnitId = adId
        val adRequest = AdRequest.Builder()
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
        frameLayout.addView(adView, 1, params)
        adView.loadAd(adRequest.build())
    }

    /**
     * The ad is shown as soon as it loads; a failed load reports failedToLoadVideoAd and leaves no
     * ad stored.
     */
    fun loadVideoAds() {
        LLog.i("AdManager","loadVideoAds")
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(activity, "YOUR_REWARDED_AD_UNIT_ID",
            adRequest, object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    LLog.i("GoogleAdsUtil",adError.message)
                    callback.failedToLoadVideoAd()
                    rewardedAd = null
                }

                override fun onAdLoaded(ad: RewardedAd) {
                    rewardedAd = ad
                    playVideoAd()
                }
            })
    }

    fun playVideoAd() {
        rewardedAd?.let { ad ->
            // A rewarded ad can be shown once, so it is cleared when shown, rewarded or not.
            rewardedAd = null
            ad.show(activity) { rewardItem ->
                val rewardAmount = rewardItem.amount
                val rewardType = rewardItem.type
                callback.onRewardedAdsComplete(true)
            }
        } ?: kotlin.run {
            callback.failedToLoadVideoAd()
            logger.e( "The rewarded ad wasn't ready yet." , "playVideoAd")
        }
    }

    /**
     * True only between a successful load and the next playVideoAd call, since showing clears the
     * field.
     */
    fun isRewardedVideoLoaded(): Boolean {
        return rewardedAd != null
    }
}
