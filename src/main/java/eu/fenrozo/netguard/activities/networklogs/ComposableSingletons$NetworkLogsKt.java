/*
 * Registry for the five composable lambdas of this package. Each is built once at class load by
 * wrapping a ComposableSingletons$NetworkLogsKt$N INSTANCE with composableLambdaInstance, under
 * the same key that lambda passes to traceEventStart. Every reader of a field gets that one shared
 * wrapper object. Callers reach the wrappers through the getters, which return the current field
 * values.
 */
package eu.fenrozo.netguard.activities.networklogs;

import dc.Unit;

import l0.Composer;

import pc.Function2;
import pc.Function3;

import s0.ComposableLambdaKt;

import x.RowScope;

import y.LazyItemScope;

public final class ComposableSingletons$NetworkLogsKt {
    public static final ComposableSingletons$NetworkLogsKt INSTANCE = new ComposableSingletons$NetworkLogsKt();

    /**
     * Each key here matches the one its lambda passes to traceEventStart, e.g. -350845844 for
     * lambda_1, so edit both together. The false argument builds the wrapper untracked.
     */
    public static Function2<Composer, Integer, Unit> lambda_1 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-350845844, false, ComposableSingletons$NetworkLogsKt$1.INSTANCE);

    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_2 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(629443452, false, ComposableSingletons$NetworkLogsKt$2.INSTANCE);

    public static Function3<RowScope, Composer, Integer, Unit> lambda_3 = (Function3<RowScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(457513495, false, ComposableSingletons$NetworkLogsKt$3.INSTANCE);

    public static Function3<LazyItemScope, Composer, Integer, Unit> lambda_4 = (Function3<LazyItemScope, Composer, Integer, Unit>) (Function3) ComposableLambdaKt.composableLambdaInstance(-472011206, false, ComposableSingletons$NetworkLogsKt$4.INSTANCE);

    public static Function2<Composer, Integer, Unit> lambda_5 = (Function2<Composer, Integer, Unit>) (Function2) ComposableLambdaKt.composableLambdaInstance(-434754736, false, ComposableSingletons$NetworkLogsKt$5.INSTANCE);

    /**
     * The getters read the static fields at call time, so any reassignment of a field shows in
     * later calls.
     */
    public final Function2<Composer, Integer, Unit> getLambda_1$app_release() {
        return lambda_1;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_2$app_release() {
        return lambda_2;
    }

    public final Function3<RowScope, Composer, Integer, Unit> getLambda_3$app_release() {
        return lambda_3;
    }

    public final Function3<LazyItemScope, Composer, Integer, Unit> getLambda_4$app_release() {
        return lambda_4;
    }

    public final Function2<Composer, Integer, Unit> getLambda_5$app_release() {
        return lambda_5;
    }
}
