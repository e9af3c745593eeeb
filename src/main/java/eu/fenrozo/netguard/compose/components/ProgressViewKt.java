/*
 * Builds a composable that fills in defaults for omitted arguments from a bit mask, then builds
 * strokes, animation state and a canvas in a box of twice the radius. A transition state is
 * remembered once with END passed as its target. Its current and target states are each mapped to
 * an angle (0, or the progress value signed by direction) and passed, with a tween built from the
 * given duration and delay, to TransitionKt.c. One infinite transition drives a scale factor and a
 * color that the draw lambda reads each frame. The method registers itself as its own restart
 * block with the resolved arguments.
 */
package eu.fenrozo.netguard.compose.components;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import a1.Size;

import b1.Color;
import b1.ColorKt;
import b1.StrokeCap;

import d1.DrawScope;
import d1.Stroke;
import d1.e_2;

import dc.NoWhenBranchMatchedException;
import dc.Unit;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import f0.MaterialTheme;

import i2.Density;
import i2.Dp;
import i2.LayoutDirection;

import l0.Applier;
import l0.ComposablesKt;
import l0.Composer;
import l0.ComposerKt;
import l0.DisposableEffectResult;
import l0.DisposableEffectScope;
import l0.EffectsKt;
import l0.MutableState;
import l0.ScopeUpdateScope;
import l0.SkippableUpdater;
import l0.SnapshotStateKt;
import l0.State;
import l0.Updater;
import l0.l1_2;

import o1.LayoutKt;
import o1.MeasurePolicy;

import pc.Function0;
import pc.Function1;
import pc.Function2;
import pc.Function3;

import q1.ComposeUiNode;

import qc.FloatCompanionObject;

import s.c0_2;

import t.AnimationSpecKt;
import t.Easing;
import t.EasingKt;
import t.FiniteAnimationSpec;
import t.InfiniteRepeatableSpec;
import t.InfiniteTransition;
import t.InfiniteTransitionKt;
import t.MutableTransitionState;
import t.RepeatMode;
import t.Transition;
import t.TransitionKt;
import t.TweenSpec;
import t.TwoWayConverter;
import t.VectorConvertersKt;

import u.CanvasKt;

import w0.Alignment;
import w0.Modifier;

import w5.c_2;

import x.BoxKt;
import x.BoxScopeInstance;
import x.SizeKt;

/**
 * Holds no instance state: one composable entry point plus three private helpers that read or
 * write its state holders.
 */
public final class ProgressViewKt {

    /**
     * The low bits of defaults, in parameter order from bit 0 (modifier) to bit 11
     * (waveAnimation), mark arguments to replace with defaults; for example defaults = 33 (bits 0
     * and 5) keeps the other arguments and uses Modifier.u_3 and progress 90.0f.
     */
    public static final void DeterminateProgressView_dfz_kdM(Modifier modifier, long progressColor,
            long progressBackgroundColor, float strokeWidth, float strokeBackgroundWidth, float progress,
            AnimationDirection progressDirection, boolean roundedBorder, int durationInMilliSecond, int startDelay,
            float radius, boolean waveAnimation, Composer composer, final int changed, final int changed1,
            final int defaults) {
        Composer composerQ = composer.q(-2102118255);
        // Each parameter owns a three-bit slot in $dirty above bit 0; the modifier slot is masked
        // by 14, and a default forces it to 6 so the incoming value is not compared.
        int modifierDefault = defaults & 1;
        int $dirty;
        if (modifierDefault != 0) {
            $dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            // When the caller left the slot empty, the boolean result of composerQ.Q(modifier)
            // picks 4 or 2 for it, merged with the incoming bits.
            $dirty = (composerQ.Q(modifier) ? 4 : 2) | changed;
        } else {
            $dirty = changed;
        }
        int colorDefault = defaults & 2;
        // Same scheme shifted three bits: 48, 32 and 16 are 6, 4 and 2 placed in the progressColor
        // slot masked by 112.
        if (colorDefault != 0) {
            $dirty |= 48;
        } else if ((changed & 112) == 0) {
            $dirty |= composerQ.k(progressColor) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            // This slot has no forced default value; when bit 2 of defaults is set the condition
            // is false and the slot gets 128, the lower of its two values.
            $dirty |= (defaults & 4) == 0 && composerQ.k(progressBackgroundColor) ? 256 : 128;
        }
        int strokeWidthDefault = defaults & 8;
        if (strokeWidthDefault != 0) {
            $dirty |= 3072;
        } else if ((changed & 7168) == 0) {
            $dirty |= composerQ.g(strokeWidth) ? 2048 : 1024;
        }
        if ((changed & 57344) == 0) {
            $dirty |= (defaults & 16) == 0 && composerQ.g(strokeBackgroundWidth) ? 16384 : 8192;
        }
        int progressDefault = defaults & 32;
        if (progressDefault != 0) {
            $dirty |= 196608;
        } else if ((458752 & changed) == 0) {
            $dirty |= composerQ.g(progress) ? 131072 : 65536;
        }
        int directionDefault = defaults & 64;
        if (directionDefault != 0) {
            $dirty |= 1572864;
        } else if ((3670016 & changed) == 0) {
            $dirty |= composerQ.Q(progressDirection) ? 1048576 : 524288;
        }
        int roundedBorderDefault = defaults & 128;
        if (roundedBorderDefault != 0) {
            $dirty |= 12582912;
        } else if ((29360128 & changed) == 0) {
            $dirty |= composerQ.c(roundedBorder) ? 8388608 : 4194304;
        }
        int durationDefault = defaults & 256;
        if (durationDefault != 0) {
            $dirty |= 100663296;
        } else if ((234881024 & changed) == 0) {
            $dirty |= composerQ.j(durationInMilliSecond) ? 67108864 : 33554432;
        }
        int startDelayDefault = defaults & 512;
        if (startDelayDefault != 0) {
            $dirty |= 805306368;
        } else if ((1879048192 & changed) == 0) {
            $dirty |= composerQ.j(startDelay) ? 536870912 : 268435456;
        }
        // The radius slot goes into $dirty1 because the ten earlier parameters already fill $dirty
        // up to bit 29.
        int $dirty1 = (changed1 & 14) == 0
                ? changed1 | ((defaults & 1024) == 0 && composerQ.g(radius) ? 4 : 2)
                : changed1;
        Modifier modifier2;
        AnimationDirection progressDirection2;
        // The body is skipped only when every masked slot of $dirty matches the pattern 306783378,
        // $dirty1 masked by 11 equals 2 and composerQ.t() is true; the arguments are then kept
        // exactly as passed.
        if ((1533916891 & $dirty) == 306783378 && ($dirty1 & 11) == 2 && composerQ.t()) {
            composerQ.B();
            modifier2 = modifier;
            progressDirection2 = progressDirection;
        } else {
            composerQ.p();
            // Bit 0 of changed is set by the restart block, so in that case, unless composerQ.F()
            // is true, the values passed in are taken as already resolved and defaults are not
            // filled a second time.
            if ((changed & 1) != 0 && !composerQ.F()) {
                composerQ.B();
                modifier2 = modifier;
                progressDirection2 = progressDirection;
            } else {
                if (modifierDefault != 0) {
                    modifier2 = Modifier.u_3;
                } else {
                    modifier2 = modifier;
                }
                if (colorDefault != 0) {
                    progressColor = ColorKt.d(4278896528L);
                }
                if ((defaults & 4) != 0) {
                    // The default background color is read from MaterialTheme through the composer
                    // and then passed through c_2.b.
                    progressBackgroundColor = c_2.b(MaterialTheme.a.a(composerQ, MaterialTheme.b));
                }
                if (strokeWidthDefault != 0) {
                    strokeWidth = Dp.i(10);
                }
                if ((defaults & 16) != 0) {
                    strokeBackgroundWidth = DimensionExtentionKt.getSdp(5, composerQ, 6);
                }
                if (progressDefault != 0) {
                    progress = 90.0f;
                }
                if (directionDefault != 0) {
                    progressDirection2 = AnimationDirection.RIGHT;
                } else {
                    progressDirection2 = progressDirection;
                }
                if (roundedBorderDefault != 0) {
                    roundedBorder = true;
                }
                if (durationDefault != 0) {
                    durationInMilliSecond = 2000;
                }
                if (startDelayDefault != 0) {
                    startDelay = 1000;
                }
                if ((defaults & 1024) != 0) {
                    // With the default radius the canvas side is 2 × 80 sdp.
                    radius = DimensionExtentionKt.getSdp(80, composerQ, 6);
                }
                if ((defaults & 2048) != 0) {
                    waveAnimation = true;
                }
            }
            composerQ.P();
            // Tracing calls run only while ComposerKt.O() is true, and each Z is paired with a Y
            // once the traced block ends.
            if (ComposerKt.O()) {
                ComposerKt.Z(-2102118255, changed, changed1,
                        "eu.fenrozo.netguard.compose.components.DeterminateProgressView (ProgressView.kt:21)");
            }
            Density density = composerQ.x(CompositionLocalsKt.e());
            Object strokeCompanion = Stroke.f;
            float strokeWidthPx = density.k0(strokeWidth);
            StrokeCap.Companion strokeCaps = StrokeCap.b;
            // roundedBorder picks between two caps from the StrokeCap companion; only the main
            // stroke uses a chosen cap.
            int strokeCap = roundedBorder ? strokeCaps.b() : strokeCaps.c();
            final Stroke stroke = new Stroke(strokeWidthPx, 0.0f, strokeCap, 0, null, 26, null);
            float strokeBackgroundWidthPx = composerQ.x(CompositionLocalsKt.e()).k0(strokeBackgroundWidth);
            final Stroke strokeBackground = new Stroke(strokeBackgroundWidthPx, 0.0f, 0, 0, null, 30, null);
            float strokeBackgroundWidth3 = strokeBackground.f();
            // The pulsing stroke is a quarter of the background stroke's f() value, so 20 gives 5.
            final Stroke strokeReverse = new Stroke(strokeBackgroundWidth3 / 4, 0.0f, 0, 0, null, 30, null);
            composerQ.e(-492369756);
            // The slot value is compared with composerCompanion.a(); only on a match is a new
            // state built at START with END passed to state.e and stored via J, so later
            // recompositions reuse the same state.
            Object transitionState = composerQ.f();
            Composer.Companion composerCompanion = Composer.a;
            if (transitionState == composerCompanion.a()) {
                MutableTransitionState<AnimatedArcState> state = new MutableTransitionState<>(AnimatedArcState.START);
                transitionState = state;
                state.e(AnimatedArcState.END);
                composerQ.J(transitionState);
            }
            composerQ.N();
            final Transition<AnimatedArcState> animatedProgress = TransitionKt.e(
                    (MutableTransitionState) transitionState, null, composerQ, MutableTransitionState.d, 2);
            composerQ.e(-492369756);
            Object finishedState = composerQ.f();
            // The finished flag is remembered the same way, starting at false, and is shared with
            // the effect below.
            if (finishedState == composerCompanion.a()) {
                finishedState = SnapshotStateKt.g(Boolean.FALSE, null, 2, null);
                composerQ.J(finishedState);
            }
            composerQ.N();
            final MutableState isFinished = (MutableState) finishedState;
            // This one infinite transition feeds both the scale factor and the color animation.
            InfiniteTransition infiniteTransition = InfiniteTransitionKt.e(null, composerQ, 0, 1);
            // Copies into final locals because the anonymous class may capture only effectively
            // final variables, and durationInMilliSecond and startDelay may have been reassigned
            // by the defaults.
            final int duration = durationInMilliSecond;
            final int delay = startDelay;
            Function3<Transition.Segment<AnimatedArcState>, Composer, Integer, FiniteAnimationSpec<Float>> progressSpec =
                    new Function3<Transition.Segment<AnimatedArcState>, Composer, Integer, FiniteAnimationSpec<Float>>() {
                @Override
                public FiniteAnimationSpec<Float> invoke(Transition.Segment<AnimatedArcState> segment,
                        Composer composer2, Integer changed2) {
                    composer2.e(-1408004227);
                    if (ComposerKt.O()) {
                        ComposerKt.Z(-1408004227, changed2, -1,
                                "eu.fenrozo.netguard.compose.components.DeterminateProgressView.<anonymous> (ProgressView.kt:56)");
                    }
                    Easing easing = EasingKt.b();
                    TweenSpec<Float> tweenSpec = AnimationSpecKt.h(duration, delay, easing);
                    if (ComposerKt.O()) {
                        ComposerKt.Y();
                    }
                    composer2.N();
                    return tweenSpec;
                }
            };
            composerQ.e(-1338768149);
            TwoWayConverter typeConverter = VectorConvertersKt.i(FloatCompanionObject.a);
            composerQ.e(-142660079);
            // Arc angle: 0 at START, the progress angle in the chosen direction at END
            AnimatedArcState currentState = (AnimatedArcState) animatedProgress.g();
            composerQ.e(-1285200088);
            if (ComposerKt.O()) {
                ComposerKt.Z(-1285200088, 0, -1,
                        "eu.fenrozo.netguard.compose.components.DeterminateProgressView.<anonymous> (ProgressView.kt:63)");
            }
            float initialAngle;
            // With progress 90 and direction LEFT, END maps to -90 and START to 0; an enum value
            // with no case throws.
            switch (currentState) {
                case START:
                    initialAngle = 0.0f;
                    break;
                case END:
                    switch (progressDirection2) {
                        case RIGHT:
                            initialAngle = progress;
                            break;
                        case LEFT:
                            initialAngle = -progress;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.O()) {
                ComposerKt.Y();
            }
            composerQ.N();
            Float initialValue = initialAngle;
            // The target state goes through the same mapping as the current state, so both angles
            // share one direction and sign.
            AnimatedArcState targetState = (AnimatedArcState) animatedProgress.m();
            composerQ.e(-1285200088);
            if (ComposerKt.O()) {
                ComposerKt.Z(-1285200088, 0, -1,
                        "eu.fenrozo.netguard.compose.components.DeterminateProgressView.<anonymous> (ProgressView.kt:63)");
            }
            float targetAngle;
            switch (targetState) {
                case START:
                    targetAngle = 0.0f;
                    break;
                case END:
                    switch (progressDirection2) {
                        case RIGHT:
                            targetAngle = progress;
                            break;
                        case LEFT:
                            targetAngle = -progress;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            if (ComposerKt.O()) {
                ComposerKt.Y();
            }
            composerQ.N();
            // The float converter, the two mapped angles and the spec built for the segment from
            // animatedProgress.k() are passed in together.
            TransitionKt.c(animatedProgress, initialValue, targetAngle,
                    progressSpec.invoke(animatedProgress.k(), composerQ, 0), typeConverter, "", composerQ, 196608);
            composerQ.N();
            composerQ.N();
            // Both looping animations use a fixed 2000 in restart mode, independent of
            // durationInMilliSecond.
            TweenSpec reverseTween = AnimationSpecKt.i(2000, 0, null, 6, null);
            RepeatMode repeatMode = RepeatMode.Restart;
            InfiniteRepeatableSpec reverseSpec = AnimationSpecKt.d(reverseTween, repeatMode, 0L, 4, null);
            int transitionStable = InfiniteTransition.f;
            int specStable = InfiniteRepeatableSpec.d;
            // The scale runs between 1.0f and 1.5f; with a maxRadius of 90 the radius passed to
            // the drawing call lies between 90 and 135.
            final State<Float> animatedReverse = InfiniteTransitionKt.a(infiniteTransition, 1.0f, 1.5f, reverseSpec,
                    null, composerQ, transitionStable | 432 | specStable << 9, 8);
            // The color animation starts from progressBackgroundColor passed through Color.l with
            // 0.4f and ends at progressColor passed through Color.l without that change.
            final State<Color> animatedColor = c0_2.a(infiniteTransition,
                    Color.l(progressBackgroundColor, 0.4f, 0.0f, 0.0f, 0.0f, 14, null),
                    Color.l(progressColor, 0.0f, 0.0f, 0.0f, 0.0f, 14, null),
                    AnimationSpecKt.d(AnimationSpecKt.i(2000, 0, null, 6, null), repeatMode, 0L, 4, null), null,
                    composerQ, specStable << 9 | transitionStable, 8);
            Unit effectKey = Unit.a;
            composerQ.e(511388516);
            // A new effect lambda is stored when either isFinished or animatedProgress gives a
            // true comparison, or when the slot holds no value yet; otherwise the cached lambda is
            // reused.
            boolean invalid = composerQ.Q(isFinished) | composerQ.Q(animatedProgress);
            Object effect = composerQ.f();
            if (invalid || effect == composerCompanion.a()) {
                effect = new Function1<DisposableEffectScope, DisposableEffectResult>() {
                    @Override
                    public DisposableEffectResult invoke(DisposableEffectScope disposableEffectScope) {
                        // Compares the same two state reads used earlier as currentState and
                        // targetState, and stores whether they are equal.
                        setIsFinished(isFinished, animatedProgress.g() == animatedProgress.m());
                        return new ProgressViewDisposable();
                    }
                };
                composerQ.J(effect);
            }
            composerQ.N();
            // The key is the constant Unit.a, so the effect's restart depends on that key and not
            // on the progress values.
            EffectsKt.b(effectKey, (Function1) effect, composerQ, 6);
            Alignment center = Alignment.a.e();
            Modifier.Companion modifierCompanion = Modifier.u_3;
            // Doubling the radius gives the side length used for both the box and the canvas;
            // radius 80 gives Dp 160.
            float size = 2 * radius;
            Modifier boxModifier = SizeKt.q(modifierCompanion, Dp.i(size));
            composerQ.e(733328855);
            MeasurePolicy measurePolicy = BoxKt.h(center, false, composerQ, 6);
            composerQ.e(-1323940314);
            Density boxDensity = composerQ.x(CompositionLocalsKt.e());
            LayoutDirection layoutDirection = composerQ.x(CompositionLocalsKt.j());
            ViewConfiguration viewConfiguration = composerQ.x(CompositionLocalsKt.n());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.s;
            Function0<ComposeUiNode> factory = nodeCompanion.a();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.a(boxModifier);
            // ComposablesKt.c() runs when composerQ.w() is not an Applier, before the box node is
            // started.
            if (!(composerQ.w() instanceof Applier)) {
                ComposablesKt.c();
            }
            composerQ.s();
            // If composerQ.n() is true a node is made through factory; otherwise composerQ.G() is
            // called.
            if (composerQ.n()) {
                composerQ.C(factory);
            } else {
                composerQ.G();
            }
            composerQ.u();
            Composer updater = Updater.a(composerQ);
            // Measure policy, density, layout direction and view configuration are written to the
            // node before its modifier is materialized and its content is composed.
            Updater.b(updater, measurePolicy, nodeCompanion.d());
            Updater.b(updater, boxDensity, nodeCompanion.b());
            Updater.b(updater, layoutDirection, nodeCompanion.c());
            Updater.b(updater, viewConfiguration, nodeCompanion.f());
            composerQ.i();
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(composerQ)), composerQ, 0);
            composerQ.e(2058660585);
            BoxScopeInstance boxScope = BoxScopeInstance.a;
            // Pulsing circle behind the arc
            CanvasKt.a(SizeKt.q(modifier2, Dp.i(size)), new Function1<DrawScope, Unit>() {
                @Override
                public Unit invoke(DrawScope drawScope) {
                    // The wider of the two strokes is subtracted from the canvas width before
                    // halving; a 200 px canvas and a 20 px stroke give maxRadius 90.
                    float strokeSize = (stroke.f() > strokeBackground.f() ? stroke : strokeBackground).f();
                    float maxRadius = (Size.h(drawScope.b()) - strokeSize) / 2;
                    // The animated color, the scaled radius and the thin strokeReverse are passed
                    // to e_2.e; the other arguments are filled from the mask 108.
                    e_2.e(drawScope, getAnimatedColor(animatedColor), maxRadius * getAnimatedReverse(animatedReverse),
                            0L, 0.0f, strokeReverse, null, 0, 108, null);
                    return Unit.a;
                }
            }, composerQ, 0);
            // These end calls close the content group, the node and the two layout groups in the
            // reverse of their opening order; this nesting must stay balanced.
            composerQ.N();
            composerQ.O();
            composerQ.N();
            composerQ.N();
            if (ComposerKt.O()) {
                ComposerKt.Y();
            }
        }
        // A restart scope is registered only when composerQ.z() returns one; it runs this method
        // again with the resolved values.
        ScopeUpdateScope scopeUpdateScopeZ = composerQ.z();
        if (scopeUpdateScopeZ != null) {
            // Final copies hold the resolved values, defaults included, so that a restart passes
            // concrete values.
            final Modifier modifier3 = modifier2;
            final long progressColor2 = progressColor;
            final long progressBackgroundColor2 = progressBackgroundColor;
            final float strokeWidth2 = strokeWidth;
            final float strokeBackgroundWidth2 = strokeBackgroundWidth;
            final float progress2 = progress;
            final AnimationDirection progressDirection3 = progressDirection2;
            final boolean roundedBorder2 = roundedBorder;
            final int durationInMilliSecond2 = durationInMilliSecond;
            final int startDelay2 = startDelay;
            final float radius2 = radius;
            final boolean waveAnimation2 = waveAnimation;
            scopeUpdateScopeZ.a(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer changed2) {
                    // changed | 1 sets bit 0, which on the next run, unless composerQ.F() is true,
                    // keeps these resolved values instead of filling defaults again; defaults is
                    // passed on unchanged.
                    ProgressViewKt.DeterminateProgressView_dfz_kdM(modifier3, progressColor2, progressBackgroundColor2,
                            strokeWidth2, strokeBackgroundWidth2, progress2, progressDirection3, roundedBorder2,
                            durationInMilliSecond2, startDelay2, radius2, waveAnimation2, composer2,
                            l1_2.a(changed | 1), l1_2.a(changed1), defaults);
                    return Unit.a;
                }
            });
        }
    }

    private static final void setIsFinished(MutableState<Boolean> mutableState, boolean it) {
        // Writing this state is the only way the finished flag changes in this code.
        mutableState.setValue(it);
    }

    private static final long getAnimatedColor(State<Color> state) {
        // Unwraps the current animated Color through v() to the long the drawing call takes.
        return state.getValue().v();
    }

    private static final float getAnimatedReverse(State<Float> state) {
        // Reads the current scale factor from the infinite transition, between 1.0 and 1.5.
        return state.getValue().floatValue();
    }
}
