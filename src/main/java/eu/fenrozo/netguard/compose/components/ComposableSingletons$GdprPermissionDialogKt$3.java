/*
 * Draws the title text "GDPR Ads Consent" and is stored as lambda_3 of
 * ComposableSingletons$GdprPermissionDialogKt under key -653809718. Its style takes the theme's
 * c().d() type style with the color a().l() from the same theme.
 */
package eu.fenrozo.netguard.compose.components;

import dc.x_2;

import f0.c2_2;
import f0.l0_2;

import l0.l_2;
import l0.n_2;

import pc.p_2;

import qc.q_2;

import w1.h0_2;

final class ComposableSingletons$GdprPermissionDialogKt$3 extends q_2 implements p_2 {
    public static final ComposableSingletons$GdprPermissionDialogKt$3 INSTANCE;

    static {
        INSTANCE = new ComposableSingletons$GdprPermissionDialogKt$3();
    }

    ComposableSingletons$GdprPermissionDialogKt$3() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        this.invoke(((l_2) p1), ((Number) p2).intValue());
        return x_2.a;
    }

    public final void invoke(l_2 composer, int i) {
        // Masked flags of 2 with t() true skip through B. For example, i = 2 skips, while i = 3 or
        // i = 0 draws the text.
        if ((i & 0xB) == 2 && composer.t()) {
            composer.B();
        } else {
            if (n_2.O()) {
                n_2.Z(-653809718, i, -1, "eu.fenrozo.netguard.compose.components.ComposableSingletons$GdprPermissionDialogKt.lambda-3.<anonymous> (GdprPermissionDialog.kt:30)");
            }
            String str = "GDPR Ads Consent";
            l0_2 theme = l0_2.a;
            int stable = l0_2.b;
            // Only the color slot is filled. The mask 4194302 sets bits 1 to 21 so that every
            // later slot keeps its placeholder.
            h0_2 textStyle = h0_2.c(theme.c(composer, stable).d(), theme.a(composer, stable).l(), 0L, null, null, null,
                    null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null,
                    4194302, null);
            // 65534 is 0xFFFE, so only bit 0 is clear. Only the text is given, and the null
            // modifier and every later slot are placeholders.
            c2_2.b(str, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, composer, 6,
                    0, 65534);
            if (n_2.O()) {
                n_2.Y();
            }
        }
    }
}
