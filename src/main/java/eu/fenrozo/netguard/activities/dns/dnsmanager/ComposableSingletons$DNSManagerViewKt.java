/*
 * Exposes the two DNS manager lambda bodies as static fields, each wrapped once by c_2.c with the
 * same key its body passes to the trace call. The getters return the field itself, so every caller
 * gets the same wrapped object.
 */
package eu.fenrozo.netguard.activities.dns.dnsmanager;

import dc.Unit;

import l0.l_2;

import pc.Function3;

import s.d_2;

import s0.c_2;

import x.t0_2;

public final class ComposableSingletons$DNSManagerViewKt {
    public static final ComposableSingletons$DNSManagerViewKt INSTANCE = new ComposableSingletons$DNSManagerViewKt();

    /**
     * These fields are public and not final, so any assignment to them changes what the getters
     * return.
     */
    public static Function3<d_2, l_2, Integer, Unit> lambda_1 = (Function3<d_2, l_2, Integer, Unit>) (Function3) c_2.c(-1748362717, false, ComposableSingletons$DNSManagerViewKt$1.INSTANCE);
    public static Function3<t0_2, l_2, Integer, Unit> lambda_2 = (Function3<t0_2, l_2, Integer, Unit>) (Function3) c_2.c(756599001, false, ComposableSingletons$DNSManagerViewKt$2.INSTANCE);

    public final Function3<d_2, l_2, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    public final Function3<t0_2, l_2, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }
}
