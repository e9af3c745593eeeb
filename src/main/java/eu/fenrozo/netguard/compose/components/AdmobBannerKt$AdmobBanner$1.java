/*
 * Content of the banner's AnimatedVisibility. It reads the Context and Configuration from the
 * composition and computes an anchored adaptive banner size for the current screen width. It hosts
 * an AdView that fills the available width through AndroidView, but only when the ad id is
 * non-empty and the premium and AdsUtils checks pass again here. The trace calls bracket the body
 * only while Compose tracing is active.
 */
package eu.fenrozo.netguard.compose.components;

import android.content.Context;
import android.content.res.Configuration;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.viewinterop.AndroidView_androidKt;

import com.google.android.gms.ads.AdSize;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dc.Unit;

import eu.fenrozo.netguard.utils.AdsUtils;
import eu.fenrozo.netguard.utils.PremiumUtil;

import l0.Composer;
import l0.ComposerKt;

import pc.Function3;

import qc.Intrinsics;
import qc.Lambda;

import s.AnimatedVisibilityScope;

import w0.Modifier;

import x.SizeKt;

final class AdmobBannerKt$AdmobBanner$1 extends Lambda<Unit> implements Function3<AnimatedVisibilityScope, Composer, Integer, Unit> {
    final /* synthetic */ String $adId;
    final /* synthetic */ FirebaseRemoteConfig $firebaseRemoteConfig;
    final /* synthetic */ Modifier $modifier;

    AdmobBannerKt$AdmobBanner$1(String adId, FirebaseRemoteConfig firebaseRemoteConfig, Modifier modifier) {
        super(3);
        this.$adId = adId;
        this.$firebaseRemoteConfig = firebaseRemoteConfig;
        this.$modifier = modifier;
    }

    @Override
    public Unit invoke(AnimatedVisibilityScope scope, Composer composer, Integer changed) {
        invoke(scope, composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(AnimatedVisibilityScope $this$AnimatedVisibility, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$AnimatedVisibility, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1685514505, i, -1, "eu.fenrozo.netguard.compose.components.AdmobBanner.<anonymous> (AdmobBanner.kt:25)");
        }
        Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
        Configuration configuration = composer.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration());
        composer.consume(CompositionLocalsKt.getLocalDensity()).getDensity();
        // The width in dp comes from the current Configuration, so a rotation that changes
        // screenWidthDp gives a different size on the next composition.
        AdSize adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, configuration.screenWidthDp);
        Intrinsics.checkNotNullExpressionValue(adSize, "getCurrentOrientationAnc…Context, screenWidthInDp)");
        // These checks repeat the outer visibility condition because AnimatedVisibility still
        // composes this body during the exit animation. An empty adId renders nothing.
        if ($adId.length() > 0 && !PremiumUtil.INSTANCE.isPremiumUser() && AdsUtils.canDisplayAds(1, $firebaseRemoteConfig)) {
            Modifier fillMaxWidth = SizeKt.fillMaxWidth$default($modifier, 0.0F, 1, null);
            // Flags 0 and defaults mask 4 let AndroidView use its own default for the third
            // argument, which is passed as null.
            AndroidView_androidKt.AndroidView(new AdmobBannerKt$AdmobBanner$1$1(adSize, $adId), fillMaxWidth, null, composer, 0, 4);
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
