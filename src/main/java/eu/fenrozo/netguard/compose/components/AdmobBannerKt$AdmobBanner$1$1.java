/*
 * Factory passed to AndroidView by the banner content: given the composition's Context, it builds
 * an AdView with the captured adaptive size and unit id, then starts loading an ad.
 */
package eu.fenrozo.netguard.compose.components;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import pc.Function1;

import qc.Intrinsics;
import qc.Lambda;

final class AdmobBannerKt$AdmobBanner$1$1 extends Lambda<AdView> implements Function1<Context, AdView> {
    final /* synthetic */ AdSize $adSize;
    final /* synthetic */ String $adId;

    AdmobBannerKt$AdmobBanner$1$1(AdSize adSize, String adId) {
        super(1);
        this.$adSize = adSize;
        this.$adId = adId;
    }

    @Override
    public final AdView invoke(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AdView adView = new AdView(context);
        AdSize adSize = $adSize;
        String adUnitId = $adId;
        adView.setAdSize(adSize);
        adView.setAdUnitId(adUnitId);
        // Size and unit id are set before loadAd, which needs both. The request is built with no
        // extra targeting.
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}
