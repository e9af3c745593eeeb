/*
 * Lazy list item body built from the msg_allowed_url string and a theme style. The boxed invoke is
 * what callers reach through Function3, and it forwards to the int overload. That overload checks
 * the receiver, then runs the skip test. Otherwise it reads the string and the theme, builds the
 * style and passes both on inside a trace section. The trace section is keyed 629443452, like its
 * wrapper in ComposableSingletons$NetworkLogsKt.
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

final class ComposableSingletons$NetworkLogsKt$2 extends Lambda implements Function3<LazyItemScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$NetworkLogsKt$2 INSTANCE = new ComposableSingletons$NetworkLogsKt$2();

    ComposableSingletons$NetworkLogsKt$2() {
        super(3);
    }

    @Override
    public Unit invoke(LazyItemScope lazyItemScope, Composer composer, Integer num) {
        invoke(lazyItemScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(LazyItemScope item, Composer composer, int i) {
        // The receiver must be non-null; the check throws before any composition work starts.
        Intrinsics.checkNotNullParameter(item, "$this$item");
        // With i = 16, 16 & 81 = 16, and a skipping composer reuses the earlier output. With i =
        // 17 the mask gives 17 and the body recomposes.
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(629443452, i, -1, "eu.fenrozo.netguard.activities.networklogs.ComposableSingletons$NetworkLogsKt.lambda-2.<anonymous> (NetworkLogs.kt:393)");
            }
            // Resolved through the composer on each run of this body rather than held in the
            // singleton.
            String strStringResource = StringResources_androidKt.stringResource(R.string.msg_allowed_url, composer, 0);
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            int stable = MaterialTheme.$stable;
            // theme text style with the theme color at 60% alpha
            TextStyle textStyle = TextStyle.c(a_2.a(materialTheme.c(composer, stable)), Color.l(materialTheme.a(composer, stable).l(), 0.6F, 0.0F, 0.0F, 0.0F, 14, null), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302, null);
            // Default mask 65532 leaves bits 0 and 1 clear, so among the first 16 arguments only
            // the string and the padded modifier are given. The style lies past the masked range
            // and is passed too. The padding is the getSdp(12) value on every side.
            TextKt.b(strStringResource, PaddingKt.i(Modifier.Companion, DimensionExtentionKt.getSdp(12, composer, 6)), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 0, 0, 65532);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
