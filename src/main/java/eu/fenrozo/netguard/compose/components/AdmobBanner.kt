/*
 * Embeds an AdMob AdView in Compose and shows nothing unless the ad unit id, premium status and
 * remote config all allow a banner. The size is recomputed from the current screen width on each
 * composition, but the AndroidView factory builds the AdView only once and requests its ad at
 * creation.
 */
package eu.fenrozo.netguard.compose.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import eu.fenrozo.netguard.utils.AdsUtils
import eu.fenrozo.netguard.utils.PremiumUtil

/**
 * An adaptive banner of ad unit [adId], full width. Nothing for premium users, when remote config
 * turns banners off, or when [adId] is empty.
 */
@Composable
fun AdmobBanner(adId: String, modifier: Modifier = Modifier) {
    // Remembered so the singleton lookup is not repeated on every recomposition.
    val remoteConfig = remember { FirebaseRemoteConfig.getInstance() }
    val show = adId.isNotEmpty() &&
        !PremiumUtil.INSTANCE.isPremiumUser() &&
        AdsUtils.canDisplayAds(1, remoteConfig)
    AnimatedVisibility(show) {
        val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            LocalContext.current,
            LocalConfiguration.current.screenWidthDp
        )
        AndroidView(
            factory = { context ->
                AdView(context).apply {
                    // The size has to be set before loadAd, and a later width change does not
                    // resize this already built view.
                    setAdSize(adSize)
                    adUnitId = adId
                    loadAd(AdRequest.Builder().build())
                }
            },
            modifier = modifier.fillMaxWidth()
        )
    }
}
