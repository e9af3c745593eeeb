/*
 * Composable body with no parameters that draws nothing. When the change flags allow it, the
 * composer skips the group; otherwise the body only opens and closes an optional trace section.
 * ComposableSingletons$NetworkLogsKt wraps the shared INSTANCE under the same key, -350845844.
 */
package eu.fenrozo.netguard.activities.networklogs;

import dc.Unit;

import l0.Composer;
import l0.ComposerKt;

import pc.Function2;

import qc.Lambda;

final class ComposableSingletons$NetworkLogsKt$1 extends Lambda implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$NetworkLogsKt$1 INSTANCE = new ComposableSingletons$NetworkLogsKt$1();

    ComposableSingletons$NetworkLogsKt$1() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The low bits of i are change flags. For example, i = 2 gives 2 & 11 = 2, so a skipping
        // composer reuses its stored output; i = 3 gives 3, so the body runs.
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-350845844, i, -1, "eu.fenrozo.netguard.activities.networklogs.ComposableSingletons$NetworkLogsKt.lambda-1.<anonymous> (NetworkLogs.kt:117)");
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
