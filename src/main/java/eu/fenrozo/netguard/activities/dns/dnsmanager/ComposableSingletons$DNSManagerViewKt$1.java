/*
 * Holds one stateless three-argument lambda that receives a scope (named AnimatedVisibility), a
 * composer and an int change mask. It lays out a single container whose modifier is sized from 55
 * scaled through DimensionExtentionKt.getSdp, and it places an AdmobBanner inside as the only
 * child. Trace calls bracket the body only when n_2.O() is true.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager;

import androidx.compose.ui.platform.a1_2;
import androidx.compose.ui.platform.v2_2;

import dc.Unit;

import eu.fenrozo.netguard.compose.components.AdmobBannerKt;
import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import i2.e_2;
import i2.r_2;

import l0.f_2;
import l0.i_2;
import l0.l_2;
import l0.n_2;
import l0.p2_2;
import l0.t1_2;

import o1.h0_2;
import o1.w_2;

import pc.Function0;
import pc.Function3;

import q1.g_2;

import qc.Intrinsics;
import qc.Lambda;

import s.d_2;

import w0.b_2;
import w0.h_2;

import x.j_2;
import x.v0_2;

final class ComposableSingletons$DNSManagerViewKt$1 extends Lambda implements Function3 {
    /**
     * The lambda keeps no fields, so this one shared instance serves every call.
     */
    public static final ComposableSingletons$DNSManagerViewKt$1 INSTANCE = new ComposableSingletons$DNSManagerViewKt$1();

    ComposableSingletons$DNSManagerViewKt$1() {
        // Arity 3 matches the three arguments Function3 passes to the generic invoke below.
        super(3);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        // The bridge casts scope and composer and unboxes the mask from any Number. Arguments of
        // other types throw ClassCastException. The result is always Unit.INSTANCE.
        invoke((d_2) scope, (l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(d_2 AnimatedVisibility, l_2 composer, int changed) {
        Intrinsics.g(AnimatedVisibility, "$this$AnimatedVisibility");
        if (n_2.O()) {
            // Key -1748362717 is the same key ComposableSingletons$DNSManagerViewKt passes to
            // c_2.c for lambda_1.
            n_2.Z(-1748362717, changed, -1, "eu.fenrozo.netguard.activities.dns.dnsmanager.ComposableSingletons$DNSManagerViewKt.lambda-1.<anonymous> (DNSManagerView.kt:87)");
        }
        h_2 modifier = v0_2.m(h_2.u_3, DimensionExtentionKt.getSdp(55, composer, 6));
        composer.e(733328855);
        h0_2 measurePolicy = x.h_2.h(b_2.a.n(), false, composer, 0);
        composer.e(-1323940314);
        e_2 density = composer.x(a1_2.e());
        r_2 layoutDirection = composer.x(a1_2.j());
        v2_2 viewConfiguration = composer.x(a1_2.n());
        g_2.a_2 nodeCompanion = g_2.s;
        Function0<g_2> factory = nodeCompanion.a();
        // content is built from the same modifier and is invoked only after the updater writes
        // below.
        Function3<t1_2<g_2>, l_2, Integer, Unit> content = w_2.a(modifier);
        if (!(composer.w() instanceof f_2)) {
            i_2.c();
        }
        composer.s();
        if (composer.n()) {
            composer.C(factory);
        } else {
            composer.G();
        }
        composer.u();
        l_2 updater = p2_2.a(composer);
        // The four p2_2.b calls write measure policy, density, layout direction and view
        // configuration into the updater, each paired with its own nodeCompanion accessor.
        p2_2.b(updater, measurePolicy, nodeCompanion.d());
        p2_2.b(updater, density, nodeCompanion.b());
        p2_2.b(updater, layoutDirection, nodeCompanion.c());
        p2_2.b(updater, viewConfiguration, nodeCompanion.f());
        composer.i();
        content.invoke(t1_2.a(t1_2.b(composer)), composer, 0);
        composer.e(2058660585);
        j_2 boxScope = j_2.a;
        AdmobBannerKt.AdmobBanner(null, composer, 0, 1);
        composer.N();
        composer.O();
        composer.N();
        composer.N();
        // This closes the trace under the same n_2.O() check that opened it, so both sides always
        // match.
        if (n_2.O()) {
            n_2.Y();
        }
    }
}
