/*
 * Content body given to AnimatedVisibility by AnimatedView. It runs the caller's content lambda
 * inside the animated scope and passes on the content's own change bits, which it takes from the
 * outer function's dirty flags.
 */
package eu.fenrozo.netguard.compose.components;

import dc.Unit;

import l0.Composer;
import l0.ComposerKt;

import pc.Function2;
import pc.Function3;

import qc.Intrinsics;
import qc.Lambda;

import s.AnimatedVisibilityScope;

final class AnimatedViewKt$AnimatedView$1 extends Lambda<Unit> implements Function3<AnimatedVisibilityScope, Composer, Integer, Unit> {
    final /* synthetic */ Function2<Composer, Integer, Unit> $content;
    /**
     * $$dirty holds AnimatedView's computed flags, in which the content lambda's slot is mask
     * 7168.
     */
    final /* synthetic */ int $$dirty;

    @SuppressWarnings("unchecked")
    AnimatedViewKt$AnimatedView$1(Function2<? super Composer, ? super Integer, Unit> content, int dirty) {
        super(3);
        this.$content = (Function2<Composer, Integer, Unit>) content;
        this.$$dirty = dirty;
    }

    @Override
    public Unit invoke(AnimatedVisibilityScope scope, Composer composer, Integer changed) {
        invoke(scope, composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(AnimatedVisibilityScope $this$AnimatedVisibility, Composer composer, int i) {
        Intrinsics.checkNotNullParameter($this$AnimatedVisibility, "$this$AnimatedVisibility");
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1687365941, i, -1, "eu.fenrozo.netguard.compose.components.AnimatedView.<anonymous> (AnimatedView.kt:24)");
        }
        // Shifting right by 9 moves that slot to mask 14, e.g. 2048 (changed) becomes 4 and 1024
        // (unchanged) becomes 2.
        $content.invoke(composer, ($$dirty >> 9) & 14);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }
}
