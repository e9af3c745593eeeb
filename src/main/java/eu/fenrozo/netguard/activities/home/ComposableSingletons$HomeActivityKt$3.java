/*
 * Renders one IconWithText entry with the apps icon and the lbl_apps string, at getSdp(24) size
 * with the body text style. Unlike lambda_2, 4 and 5, it passes only the theme's surface color and
 * leaves the primary and on-surface color slots at 0L. ComposableSingletons$HomeActivityKt exposes
 * it as lambda_3, and it skips when the flags masked with 11 equal 2 and the composer is skipping.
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

final class ComposableSingletons$HomeActivityKt$3 extends Lambda implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$HomeActivityKt$3 INSTANCE = new ComposableSingletons$HomeActivityKt$3();

    ComposableSingletons$HomeActivityKt$3() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes the flags for the primitive overload; a null Integer throws.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This key matches the one used for lambda_3.
                ComposerKt.traceEventStart(1932552236, i, -1, "eu.fenrozo.netguard.activities.home.ComposableSingletons$HomeActivityKt.lambda-3.<anonymous> (HomeActivity.kt:511)");
            }
            String stringResource = StringResources.stringResource(R.string.lbl_apps, composer, 0);
            float sdp = DimensionExtentionKt.getSdp(24, composer, 6);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            // Passes 0L in the primary and on-surface color positions, so no theme value reaches
            // those parameters from here.
            IconWithTextKt.IconWithText_CeU4GfE(R.drawable.ic_baseline_apps_24, stringResource, sdp, materialTheme.typography(composer, MaterialTheme.stable).getBodyStyle(), 0.0f, materialTheme.colors(composer, MaterialTheme.stable).getSurfaceColor(), 0L, 0.0f, 0L, null, 0.0f, null, composer, 0, 0, 4048);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // The skip path emits nothing new and jumps to the end of the group.
        composer.skipToGroupEnd();
    }
}
