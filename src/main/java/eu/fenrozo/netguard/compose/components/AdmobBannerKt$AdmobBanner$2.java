/*
 * Restart lambda registered by the two-argument AdmobBanner. When Compose recomposes that scope,
 * it calls AdmobBanner again with the captured adId, modifier and defaults mask, after setting bit
 * 0 of the saved changed flags.
 */
package eu.fenrozo.netguard.compose.components;

import dc.Unit;

import l0.Composer;
import l0.RecomposeScopeImplKt;

import pc.Function2;

import qc.Lambda;

import w0.Modifier;

final class AdmobBannerKt$AdmobBanner$2 extends Lambda<Unit> implements Function2<Composer, Integer, Unit> {
    final /* synthetic */ String $adId;
    final /* synthetic */ Modifier $modifier;
    final /* synthetic */ int $$changed;
    final /* synthetic */ int $$default;

    AdmobBannerKt$AdmobBanner$2(String adId, Modifier modifier, int changed, int defaults) {
        super(2);
        this.$adId = adId;
        this.$modifier = modifier;
        // $$changed holds the caller's original flags, not the computed ones, so the replay works
        // out the change bits again.
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public Unit invoke(Composer composer, Integer changed) {
        invoke(composer, changed.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        AdmobBannerKt.AdmobBanner($adId, $modifier, composer, RecomposeScopeImplKt.updateChangedFlags($$changed | 1), $$default);
    }
}
