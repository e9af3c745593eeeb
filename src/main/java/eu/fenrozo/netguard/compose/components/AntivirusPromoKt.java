/*
 * Renders a promotion card for another app from a CustomAppPromotionData and an install callback.
 * AntivirusPromo checks whether either argument changed, places PromoCardContent inside a themed
 * container, and registers PromoRestart so the runtime can re-run it with the same arguments.
 * PromoCardContent builds the layout from nested groups and nodes. An outer column holds the
 * title, a row, and a column with the button. The row holds the antivirus drawable and an inner
 * column with the app name and subtext. The click handler is an InstallClick kept in the
 * composer's slot table and created again only when onInstall changes.
 */
package eu.fenrozo.netguard.compose.components;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.BorderStrokeKt;
import androidx.compose.foundation.ImageKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;

import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.material.ButtonColors;
import androidx.compose.material.ButtonDefaults;
import androidx.compose.material.ButtonKt;
import androidx.compose.material.MaterialTheme;
import androidx.compose.material.SurfaceKt;
import androidx.compose.material.TextKt;

import androidx.compose.runtime.Applier;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SkippableUpdater;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;

import colors.ColorKt;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;
import eu.fenrozo.netguard.helper.CustomAppPromotionData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import typography.TypographyColorKt;

/**
 * Holder of the composable function; the nested classes are the lambdas that AntivirusPromo hands
 * to the runtime.
 */
public final class AntivirusPromoKt {
    /**
     * $changed packs one three-bit slot per parameter after bit 0, the force bit: mask 14 covers
     * data and mask 112 covers onInstall. A slot of 0 means the caller does not know whether the
     * value changed, so the value is compared here.
     */
    public static final void AntivirusPromo(CustomAppPromotionData data, Function0<Unit> onInstall, Composer $composer, int $changed) {
        int dirty;
        Intrinsics.checkNotNullParameter(data, "data");
        Intrinsics.checkNotNullParameter(onInstall, "onInstall");
        // The restart group keyed -915445414 is closed by endRestartGroup on both the compose path
        // and the skip path.
        Composer composer = $composer.startRestartGroup(-915445414);
        // Compares data with the value stored in the slot table: 4 marks it changed, 2 marks it
        // the same.
        if (($changed & 14) == 0) {
            dirty = (composer.changed(data) ? 4 : 2) | $changed;
        } else {
            dirty = $changed;
        }
        int i = $changed & 112;
        int dirty2 = dirty;
        // Same test for onInstall in the next slot, using changedInstance: 32 if changed, 16 if
        // the same.
        if (i == 0) {
            dirty2 |= composer.changedInstance(onInstall) ? 32 : 16;
        }
        // Skip only when no argument changed and the composer allows skipping
        if ((dirty2 & 91) != 18 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-915445414, dirty2, -1, "eu.fenrozo.netguard.compose.components.AntivirusPromo (AntivirusPromo.kt:40)");
            }
            int stable = MaterialTheme.$stable;
            // The card shape is read from the current MaterialTheme shapes, so it follows the
            // theme in use.
            CornerBasedShape shape = MaterialTheme.INSTANCE.getShapes(composer, stable).b();
            // The container receives the modifier built from 16, the theme shape, the surface
            // background colour from ColorKt, a getSdp(2) value, and PromoCardContent capturing
            // data, onInstall and dirty2. composableLambda with key 1126963197 keeps one lambda
            // object across recompositions and updates what it captures.
            SurfaceKt.a(PaddingKt.i(Modifier.Companion, Dp.i(16)), shape, 0L, ColorKt.getSurfaceBackground(MaterialTheme.INSTANCE.getColors(composer, stable)), null, DimensionExtentionKt.getSdp(2, composer, 6), (Function2) ComposableLambdaKt.composableLambda(composer, 1126963197, true, new PromoCardContent(data, onInstall, dirty2)), composer, 1572870, 20);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // Nothing changed and skipping is allowed, so the composer jumps past the group and
            // the earlier output stays in place.
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns null when nothing read in the body can invalidate it. Otherwise
        // PromoRestart is registered so this function can be re-run on its own.
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PromoRestart(data, onInstall, $changed));
        }
    }

    // Content of the promotion card: title, icon with app name and subtext, install button
    static final class PromoCardContent extends Lambda implements Function2 {
        /**
         * Captured at construction from AntivirusPromo: the data shown, the flags dirty2, and the
         * callback the button forwards to.
         */
        final CustomAppPromotionData $data;
        final int $dirty;
        final Function0<Unit> $onInstall;

        PromoCardContent(CustomAppPromotionData customAppPromotionData, Function0<Unit> onInstall, int dirty) {
            super(2);
            this.$data = customAppPromotionData;
            this.$onInstall = onInstall;
            this.$dirty = dirty;
        }

        /**
         * Bridge for the generic Function2 interface: the runtime passes a boxed Integer, which is
         * unboxed and forwarded to the typed overload.
         */
        @Override
        public Object invoke(Object composer, Object changed) {
            invoke((Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }

        /**
         * Each layout node is built in the same order. Open the replaceable groups, compute the
         * measure policy, and read density, layout direction and view configuration from
         * composition locals. Create the node on first composition or reuse it later, hand it
         * those values, apply the modifier through materializerOf, then emit the children. The
         * closing calls mirror this order exactly, or the slot table gets out of step.
         */
        public final void invoke(Composer $composer, int $changed) {
            // Runs unless the flags masked by 11 equal 2 and the composer allows skipping.
            if (($changed & 11) != 2 || !$composer.getSkipping()) {
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(1126963197, $changed, -1, "eu.fenrozo.netguard.compose.components.AntivirusPromo.<anonymous> (AntivirusPromo.kt:47)");
                }
                Modifier mod = SizeKt.l(BackgroundKt.b(Modifier.Companion, ColorKt.getSurfaceBackground(MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable)), null, 2, null), 0.0f, 1, null);
                Modifier modifier = Modifier.Companion;
                // Both values are getSdp(8); they go to the padding call on the background
                // modifier, with sdp2 first.
                float sdp = DimensionExtentionKt.getSdp(8, $composer, 6);
                float sdp2 = DimensionExtentionKt.getSdp(8, $composer, 6);
                Modifier paddedModifier = PaddingKt.j(mod, sdp2, sdp);
                CustomAppPromotionData customAppPromotionData = this.$data;
                Function0<Unit> onInstall = this.$onInstall;
                // Outer column: its four groups and its node stay open until the end of the
                // method, so the row and the button column below become its children.
                $composer.startReplaceableGroup(-483455358);
                Alignment.Companion companion = Alignment.Companion;
                MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), companion.getStart(), $composer, 0);
                $composer.startReplaceableGroup(-1323940314);
                // These locals are read at this point and handed to the node together with the
                // measure policy, so a change in any of them reaches the node on the next pass.
                Density density = $composer.consume(CompositionLocalsKt.getLocalDensity());
                LayoutDirection layoutDirection = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                ViewConfiguration viewConfiguration = $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
                Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf = LayoutKt.materializerOf(paddedModifier);
                if (!($composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                // getInserting is true the first time this node is composed, so a node is created
                // from ComposeUiNode's constructor; later passes reuse the existing node.
                if ($composer.getInserting()) {
                    $composer.createNode(constructor);
                } else {
                    $composer.useNode();
                }
                $composer.disableReusing();
                Composer updater = Updater.a($composer);
                Updater.b(updater, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                Updater.b(updater, density, ComposeUiNode.Companion.getSetDensity());
                Updater.b(updater, layoutDirection, ComposeUiNode.Companion.getSetLayoutDirection());
                Updater.b(updater, viewConfiguration, ComposeUiNode.Companion.getSetViewConfiguration());
                $composer.enableReusing();
                // materializerOf applies the paddedModifier chain to the node that was just set
                // up, before any child is emitted.
                materializerOf.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                $composer.startReplaceableGroup(2058660585);
                ColumnScopeInstance columnScopeInstance = ColumnScopeInstance.INSTANCE;
                // Title text with a style built from the theme typography and a theme colour. The
                // 4194302 and 65534 are default bitmasks telling the callee which trailing
                // arguments to fill in itself.
                TextKt.b(customAppPromotionData.getTitle(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.c(MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).d(), MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable).e(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302, null), $composer, 0, 0, 65534);
                // Spacer between the title and the row, sized from getSdp(16).
                SpacerKt.Spacer(SizeKt.m(modifier, DimensionExtentionKt.getSdp(16, $composer, 6)), $composer, 0);
                Modifier mod2 = SizeKt.l(Modifier.Companion, 0.0f, 1, null);
                Alignment.Vertical central = companion.getCenterVertically();
                Arrangement arrangement = Arrangement.INSTANCE;
                Arrangement.Horizontal horizontal = arrangement.getStart();
                // Row group keyed 693286680: its measure policy uses start arrangement and
                // vertical centring, and it holds the image, a spacer and the inner text column.
                $composer.startReplaceableGroup(693286680);
                MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(horizontal, central, $composer, 48);
                $composer.startReplaceableGroup(-1323940314);
                Density density2 = $composer.consume(CompositionLocalsKt.getLocalDensity());
                LayoutDirection layoutDirection2 = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                ViewConfiguration viewConfiguration2 = $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
                Function0<ComposeUiNode> constructor2 = ComposeUiNode.Companion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf2 = LayoutKt.materializerOf(mod2);
                if (!($composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(constructor2);
                } else {
                    $composer.useNode();
                }
                $composer.disableReusing();
                Composer updater2 = Updater.a($composer);
                Updater.b(updater2, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                Updater.b(updater2, density2, ComposeUiNode.Companion.getSetDensity());
                Updater.b(updater2, layoutDirection2, ComposeUiNode.Companion.getSetLayoutDirection());
                Updater.b(updater2, viewConfiguration2, ComposeUiNode.Companion.getSetViewConfiguration());
                $composer.enableReusing();
                materializerOf2.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                $composer.startReplaceableGroup(2058660585);
                RowScopeInstance rowScopeInstance = RowScopeInstance.INSTANCE;
                // The antivirus drawable is loaded with painterResource and given a modifier built
                // from getSdp(36).
                ImageKt.Image(PainterResources_androidKt.painterResource(com.shortc.adfree.adblocker.R.drawable.antivirus, $composer, 0), "", SizeKt.q(Modifier.Companion, DimensionExtentionKt.getSdp(36, $composer, 6)), null, null, 0.0f, null, $composer, 56, 120);
                SpacerKt.Spacer(SizeKt.u(Modifier.Companion, DimensionExtentionKt.getSdp(8, $composer, 6)), $composer, 0);
                Modifier modifier3 = Modifier.Companion;
                Modifier mod3 = SizeKt.l(modifier3, 0.0f, 1, null);
                // Inner column for app name and subtext, opened inside the row so it follows the
                // image along the row.
                $composer.startReplaceableGroup(-483455358);
                MeasurePolicy textColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), companion.getStart(), $composer, 0);
                $composer.startReplaceableGroup(-1323940314);
                Density density3 = $composer.consume(CompositionLocalsKt.getLocalDensity());
                LayoutDirection layoutDirection3 = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                ViewConfiguration viewConfiguration3 = $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
                Function0<ComposeUiNode> constructor3 = ComposeUiNode.Companion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf3 = LayoutKt.materializerOf(mod3);
                if (!($composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(constructor3);
                } else {
                    $composer.useNode();
                }
                $composer.disableReusing();
                Composer updater3 = Updater.a($composer);
                Updater.b(updater3, textColumnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                Updater.b(updater3, density3, ComposeUiNode.Companion.getSetDensity());
                Updater.b(updater3, layoutDirection3, ComposeUiNode.Companion.getSetLayoutDirection());
                Updater.b(updater3, viewConfiguration3, ComposeUiNode.Companion.getSetViewConfiguration());
                $composer.enableReusing();
                materializerOf3.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                $composer.startReplaceableGroup(2058660585);
                // App name text with a second typography entry and the same theme colour as the
                // title.
                TextKt.b(customAppPromotionData.getAppName(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.c(MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable).a(), MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable).e(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302, null), $composer, 0, 0, 65534);
                SpacerKt.Spacer(SizeKt.m(modifier3, DimensionExtentionKt.getSdp(4, $composer, 6)), $composer, 0);
                // The subtext uses the subtext style from TypographyColorKt and the secondary text
                // colour from ColorKt, which set it apart from the app name.
                TextKt.b(customAppPromotionData.getSubtext(), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.c(TypographyColorKt.getSubtextStyle(MaterialTheme.INSTANCE.getTypography($composer, MaterialTheme.$stable)), ColorKt.getSecondaryText(MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable)), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302, null), $composer, 0, 0, 65534);
                // Closes the inner column (content group, node, locals group, column group), then
                // the row in the same order.
                $composer.endReplaceableGroup();
                $composer.endNode();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                $composer.endNode();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                // Modifier for the button column, offset by getSdp(16). The default mask 13 = 1 +
                // 4 + 8 leaves the first, third and fourth padding arguments to the callee, so
                // only the second is supplied.
                Modifier mod4 = PaddingKt.m(SizeKt.l(Modifier.Companion, 0.0f, 1, null), 0.0f, DimensionExtentionKt.getSdp(16, $composer, 6), 0.0f, 0.0f, 13, null);
                Alignment.Horizontal centerHorizontally = companion.getCenterHorizontally();
                $composer.startReplaceableGroup(-483455358);
                // The button column centres its children horizontally.
                MeasurePolicy buttonColumnPolicy = ColumnKt.columnMeasurePolicy(arrangement.getTop(), centerHorizontally, $composer, 48);
                $composer.startReplaceableGroup(-1323940314);
                Density density4 = $composer.consume(CompositionLocalsKt.getLocalDensity());
                LayoutDirection layoutDirection4 = $composer.consume(CompositionLocalsKt.getLocalLayoutDirection());
                ViewConfiguration viewConfiguration4 = $composer.consume(CompositionLocalsKt.getLocalViewConfiguration());
                Function0<ComposeUiNode> constructor4 = ComposeUiNode.Companion.getConstructor();
                Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializerOf4 = LayoutKt.materializerOf(mod4);
                if (!($composer.getApplier() instanceof Applier)) {
                    ComposablesKt.invalidApplier();
                }
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(constructor4);
                } else {
                    $composer.useNode();
                }
                $composer.disableReusing();
                Composer updater4 = Updater.a($composer);
                Updater.b(updater4, buttonColumnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                Updater.b(updater4, density4, ComposeUiNode.Companion.getSetDensity());
                Updater.b(updater4, layoutDirection4, ComposeUiNode.Companion.getSetLayoutDirection());
                Updater.b(updater4, viewConfiguration4, ComposeUiNode.Companion.getSetViewConfiguration());
                $composer.enableReusing();
                materializerOf4.invoke(SkippableUpdater.a(SkippableUpdater.b($composer)), $composer, 0);
                $composer.startReplaceableGroup(2058660585);
                // Button colours take the same theme colour as the border below. The default mask
                // 5 = 1 + 4 leaves the first and third colour arguments to the callee.
                ButtonColors buttonColors = ButtonDefaults.INSTANCE.h(0L, MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable).l(), 0L, $composer, ButtonDefaults.$stable << 9, 5);
                float borderWidth = Dp.i(1);
                long borderColor = MaterialTheme.INSTANCE.getColors($composer, MaterialTheme.$stable).l();
                BorderStroke borderStroke = BorderStrokeKt.a(borderWidth, borderColor);
                // RoundedCornerShape with an Int argument is a percentage of the shorter side,
                // here 20 percent.
                RoundedCornerShape buttonShape = RoundedCornerShapeKt.RoundedCornerShape(20);
                Modifier btnModifier = SizeKt.A(Modifier.Companion, null, false, 3, null);
                // The single value 4 is passed for both arguments of the padding values.
                float contentPadding = 4;
                PaddingValues buttonPadding = PaddingKt.b(Dp.i(contentPadding), Dp.i(contentPadding));
                // Remember the click handler as long as onInstall stays the same
                $composer.startReplaceableGroup(1157296644);
                // changed(onInstall) both compares and stores the value, so it must run on every
                // pass at this same position. getEmpty marks a slot that was never written, so the
                // first composition always creates the handler.
                boolean invalid = $composer.changed(onInstall);
                Object it = $composer.rememberedValue();
                if (invalid || it == Composer.Companion.getEmpty()) {
                    it = new InstallClick(onInstall);
                    $composer.updateRememberedValue(it);
                }
                $composer.endReplaceableGroup();
                // The remembered InstallClick becomes the click handler. The button's content is
                // the shared lambda from ComposableSingletons$AntivirusPromoKt, so it is not
                // created again with each card.
                ButtonKt.c((Function0) it, btnModifier, false, null, null, buttonShape, borderStroke, buttonColors, buttonPadding, ComposableSingletons$AntivirusPromoKt.INSTANCE.getLambda_1$app_release(), $composer, 905969712, 28);
                $composer.endReplaceableGroup();
                $composer.endNode();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                // Closes the outer column opened at the top of the method (content group, node,
                // locals group, column group).
                $composer.endReplaceableGroup();
                $composer.endNode();
                $composer.endReplaceableGroup();
                $composer.endReplaceableGroup();
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            } else {
                // Skipped: the card content from the last pass stays as it is.
                $composer.skipToGroupEnd();
            }
        }

        /**
         * Click handler kept in the slot table; each invocation forwards to the captured onInstall
         * and returns Unit.
         */
        static final class InstallClick extends Lambda implements Function0 {
            final Function0<Unit> $onInstall;

            InstallClick(Function0<Unit> onInstall) {
                super(0);
                this.$onInstall = onInstall;
            }

            @Override
            public Object invoke() {
                callOnInstall();
                return Unit.INSTANCE;
            }

            public final void callOnInstall() {
                this.$onInstall.invoke();
            }
        }
    }

    // Recomposes AntivirusPromo with the same arguments
    static final class PromoRestart extends Lambda implements Function2 {
        /**
         * Arguments from the finished call, replayed unchanged when the runtime restarts it.
         */
        final CustomAppPromotionData $data;
        final Function0<Unit> $onInstall;
        final int $changed;

        PromoRestart(CustomAppPromotionData data, Function0<Unit> onInstall, int changed) {
            super(2);
            this.$data = data;
            this.$onInstall = onInstall;
            this.$changed = changed;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            invoke((Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }

        /**
         * $changed | 1 sets the force bit before updateChangedFlags adjusts the flags.
         * AntivirusPromo includes bit 0 in its 91 mask, so while that bit is set the call cannot
         * skip.
         */
        public final void invoke(Composer composer, int changed) {
            AntivirusPromoKt.AntivirusPromo(this.$data, this.$onInstall, composer, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1));
        }
    }
}
