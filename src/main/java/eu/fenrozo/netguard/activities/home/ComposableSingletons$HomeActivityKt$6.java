/*
 * Renders one IconWithText entry with the crown icon and the lbl_premium string, at getSdp(24)
 * size with the body text style. Every color slot is passed as 0L, so unlike the other entries it
 * takes no theme color from here. ComposableSingletons$HomeActivityKt exposes it as lambda_6, and
 * it skips when the flags masked with 11 equal 2 and the composer is skipping.
 */
package eu.fenrozo.netguard.activities.home;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.compose.components.IconWithTextKt;
import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import functions.Function2;

import internal.Lambda;

import kotlin.Unit;

import material.MaterialTheme;

import res.StringResources;

import runtime.Composer;
import runtime.ComposerKt;

final class ComposableSingletons$HomeActivityKt$6 extends Lambda implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$HomeActivityKt$6 INSTANCE = new ComposableSingletons$HomeActivityKt$6();

    ComposableSingletons$HomeActivityKt$6() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes the flags; a null Integer throws NullPointerException.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This key matches the one used for lambda_6.
                ComposerKt.traceEventStart(120585393, i, -1, "eu.fenrozo.netguard.activities.home.ComposableSingletons$HomeActivityKt.lambda-6.<anonymous> (HomeActivity.kt:628)");
            }
            String stringResource = StringResources.stringResource(R.string.lbl_premium, composer, 0);
            float sdp = DimensionExtentionKt.getSdp(24, composer, 6);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            // The surface, primary and on-surface color positions all get 0L.
            IconWithTextKt.IconWithText_CeU4GfE(R.drawable.crown, stringResource, sdp, materialTheme.typography(composer, MaterialTheme.stable).getBodyStyle(), 0.0f, 0L, 0L, 0.0f, 0L, null, 0.0f, null, composer, 0, 0, 4080);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Keeps the previous output on the skip path.
        composer.skipToGroupEnd();
    }
}
