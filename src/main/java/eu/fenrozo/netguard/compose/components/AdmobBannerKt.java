/*
 * Composable ad banner in two overloads. The modifier-only overload does nothing for premium users
 * and otherwise delegates to the full one with the home banner unit. The full overload remembers
 * the FirebaseRemoteConfig instance and wraps the banner in AnimatedVisibility, which shows only
 * for non-premium users when AdsUtils allows ads. Its content lambda builds the AdView. Each
 * overload works out Compose change bits from its arguments, skips when nothing changed, and
 * registers a restart lambda that replays it.
 */
package eu.fenrozo.netguard.compose.components;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import eu.fenrozo.netguard.utils.AdConst;
import eu.fenrozo.netguard.utils.AdsUtils;
import eu.fenrozo.netguard.utils.PremiumUtil;

import l0.Composer;
import l0.ComposerKt;
import l0.ScopeUpdateScope;

import qc.Intrinsics;

import s.AnimatedVisibilityKt;

import s0.ComposableLambdaKt;

import w0.Modifier;

public final class AdmobBannerKt {
    public static final void AdmobBanner(String adId, Modifier modifier, Composer composer, int i, int i2) {
        String str;
        byte b;
        int i3;
        Intrinsics.checkNotNullParameter(adId, "adId");
        Composer startRestartGroup = composer.startRestartGroup(-681984799);
        // Bit 0 of i2 means adId was omitted, which gives 6. Otherwise, if the caller left adId's
        // bits (mask 14) at zero, the composer is asked: 4 marks it changed and 2 unchanged.
        if ((i2 & 1) != 0) {
            i3 = i | 6;
            str = adId;
        } else if ((14 & i) == 0) {
            if (startRestartGroup.changed(adId)) {
                b = 4;
                str = adId;
            } else {
                b = 2;
                str = adId;
            }
            i3 = i | b;
        } else {
            i3 = i;
            str = adId;
        }
        // The same is done for modifier in the next slot (mask 112): 48 when defaulted, 32 when
        // changed, 16 when unchanged.
        if ((i2 & 2) != 0) {
            i3 |= 48;
        } else if ((i & 112) == 0) {
            i3 |= startRestartGroup.changed(modifier) ? 32 : 16;
        }
        // Mask 91 covers bit 0 and both slots, and 18 means both are unchanged, e.g. 2|16. A
        // changed adId gives 4, which the mask drops, so i3 & 91 is 16 and the body runs.
        if ((i3 & 91) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            if ((i2 & 2) != 0) {
                modifier = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-681984799, i, -1, "eu.fenrozo.netguard.compose.components.AdmobBanner (AdmobBanner.kt:21)");
            }
            // The config instance is cached in the slot table, so getInstance runs only on the
            // first composition at this position.
            startRestartGroup.startReplaceableGroup(-492369756);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = FirebaseRemoteConfig.getInstance();
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            startRestartGroup.endReplaceableGroup();
            Intrinsics.checkNotNullExpressionValue(rememberedValue, "remember{\n        Fireba…onfig.getInstance()\n    }");
            FirebaseRemoteConfig firebaseRemoteConfig = (FirebaseRemoteConfig) rememberedValue;
            // Defaults mask 30 marks modifier, enter, exit and label as omitted, matching the four
            // nulls. 196608 sets the content lambda's slot to 6.
            AnimatedVisibilityKt.AnimatedVisibility(!PremiumUtil.INSTANCE.isPremiumUser() && AdsUtils.canDisplayAds(1, firebaseRemoteConfig), null, null, null, null, ComposableLambdaKt.composableLambda(startRestartGroup, 1685514505, true, new AdmobBannerKt$AdmobBanner$1(str, firebaseRemoteConfig, modifier)), startRestartGroup, 196608, 30);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The lambda captures the caller's i and i2, not i3, so the replay repeats the change
            // checks.
            endRestartGroup.updateScope(new AdmobBannerKt$AdmobBanner$2(str, modifier, i, i2));
        }
    }

    public static final void AdmobBanner(Modifier modifier, Composer composer, int i, int i2) {
        Modifier modifier2;
        int i4;
        Composer startRestartGroup = composer.startRestartGroup(-1204104734);
        if ((i2 & 1) != 0) {
            i4 = i | 6;
            modifier2 = modifier;
        } else if ((i & 14) == 0) {
            modifier2 = modifier;
            i4 = i | (startRestartGroup.changed(modifier2) ? 4 : 2);
        } else {
            i4 = i;
            modifier2 = modifier;
        }
        Modifier modifier3 = modifier2;
        // Mask 11 covers bit 0 and the modifier slot. The body is skipped only when the value is 2
        // (unchanged) and the composer is skipping. A changed modifier gives 4 & 11 = 0, so the
        // body runs.
        if ((i4 & 11) != 2 || !startRestartGroup.getSkipping()) {
            if ((i2 & 1) != 0) {
                modifier3 = Modifier.Companion;
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1204104734, i4, -1, "eu.fenrozo.netguard.compose.components.AdmobBanner (AdmobBanner.kt:56)");
            }
            if (!PremiumUtil.INSTANCE.isPremiumUser()) {
                // Shifting by 3 moves the modifier bits into the callee's second slot, e.g. 2
                // becomes 16. The first slot gets 6, the same value the callee assigns to a
                // defaulted adId.
                AdmobBanner(AdConst.BANNER_HOME, modifier3, startRestartGroup, ((i4 << 3) & 112) | 6, 0);
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new AdmobBannerKt$AdmobBanner$3(modifier3, i, i2));
        }
    }
}
