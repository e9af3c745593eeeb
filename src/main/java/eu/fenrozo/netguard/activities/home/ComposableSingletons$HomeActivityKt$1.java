/*
 * Draws a row padded by 16 dp that holds one centred text. The text's wording depends on
 * CommonUtils.requireRunInBgPermission(): either a message followed by "Allow background", or a
 * different message followed by "Click here to learn more". In both cases the suffix alone is
 * styled with the theme's surface color and no decoration. The body opens nested groups and a
 * layout node on the composer, then closes them in reverse order, so each start must keep its
 * matching end. ComposableSingletons$HomeActivityKt wraps the single shared INSTANCE as lambda_1.
 */
package eu.fenrozo.netguard.activities.home;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import com.shortc.adfree.adblocker.R;

import eu.fenrozo.netguard.utils.CommonUtils;

import foundation.Arrangement;
import foundation.PaddingKt;
import foundation.RowKt;
import foundation.RowScope;
import foundation.RowScopeInstance;

import functions.Function0;
import functions.Function2;
import functions.Function3;

import internal.Lambda;

import kotlin.Unit;

import layout.Materializer;
import layout.MeasurePolicy;

import material.MaterialTheme;
import material.TextKt;

import node.ComposeUiNode;

import res.StringResources;

import runtime.Applier;
import runtime.ApplierUtils;
import runtime.Composer;
import runtime.ComposerKt;
import runtime.SkippableUpdater;
import runtime.Updater;

import style.TextAlign;
import style.TextDecoration;

import text.AnnotatedString;
import text.SpanStyle;

import ui.Alignment;
import ui.Modifier;

import unit.Density;
import unit.Dp;
import unit.LayoutDirection;

import util.ColorUtils;

final class ComposableSingletons$HomeActivityKt$1 extends Lambda implements Function2<Composer, Integer, Unit> {
    /**
     * Holds no state, so one shared instance can serve every composition.
     */
    public static final ComposableSingletons$HomeActivityKt$1 INSTANCE = new ComposableSingletons$HomeActivityKt$1();

    ComposableSingletons$HomeActivityKt$1() {
        // The arity of 2 matches Function2: the composer and the change flags.
        super(2);
    }

    @Override
    public Unit invoke(Composer composer, Integer num) {
        // Unboxes the flags and delegates to the primitive overload; a null Integer would throw
        // NullPointerException here.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(Composer composer, int i) {
        // The body is skipped only when the flags masked with 11 equal 2 and the composer is
        // skipping. For example, i = 2 gives 2 & 11 = 2, so it skips if the composer allows; i = 0
        // gives 0, so it always runs.
        if ((i & 11) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                // This key equals the one passed to composableLambdaInstance for lambda_1 in
                // ComposableSingletons$HomeActivityKt.
                ComposerKt.traceEventStart(1061696676, i, -1, "eu.fenrozo.netguard.activities.home.ComposableSingletons$HomeActivityKt.lambda-1.<anonymous> (HomeActivity.kt:374)");
            }
            Modifier.Companion companion = Modifier.Companion;
            Modifier modifier = PaddingKt.padding(companion, Dp.fromInt(16));
            composer.startReplaceableGroup(693286680);
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composer, 0);
            composer.startReplaceableGroup(-1323940314);
            // Density, layout direction and view configuration are read here so they can be set on
            // the row node once it exists.
            Density density = (Density) composer.consume(CompositionLocalsKt.getLocalDensity());
            LayoutDirection layoutDirection = (LayoutDirection) composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
            ViewConfiguration viewConfiguration = (ViewConfiguration) composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> constructor = nodeCompanion.constructor();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = Materializer.materializerOf(modifier);
            // Fails immediately if the composer's applier is not an Applier, before any node is
            // touched.
            if (!(composer.getApplier() instanceof Applier)) {
                ApplierUtils.throwInvalidApplier();
            }
            composer.startReusableNode();
            // On first insertion a new node is built from the constructor; on recomposition the
            // existing node at this slot is reused.
            if (composer.getInserting()) {
                composer.createNode(constructor);
            } else {
                composer.useNode();
            }
            composer.disableReusing();
            Composer updater = Updater.create(composer);
            Updater.set(updater, measurePolicy, nodeCompanion.setMeasurePolicy());
            Updater.set(updater, density, nodeCompanion.setDensity());
            Updater.set(updater, layoutDirection, nodeCompanion.setLayoutDirection());
            Updater.set(updater, viewConfiguration, nodeCompanion.setViewConfiguration());
            composer.enableReusing();
            // Applies the padded modifier to the node that was just created or reused.
            materializerOf.invoke(SkippableUpdater.box(SkippableUpdater.create(composer)), composer, 0);
            composer.startReplaceableGroup(2058660585);
            RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
            AnnotatedString annotatedString = null;
            if (CommonUtils.INSTANCE.requireRunInBgPermission()) {
                // Each branch uses its own group key, so switching branches replaces the group's
                // content instead of reusing the other branch's slots.
                composer.startReplaceableGroup(-473268593);
                AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
                builder.append(StringResources.stringResource(R.string.msg_app_killed_oppo, composer, 0));
                MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                // pushStyle returns an index; the later pop(pushStyle) closes the span, so only
                // text appended in between gets the surface color.
                int pushStyle = builder.pushStyle(new SpanStyle(materialTheme.colors(composer, MaterialTheme.stable).getSurfaceColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getNone(), null, 12286, null));
                try {
                    builder.append("Allow background");
                    Unit unit = Unit.INSTANCE;
                    builder.pop(pushStyle);
                    annotatedString = builder.toAnnotatedString();
                    // This group is ended only on the normal path; if an append throws, the style
                    // is popped and the throwable is rethrown.
                    composer.endReplaceableGroup();
                } catch (Throwable th) {
                    // Closes the span even on failure, so the builder's style stack stays balanced
                    // before the exception propagates.
                    builder.pop(pushStyle);
                    throw th;
                }
            } else {
                composer.startReplaceableGroup(-473268056);
                AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
                builder.append(StringResources.stringResource(R.string.error_app_killed, composer, 0));
                MaterialTheme materialTheme = MaterialTheme.INSTANCE;
                int pushStyle = builder.pushStyle(new SpanStyle(materialTheme.colors(composer, MaterialTheme.stable).getSurfaceColor(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecoration.Companion.getNone(), null, 12286, null));
                try {
                    builder.append("Click here to learn more");
                    Unit unit = Unit.INSTANCE;
                    builder.pop(pushStyle);
                    annotatedString = builder.toAnnotatedString();
                    composer.endReplaceableGroup();
                } catch (Throwable th) {
                    builder.pop(pushStyle);
                    throw th;
                }
            }
            MaterialTheme materialTheme = MaterialTheme.INSTANCE;
            // The text takes a row weight of 0.85, is centre-aligned and uses the subtitle style.
            // annotatedString is never null here, because both branches assign it.
            TextKt.Text(annotatedString, RowScope.weight$default(rowScopeInstance, companion, 0.85f, false, 2, null), ColorUtils.toLong(materialTheme.colors(composer, MaterialTheme.stable)), 0L, null, null, null, 0L, null, TextAlign.box(TextAlign.Companion.getCenter()), 0L, 0, false, 0, 0, null, null, materialTheme.typography(composer, MaterialTheme.stable).getSubtitleStyle(), composer, 0, 0, 130552);
            // Closes, in reverse order of opening: the inner content group, the node, then the two
            // outer layout groups.
            composer.endReplaceableGroup();
            composer.endNode();
            composer.endReplaceableGroup();
            composer.endReplaceableGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Leaves the output of the previous composition in place.
            composer.skipToGroupEnd();
        }
    }
}
