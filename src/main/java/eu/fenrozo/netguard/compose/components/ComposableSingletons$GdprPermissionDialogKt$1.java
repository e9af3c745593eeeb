/*
 * Provides an empty two-argument content block, which ComposableSingletons$GdprPermissionDialogKt
 * stores as lambda_1 under key 435935430. Only the typed invoke does any work. The Object invoke
 * unpacks the flags with intValue and returns x_2.a.
 */
package eu.fenrozo.netguard.compose.components;

import dc.x_2;

import l0.l_2;
import l0.n_2;

import pc.p_2;

import qc.q_2;

final class ComposableSingletons$GdprPermissionDialogKt$1 extends q_2 implements p_2 {
    public static final ComposableSingletons$GdprPermissionDialogKt$1 INSTANCE;

    static {
        INSTANCE = new ComposableSingletons$GdprPermissionDialogKt$1();
    }

    ComposableSingletons$GdprPermissionDialogKt$1() {
        super(2);
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        this.invoke(((l_2) p1), ((Number) p2).intValue());
        return x_2.a;
    }

    public final void invoke(l_2 composer, int i) {
        // 0xB covers bits 0, 1 and 3, so masked flags of 2 with t() true skip through B. Otherwise
        // only the guarded n_2 calls run, and composer is not used beyond t().
        if ((i & 0xB) == 2 && composer.t()) {
            composer.B();
        } else {
            if (n_2.O()) {
                n_2.Z(435935430, i, -1, "eu.fenrozo.netguard.compose.components.ComposableSingletons$GdprPermissionDialogKt.lambda-1.<anonymous> (GdprPermissionDialog.kt:37)");
            }
            if (n_2.O()) {
                n_2.Y();
            }
        }
    }
}
