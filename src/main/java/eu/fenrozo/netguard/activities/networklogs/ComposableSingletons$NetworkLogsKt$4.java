/*
 * Lazy list item body for the msg_blocked_url string, styled like the allowed-URL header in
 * ComposableSingletons$NetworkLogsKt$2 but padded differently. It keeps the same order: null check
 * on the receiver, then the skip test on the change flags. Next come the string and theme reads
 * and a single text call, inside an optional trace section keyed -472011206.
 */
package eu.fenrozo.netguard.activities.networklogs;

import b1.Color;

import com.shortc.adfree.adblocker.R;

import dc.Unit;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import f0.TextKt;
import f0.MaterialTheme;

import l0.Composer;
import l0.ComposerKt;

import qc.Intrinsics;
import qc.Lambda;

import v5.a_2;

import w0.Modifier;

import w1.TextStyle;

import x.PaddingKt;

import y.LazyItemScope;

import t1.StringResources_androidKt;

import pc.Function3;

final class ComposableSingletons$NetworkLogsKt$4 extends Lambda implements Function3<LazyItemScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$NetworkLogsKt$4 INSTANCE = new ComposableSingletons$NetworkLogsKt$4();

    ComposableSingletons$NetworkLogsKt$4() {
        super(3);
    }

    @Override
    public Unit invoke(LazyItemScope lazyItemScope, Composer composer, Integer num) {
        invoke(lazyItemScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope item, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // Same skip rule as the other item lambdas: i & 81 must equal 16, as with i = 16, and the
        // composer must be skipping.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-472011206, i, -1, "eu.fenrozo.netguard.activities.networklogs.ComposableSingletons$NetworkLogsKt.lambda-4.<anonymous> (NetworkLogs.kt:484)");
            }
            // Only the resource id differs from the allowed-URL header's string lookup.
            String strStringResource = StringResources_androidKt.stringResource(R.string.msg_blocked_url, composer, 0);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int stable = MaterialTheme.$stable;
            // theme text style with the theme color at 60% alpha
            TextStyle textStyle = TextStyle.c(a_2.a(materialTheme.c(composer, stable)), Color.l(materialTheme.a(composer, stable).l(), 0.6F, 0.0F, 0.0F, 0.0F, 14, null), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302, null);
            // The text call below uses mask 65532, as the allowed header does. The string and the
            // modifier are supplied, and the style is passed past the masked range.
            Modifier.Companion companion = Modifier.Companion;
            // Computed once and used as the bottom value. Start and end call getSdp again with the
            // same 12 and flags 6, so all three sides get equal amounts.
            float sdp = DimensionExtentionKt.getSdp(12, composer, 6);
            // padding on start, end and bottom; top keeps its default
            TextKt.b(strStringResource, PaddingKt.m(companion, DimensionExtentionKt.getSdp(12, composer, 6), 0.0F, DimensionExtentionKt.getSdp(12, composer, 6), sdp, 2, null), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
