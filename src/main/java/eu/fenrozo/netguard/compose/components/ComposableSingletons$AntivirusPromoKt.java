/*
 * Holds one shared, wrapped copy of the content from ComposableSingletons$AntivirusPromoKt$1, made
 * once in the static block.
 */
package eu.fenrozo.netguard.compose.components;

import dc.x_2;

import l0.l_2;

import pc.q_2;

import s0.c_2;

import x.t0_2;

public final class ComposableSingletons$AntivirusPromoKt {
    public static final ComposableSingletons$AntivirusPromoKt INSTANCE;
    public static q_2<t0_2, l_2, Integer, x_2> lambda_1;

    static {
        INSTANCE = new ComposableSingletons$AntivirusPromoKt();

        // -1074037925 is the same key that the wrapped lambda passes to n_2.Z, and false is passed
        // as the second argument.
        ComposableSingletons$AntivirusPromoKt.lambda_1 = (q_2<t0_2, l_2, Integer, x_2>) (q_2) c_2.c(-1074037925, false,
                ComposableSingletons$AntivirusPromoKt$1.INSTANCE);
    }

    /**
     * lambda_1 is public and not final, so this getter returns whatever value is stored at the
     * time of the call.
     */
    public final q_2<t0_2, l_2, Integer, x_2> getLambda_1$app_release() {
        return ComposableSingletons$AntivirusPromoKt.lambda_1;
    }
}
