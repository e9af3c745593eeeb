/*
 * Draws the placeholder text "Search ..." with default styling, as a two-argument lambda taking
 * only a composer and a change mask.
 */
package eu.fenrozo.netguard.activities.faq;

import dc.Unit;

import f0.c2_2;

import l0.l_2;
import l0.n_2;

import pc.Function2;

import qc.Lambda;

final class ComposableSingletons$FaqActivityKt$1 extends Lambda implements Function2 {
    public static final ComposableSingletons$FaqActivityKt$1 INSTANCE = new ComposableSingletons$FaqActivityKt$1();

    ComposableSingletons$FaqActivityKt$1() {
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((l_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(l_2 composer, int changed) {
        // Skip recomposition when nothing relevant changed
        if ((changed & 11) == 2 && composer.t()) {
            composer.B();
            return;
        }
        if (n_2.O()) {
            // Key 198243701 is also the key used for lambda_1 in
            // ComposableSingletons$FaqActivityKt.
            n_2.Z(198243701, changed, -1, "eu.fenrozo.netguard.activities.faq.ComposableSingletons$FaqActivityKt.lambda-1.<anonymous> (FaqActivity.kt:98)");
        }
        c2_2.b("Search ...", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070);
        if (n_2.O()) {
            n_2.Y();
        }
    }
}
