/*
 * Builds five shared content blocks once in the static block and exposes them through public
 * static fields and getters. Each INSTANCE, from ComposableSingletons$GdprPermissionDialogKt$1 to
 * $5, is passed to c_2.c with the same key its invoke hands to n_2.Z. The result is then cast to
 * the two- or three-argument type. lambda_1 and lambda_2 draw nothing, lambda_3 is the title text,
 * and lambda_4 and lambda_5 are button labels.
 */
package eu.fenrozo.netguard.compose.components;

import dc.x_2;

import l0.l_2;

import pc.p_2;
import pc.q_2;

import s0.c_2;

import x.t0_2;

public final class ComposableSingletons$GdprPermissionDialogKt {
    public static final ComposableSingletons$GdprPermissionDialogKt INSTANCE;
    public static p_2<l_2, Integer, x_2> lambda_1;
    public static p_2<l_2, Integer, x_2> lambda_2;
    public static p_2<l_2, Integer, x_2> lambda_3;
    public static q_2<t0_2, l_2, Integer, x_2> lambda_4;
    public static q_2<t0_2, l_2, Integer, x_2> lambda_5;

    static {
        INSTANCE = new ComposableSingletons$GdprPermissionDialogKt();
        // The raw result of c_2.c is cast first to the plain p_2 and then to the typed form. Keep
        // each key here equal to the one passed to n_2.Z inside the matching class.
        ComposableSingletons$GdprPermissionDialogKt.lambda_1 = (p_2<l_2, Integer, x_2>) (p_2) c_2.c(435935430, false,
                ComposableSingletons$GdprPermissionDialogKt$1.INSTANCE);
        ComposableSingletons$GdprPermissionDialogKt.lambda_2 = (p_2<l_2, Integer, x_2>) (p_2) c_2.c(-108937144, false,
                ComposableSingletons$GdprPermissionDialogKt$2.INSTANCE);
        ComposableSingletons$GdprPermissionDialogKt.lambda_3 = (p_2<l_2, Integer, x_2>) (p_2) c_2.c(-653809718, false,
                ComposableSingletons$GdprPermissionDialogKt$3.INSTANCE);
        // lambda_4 and lambda_5 take a t0_2 scope before the composer and flags, so they are
        // stored as q_2 rather than p_2.
        ComposableSingletons$GdprPermissionDialogKt.lambda_4 = (q_2<t0_2, l_2, Integer, x_2>) (q_2) c_2.c(-943234361,
                false, ComposableSingletons$GdprPermissionDialogKt$4.INSTANCE);
        ComposableSingletons$GdprPermissionDialogKt.lambda_5 = (q_2<t0_2, l_2, Integer, x_2>) (q_2) c_2.c(1273570992,
                false, ComposableSingletons$GdprPermissionDialogKt$5.INSTANCE);
    }

    /**
     * Each field is public and not final, so each getter returns the value stored at the time of
     * the call. That value is the wrapped block unless something reassigns it.
     */
    public final p_2<l_2, Integer, x_2> getLambda_1$app_release() {
        return ComposableSingletons$GdprPermissionDialogKt.lambda_1;
    }

    public final p_2<l_2, Integer, x_2> getLambda_2$app_release() {
        return ComposableSingletons$GdprPermissionDialogKt.lambda_2;
    }

    public final p_2<l_2, Integer, x_2> getLambda_3$app_release() {
        return ComposableSingletons$GdprPermissionDialogKt.lambda_3;
    }

    public final q_2<t0_2, l_2, Integer, x_2> getLambda_4$app_release() {
        return ComposableSingletons$GdprPermissionDialogKt.lambda_4;
    }

    public final q_2<t0_2, l_2, Integer, x_2> getLambda_5$app_release() {
        return ComposableSingletons$GdprPermissionDialogKt.lambda_5;
    }
}
