/*
 * Supplies the three-argument content that ComposableSingletons$AntivirusPromoKt wraps under key
 * -1074037925. It draws the text "Install Now" with a modifier from i0_2.k and getSdp(8), styled
 * with the theme's c().a() style and the a().e() color. The Object invoke only casts its arguments
 * and returns x_2.a.
 */
package eu.fenrozo.netguard.compose.components;

import dc.x_2;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import f0.c2_2;
import f0.l0_2;

import l0.l_2;
import l0.n_2;

import qc.p_2;
import qc.q_2;

import w0.h_2;

import w1.h0_2;

import x.i0_2;
import x.t0_2;

final class ComposableSingletons$AntivirusPromoKt$1 extends q_2 implements pc.q_2 {
    public static final ComposableSingletons$AntivirusPromoKt$1 INSTANCE;

    static {
        INSTANCE = new ComposableSingletons$AntivirusPromoKt$1();
    }

    ComposableSingletons$AntivirusPromoKt$1() {
        super(3);
    }

    @Override
    public Object invoke(Object p1, Object p2, Object p3) {
        this.invoke(((t0_2) p1), ((l_2) p2), ((Number) p3).intValue());
        return x_2.a;
    }

    public final void invoke(t0_2 $this$OutlinedButton, l_2 composer, int i) {
        p_2.g($this$OutlinedButton, "$this$OutlinedButton");
        // 81 covers bits 0, 4 and 6. The body is skipped only when the masked flags are exactly 16
        // and t() returns true. For example, i = 16 skips, while i = 17 runs the body.
        if ((i & 81) == 16 && composer.t()) {
            composer.B();
        } else {
            if (n_2.O()) {
                n_2.Z(-1074037925, i, -1, "eu.fenrozo.netguard.compose.components.ComposableSingletons$AntivirusPromoKt.lambda-1.<anonymous> (AntivirusPromo.kt:95)");
            }
            String str = "Install Now";
            l0_2 theme = l0_2.a;
            int stable = l0_2.b;
            h0_2 textStyle = h0_2.c(theme.c(composer, stable).a(), theme.a(composer, stable).e(), 0L, null, null, null,
                    null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null,
                    4194302, null);
            // In i0_2.k the 2 marks the second value, 0.0f, as a placeholder, so only the
            // getSdp(8) amount applies. The mask 65532 (0xFFFC) keeps just the text and the
            // modifier.
            c2_2.b(str, i0_2.k(h_2.u_3, DimensionExtentionKt.getSdp(8, composer, 6), 0.0f, 2, null), 0L, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6, 0, 65532);
            if (n_2.O()) {
                n_2.Y();
            }
        }
    }
}
