/*
 * Supplies button content for lambda_4 of ComposableSingletons$GdprPermissionDialogKt under key
 * -943234361. It draws the buy_premium_gdpr string resource, read through f_2.a, in color g() with
 * alignment a() over the theme's c().a() type style. It uses the same skip rule and guarded n_2
 * calls as the other content blocks.
 */
package eu.fenrozo.netguard.compose.components;

import dc.x_2;

import f0.c2_2;
import f0.l0_2;

import h2.j_2;

import l0.l_2;
import l0.n_2;

import qc.p_2;
import qc.q_2;

import t1.f_2;

import w1.h0_2;

import x.t0_2;

final class ComposableSingletons$GdprPermissionDialogKt$4 extends q_2 implements pc.q_2 {
    public static final ComposableSingletons$GdprPermissionDialogKt$4 INSTANCE;

    static {
        INSTANCE = new ComposableSingletons$GdprPermissionDialogKt$4();
    }

    ComposableSingletons$GdprPermissionDialogKt$4() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.invoke(((t0_2) p1), ((l_2) p2), ((Number) p3).intValue());
        return x_2.a;
    }

    public final void invoke(t0_2 $this$Button, l_2 composer, int i) {
        p_2.g($this$Button, "$this$Button");
        // 81 covers bits 0, 4 and 6. i = 16 with t() true skips through B, while i = 17 or i = 0
        // draws the label.
        if ((i & 81) == 16 && composer.t()) {
            composer.B();
        } else {
            if (n_2.O()) {
                n_2.Z(-943234361, i, -1, "eu.fenrozo.netguard.compose.components.ComposableSingletons$GdprPermissionDialogKt.lambda-4.<anonymous> (GdprPermissionDialog.kt:65)");
            }
            String text = f_2.a(com.shortc.adfree.adblocker.R.string.buy_premium_gdpr, composer, 0);
            h0_2 textStyle = l0_2.a.c(composer, l0_2.b).a();
            long textColor = b1.h0_2.b.g();
            // 65018 is 0xFDFA. Bits 0, 2 and 9 are clear, matching the text, textColor and
            // alignment given here. The null modifier in slot 1 is a placeholder.
            c2_2.b(text, null, textColor, 0L, null, null, null, 0L, null, j_2.g(j_2.b.a()), 0L, 0, false, 0, 0, null,
                    textStyle, composer, 384, 0, 65018);
            if (n_2.O()) {
                n_2.Y();
            }
        }
    }
}
