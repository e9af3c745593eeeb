/*
 * Stores the FAQ search placeholder lambda once in a static field, wrapped by c_2.c under key
 * 198243701, and returns that same object from its getter.
 */
package eu.fenrozo.netguard.activities.faq;

import dc.Unit;

import l0.l_2;

import pc.Function2;

import s0.c_2;

public final class ComposableSingletons$FaqActivityKt {
    public static final ComposableSingletons$FaqActivityKt INSTANCE = new ComposableSingletons$FaqActivityKt();

    public static Function2<l_2, Integer, Unit> lambda_1 = (Function2<l_2, Integer, Unit>) (Function2) c_2.c(198243701, false, ComposableSingletons$FaqActivityKt$1.INSTANCE);

    public final Function2<l_2, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }
}
