/*
 * Renders the word "Connect" inside a scope named OutlinedButton. The colour comes from
 * theme.a(...).e() on the theme object l0_2.a, and the text style is built by a_2.a from theme.c.
 * A change mask lets an unchanged call skip its body.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager;

import dc.Unit;

import f0.c2_2;
import f0.l0_2;

import h2.j_2;

import l0.l_2;
import l0.n_2;

import pc.Function3;

import qc.Intrinsics;
import qc.Lambda;

import v5.a_2;

import w1.h0_2;

import x.t0_2;

final class ComposableSingletons$DNSManagerViewKt$2 extends Lambda implements Function3 {
    public static final ComposableSingletons$DNSManagerViewKt$2 INSTANCE = new ComposableSingletons$DNSManagerViewKt$2();

    ComposableSingletons$DNSManagerViewKt$2() {
        super(3);
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        invoke((t0_2) scope, (l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(t0_2 OutlinedButton, l_2 composer, int changed) {
        Intrinsics.g(OutlinedButton, "$this$OutlinedButton");
        // Skip recomposition when nothing relevant changed
        if ((changed & 0x51) == 16 && composer.t()) {
            composer.B();
            return;
        }
        if (n_2.O()) {
            // Key 756599001 matches the key given to c_2.c for lambda_2, tying this body to that
            // field.
            n_2.Z(756599001, changed, -1, "eu.fenrozo.netguard.activities.dns.dnsmanager.ComposableSingletons$DNSManagerViewKt.lambda-2.<anonymous> (DNSManagerView.kt:184)");
        }
        l0_2 theme = l0_2.a;
        int stable = l0_2.b;
        h0_2 textStyle = a_2.a(theme.c(composer, stable));
        c2_2.b("Connect", null, theme.a(composer, stable).e(), 0L, null, null, null, 0L, null, j_2.g(j_2.b.a()), 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65018);
        if (n_2.O()) {
            n_2.Y();
        }
    }
}
