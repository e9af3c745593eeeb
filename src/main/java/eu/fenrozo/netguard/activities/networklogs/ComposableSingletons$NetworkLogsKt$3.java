/*
 * Button content lambda run with a RowScope receiver. It passes on the fixed label "Add" with a
 * theme style, a color and a text alignment. The label comes from a string literal, not from
 * string resources like the item headers. The usual skip test and optional trace section keyed
 * 457513495 surround this work.
 */
package eu.fenrozo.netguard.activities.networklogs;

import dc.Unit;

import f0.TextKt;
import f0.MaterialTheme;

import h2.TextAlign;

import l0.Composer;
import l0.ComposerKt;

import qc.Intrinsics;
import qc.Lambda;

import v5.a_2;

import w1.TextStyle;

import x.RowScope;

import b1.Color;

import pc.Function3;

final class ComposableSingletons$NetworkLogsKt$3 extends Lambda implements Function3<RowScope, Composer, Integer, Unit> {
    public static final ComposableSingletons$NetworkLogsKt$3 INSTANCE = new ComposableSingletons$NetworkLogsKt$3();

    ComposableSingletons$NetworkLogsKt$3() {
        super(3);
    }

    @Override
    public Unit invoke(RowScope rowScope, Composer composer, Integer num) {
        invoke(rowScope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(RowScope Button, Composer composer, int i) {
        // A null receiver fails here, before the skip test.
        Intrinsics.checkNotNullParameter(Button, "$this$Button");
        if ((i & 81) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(457513495, i, -1, "eu.fenrozo.netguard.activities.networklogs.ComposableSingletons$NetworkLogsKt.lambda-3.<anonymous> (NetworkLogs.kt:474)");
            }
            // Built anew on each run from the current MaterialTheme, so the label follows theme
            // changes.
            TextStyle textStyle = a_2.a(MaterialTheme.INSTANCE.c(composer, MaterialTheme.$stable));
            // Default mask 65018 has bits 0, 2 and 9 clear. So the label, the color and the
            // alignment are supplied, and the other leading arguments keep their defaults. The
            // style sits past the masked range and is passed as well.
            TextKt.b("Add", null, Color.Companion.g(), 0L, null, null, null, 0L, null, TextAlign.g(TextAlign.Companion.a()), 0L, 0, false, 0, 0, null, textStyle, composer, 390, 0, 65018);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }
}
