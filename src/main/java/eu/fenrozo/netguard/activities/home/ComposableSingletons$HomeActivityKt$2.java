/*
 * Renders one IconWithText entry with the block icon and the lbl_blocked_logs string, sized by
 * getSdp(24). It passes the body text style plus the theme's surface, primary and on-surface
 * colors. ComposableSingletons$HomeActivityKt exposes it as lambda_2. When the change flags masked
 * with 11 equal 2 and the composer is skipping, the whole call is skipped.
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

import text.TextStyle;

final class ComposableSingletons$HomeActivityKt$2 extends Lambda implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$HomeActivityKt$2 INSTANCE = new ComposableSingletons$HomeActivityKt$2();

    ComposableSingletons$HomeActivityKt$2() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes the flags; a null Integer would throw NullPointerException.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This key matches the one used for lambda_2.
                ComposerKt.traceEventStart(283403022, i, -1, "eu.fenrozo.netguard.activities.home.ComposableSingletons$HomeActivityKt.lambda-2.<anonymous> (HomeActivity.kt:450)");
            }
            String stringResource = StringResources.stringResource(R.string.lbl_blocked_logs, composer, 0);
            float sdp = DimensionExtentionKt.getSdp(24, composer, 6);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            TextStyle bodyStyle = materialTheme.typography(composer, MaterialTheme.stable).getBodyStyle();
            // The primary color is read once into a local, while the surface and on-surface colors
            // are read inline in the call below.
            long primaryColor = materialTheme.colors(composer, MaterialTheme.stable).getPrimaryColor();
            IconWithTextKt.IconWithText_CeU4GfE(R.drawable.ic_baseline_block_24, stringResource, sdp, bodyStyle, 0.0f, materialTheme.colors(composer, MaterialTheme.stable).getSurfaceColor(), primaryColor, 0.0f, materialTheme.colors(composer, MaterialTheme.stable).getOnSurfaceColor(), null, 0.0f, null, composer, 0, 0, 3728);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                // Both return paths end the same way; the trace is closed only if one was started.
                return;
            }
            return;
        }
        // Keeps the earlier output when nothing changed.
        composer.skipToGroupEnd();
    }
}
