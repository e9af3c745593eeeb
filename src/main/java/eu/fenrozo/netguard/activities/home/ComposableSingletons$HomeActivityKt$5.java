/*
 * Renders one IconWithText entry with the settings icon and the lbl_setting string, sized by
 * getSdp(24). It uses the body text style and the theme's surface, primary and on-surface colors,
 * exactly as the blocked-logs and DNS entries do. ComposableSingletons$HomeActivityKt exposes it
 * as lambda_5. The body is skipped when the flags masked with 11 equal 2 and the composer is
 * skipping.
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

final class ComposableSingletons$HomeActivityKt$5 extends Lambda implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$HomeActivityKt$5 INSTANCE = new ComposableSingletons$HomeActivityKt$5();

    ComposableSingletons$HomeActivityKt$5() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Bridges the boxed call to the primitive overload; a null Integer throws.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This key matches the one used for lambda_5.
                ComposerKt.traceEventStart(-950380709, i, -1, "eu.fenrozo.netguard.activities.home.ComposableSingletons$HomeActivityKt.lambda-5.<anonymous> (HomeActivity.kt:592)");
            }
            String stringResource = StringResources.stringResource(R.string.lbl_setting, composer, 0);
            float sdp = DimensionExtentionKt.getSdp(24, composer, 6);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            TextStyle bodyStyle = materialTheme.typography(composer, MaterialTheme.stable).getBodyStyle();
            long primaryColor = materialTheme.colors(composer, MaterialTheme.stable).getPrimaryColor();
            // Apart from the icon and label, the arguments match those of lambda_2 and lambda_4,
            // so these menu entries share one look.
            IconWithTextKt.IconWithText_CeU4GfE(R.drawable.ic_baseline_settings_24, stringResource, sdp, bodyStyle, 0.0f, materialTheme.colors(composer, MaterialTheme.stable).getSurfaceColor(), primaryColor, 0.0f, materialTheme.colors(composer, MaterialTheme.stable).getOnSurfaceColor(), null, 0.0f, null, composer, 0, 0, 3728);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        // Jumps past this group and reuses what it emitted before.
        composer.skipToGroupEnd();
    }
}
