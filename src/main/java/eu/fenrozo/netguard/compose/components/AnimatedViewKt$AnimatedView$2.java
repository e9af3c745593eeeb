/*
 * Restart lambda for AnimatedView. It stores the visibility flag, modifier, duration and content
 * from the last run. On recomposition it calls AnimatedView again with them, the caller's changed
 * flags with bit 0 set, and the original defaults mask.
 */
package eu.fenrozo.netguard.compose.components;

import dc.Unit;

import l0.Composer;
import l0.RecomposeScopeImplKt;

import pc.Function2;

import qc.Lambda;

import w0.Modifier;

final class AnimatedViewKt$AnimatedView$2 extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    final /* synthetic */ boolean $isVisible;
    final /* synthetic */ Modifier $modifier;
    /**
     * Holds the resolved duration after a run whose body composed, e.g. 200 when the caller
     * omitted it. It holds the raw argument when the body was skipped.
     */
    final /* synthetic */ int $durationMilli;
    final /* synthetic */ Function2<Composer, Integer, Unit> $content;
    final /* synthetic */ int $$changed;
    final /* synthetic */ int $$default;

    @SuppressWarnings("unchecked")
    AnimatedViewKt$AnimatedView$2(boolean isVisible, Modifier modifier, int durationMilli, Function2<? super Composer, ? super Integer, Unit> content, int changed, int defaults) {
        super(2);
        this.$isVisible = isVisible;
        this.$modifier = modifier;
        this.$durationMilli = durationMilli;
        this.$content = (Function2<Composer, Integer, Unit>) content;
        this.$$changed = changed;
        // Because $$default is replayed unchanged, omitted parameters are defaulted again on every
        // replay.
        this.$$default = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        AnimatedViewKt.AnimatedView($isVisible, $modifier, $durationMilli, $content, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
    }
}
