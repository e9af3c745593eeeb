/*
 * Parameterless composable that forwards to e_2.a.a with every leading argument left at its
 * default. Mask 31 sets bits 0 to 4, so the null, the two 0.0F values, the second null and the 0L
 * are all replaced by defaults. This sits inside the usual skip test and an optional trace section
 * keyed -434754736.
 */
package eu.fenrozo.netguard.activities.networklogs;

import androidx.compose.material3.e_2;

import dc.Unit;

import l0.Composer;
import l0.ComposerKt;

import pc.Function2;

import qc.Lambda;

final class ComposableSingletons$NetworkLogsKt$5 extends Lambda implements Function2<Composer, Integer, Unit> {
    public static final ComposableSingletons$NetworkLogsKt$5 INSTANCE = new ComposableSingletons$NetworkLogsKt$5();

    ComposableSingletons$NetworkLogsKt$5() {
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        if ((i & 11) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-434754736, i, -1, "eu.fenrozo.netguard.activities.networklogs.ComposableSingletons$NetworkLogsKt.lambda-5.<anonymous> (NetworkLogs.kt:655)");
            }
            e_2.a.a(null, 0.0F, 0.0F, null, 0L, composer, 196608, 31);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
