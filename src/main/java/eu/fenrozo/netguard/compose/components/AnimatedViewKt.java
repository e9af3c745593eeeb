/*
 * Composable wrapper that shows or hides its content with AnimatedVisibility. Entering combines a
 * fade-in with a second transition, and exiting combines a fade-out with another. All four are
 * driven by tween specs of the same duration. Like the banner, it works out change bits per
 * parameter, skips when all four are unchanged, and registers a restart lambda.
 */
package eu.fenrozo.netguard.compose.components;

import dc.Unit;

import l0.Composer;
import l0.ComposerKt;
import l0.ScopeUpdateScope;

import pc.Function2;

import qc.Intrinsics;

import s.AnimatedVisibilityKt;
import s.EnterExitTransitionKt;

import s0.ComposableLambdaKt;

import t.AnimationSpecKt;

import w0.Modifier;

public final class AnimatedViewKt {
    public static final void AnimatedView(boolean z, Modifier modifier, int i, Function2<? super Composer, ? super Integer, Unit> function2, Composer composer, int i2, int i3) {
        Modifier modifier2;
        int i4;
        Intrinsics.checkNotNullParameter(function2, "content");
        Composer startRestartGroup = composer.startRestartGroup(557919731);
        // Each parameter has a 3-bit slot: isVisible mask 14, modifier 112, duration 896, content
        // 7168. A defaulted parameter gets the full value 6, 48, 384 or 3072. One checked with the
        // composer gets the upper bit when changed and the lower bit when unchanged.
        if ((i3 & 1) != 0) {
            i4 = i2 | 6;
        } else if ((i2 & 14) == 0) {
            i4 = i2 | (startRestartGroup.changed(z) ? 4 : 2);
        } else {
            i4 = i2;
        }
        if ((i3 & 2) != 0) {
            i4 |= 48;
            modifier2 = modifier;
        } else if ((i2 & 112) == 0) {
            modifier2 = modifier;
            i4 |= startRestartGroup.changed(modifier2) ? 32 : 16;
        } else {
            modifier2 = modifier;
        }
        if ((i3 & 4) != 0) {
            i4 |= 384;
        } else if ((i2 & 896) == 0) {
            i4 |= startRestartGroup.changed(i) ? 256 : 128;
        }
        if ((i3 & 8) != 0) {
            i4 |= 3072;
        } else if ((i2 & 7168) == 0) {
            i4 |= startRestartGroup.changedInstance(function2) ? 2048 : 1024;
        }
        // 1170 is 2+16+128+1024, meaning every slot is unchanged. A new duration gives 256 instead
        // of 128, and 256 falls outside mask 5851, so the comparison fails and the body runs.
        if ((i4 & 5851) != 1170 || !startRestartGroup.getSkipping()) {
            Modifier modifier3 = (i3 & 2) != 0 ? Modifier.Companion : modifier2;
            // An omitted duration becomes 200 ms. Each tween below uses this duration with the
            // default delay and easing.
            int i6 = (i3 & 4) != 0 ? 200 : i;
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(557919731, i4, -1, "eu.fenrozo.netguard.compose.components.AnimatedView (AnimatedView.kt:8)");
            }
            // Only the isVisible and modifier bits pass through. 196608 sets the content slot to
            // 6, and defaults mask 16 leaves the label at its default.
            AnimatedVisibilityKt.AnimatedVisibility(z, modifier3, EnterExitTransitionKt.fadeIn$default(AnimationSpecKt.tween$default(i6, 0, null, 6, null), 0.0f, 2, null).plus(EnterExitTransitionKt.r(AnimationSpecKt.tween$default(i6, 0, null, 6, null), null, false, null, 14, null)), EnterExitTransitionKt.fadeOut$default(AnimationSpecKt.tween$default(i6, 0, null, 6, null), 0.0f, 2, null).plus(EnterExitTransitionKt.A(AnimationSpecKt.tween$default(i6, 0, null, 6, null), null, false, null, 14, null)), null, ComposableLambdaKt.composableLambda(startRestartGroup, -1687365941, true, new AnimatedViewKt$AnimatedView$1(function2, i4)), startRestartGroup, (i4 & 14) | (i4 & 112) | 196608, 16);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            // The resolved values are stored so the restart lambda captures them.
            i = i6;
            modifier2 = modifier3;
        } else {
            startRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new AnimatedViewKt$AnimatedView$2(z, modifier2, i, function2, i2, i3));
        }
    }
}
