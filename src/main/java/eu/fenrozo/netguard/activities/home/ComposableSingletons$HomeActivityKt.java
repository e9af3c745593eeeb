/*
 * Builds six composable lambdas once, when the class initializes, and exposes each through a
 * getter. Each wrapper is created with the same key that its body passes to traceEventStart, which
 * keeps the two in step. The fields are public, static and not final, so anything that assigns one
 * changes what its getter returns from then on.
 */
package eu.fenrozo.netguard.activities.home;

import composable.ComposableLambdaKt;

import functions.Function2;

import kotlin.Unit;

import runtime.Composer;

public final class ComposableSingletons$HomeActivityKt {
    /**
     * INSTANCE exists only to reach the getters; all state sits in the static fields.
     */
    public static final ComposableSingletons$HomeActivityKt INSTANCE = new ComposableSingletons$HomeActivityKt();
    /**
     * Key 1061696676 must stay equal to the key used inside ComposableSingletons$HomeActivityKt$1;
     * the other five fields pair their keys the same way.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = ComposableLambdaKt.composableLambdaInstance(1061696676, false, ComposableSingletons$HomeActivityKt$1.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_2 = ComposableLambdaKt.composableLambdaInstance(283403022, false, ComposableSingletons$HomeActivityKt$2.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_3 = ComposableLambdaKt.composableLambdaInstance(1932552236, false, ComposableSingletons$HomeActivityKt$3.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_4 = ComposableLambdaKt.composableLambdaInstance(461494642, false, ComposableSingletons$HomeActivityKt$4.INSTANCE);
    public static Function2<Composer, Integer, Unit> lambda_5 = ComposableLambdaKt.composableLambdaInstance(-950380709, false, ComposableSingletons$HomeActivityKt$5.INSTANCE);
    /**
     * The wrappers are built in declaration order, and each body's INSTANCE is initialized when
     * its own class loads.
     */
    public static Function2<Composer, Integer, Unit> lambda_6 = ComposableLambdaKt.composableLambdaInstance(120585393, false, ComposableSingletons$HomeActivityKt$6.INSTANCE);

    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        // Returns the current static field, including any value assigned after initialization.
        return lambda_1;
    }

    public final Function2<Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }

    public final Function2<Composer, Integer, Unit> getLambda_3$app_release() {
        return lambda_3;
    }

    public final Function2<Composer, Integer, Unit> getLambda_4$app_release() {
        return lambda_4;
    }

    public final Function2<Composer, Integer, Unit> getLambda_5$app_release() {
        return lambda_5;
    }

    public final Function2<Composer, Integer, Unit> getLambda_6$app_release() {
        // Returns the wrapper around the crown entry.
        return lambda_6;
    }
}
