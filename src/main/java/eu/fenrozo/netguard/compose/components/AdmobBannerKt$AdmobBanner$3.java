/*
 * Restart lambda for the modifier-only AdmobBanner overload. On recomposition it replays that
 * overload with the captured modifier, the original changed flags with bit 0 set, and the original
 * defaults mask.
 */
package eu.fenrozo.netguard.compose.components;

import dc.Unit;

import l0.Composer;
import l0.RecomposeScopeImplKt;

import pc.Function2;

import qc.Lambda;

import w0.Modifier;

final class AdmobBannerKt$AdmobBanner$3 extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    /**
     * This is the resolved modifier, Modifier.Companion when the caller omitted it and the body
     * ran.
     */
    final /* synthetic */ Modifier $modifier;
    final /* synthetic */ int $$changed;
    final /* synthetic */ int $$default;

    AdmobBannerKt$AdmobBanner$3(Modifier modifier, int changed, int defaults) {
        super(2);
        this.$modifier = modifier;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        AdmobBannerKt.AdmobBanner($modifier, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
    }
}
