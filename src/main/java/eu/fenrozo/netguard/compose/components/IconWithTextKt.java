/*
 * Draws a horizontal row holding a resource icon, a fixed 8 dp spacer and a line of text, with
 * every parameter except the icon id and the text optional. The one composable first packs
 * per-parameter change bits into dirty and dirty1. It then either skips its body or fills in
 * defaults, builds the row node and emits the icon, spacer and text into it. Last, it registers a
 * lambda that calls itself again with the values it resolved, so a later run starts from those
 * values.
 */
package eu.fenrozo.netguard.compose.components;

import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import b1.Color;
import b1.Shape;

import c0.RoundedCornerShapeKt;

import dc.Unit;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import f0.TextKt;
import f0.IconKt;
import f0.MaterialTheme;

import i2.Density;
import i2.Dp;
import i2.LayoutDirection;

import l0.Applier;
import l0.ComposablesKt;
import l0.Composer;
import l0.ComposerKt;
import l0.RecomposeScopeImplKt;
import l0.SkippableUpdater;
import l0.ScopeUpdateScope;
import l0.Updater;

import o1.LayoutKt;
import o1.MeasurePolicy;

import pc.Function0;
import pc.Function2;
import pc.Function3;

import qc.Intrinsics;

import q1.ComposeUiNode;

import w0.Alignment;
import w0.Modifier;

import w1.TextStyle;

import w5.ColorKt;

import x.Arrangement;
import x.PaddingKt;
import x.RowKt;
import x.RowScope;
import x.RowScopeInstance;
import x.SizeKt;

import u.BackgroundKt;
import t1.PainterResources_androidKt;
import y0.AlphaKt;
import y0.ClipKt;
import x.SpacerKt;

public final class IconWithTextKt {
    /**
     * Each parameter owns a 3-bit slot in changed and dirty, starting at bit 1 and moving up 3
     * bits per parameter, so text uses mask 112 and iconSize 896. marginBtwTxtAndIcon and
     * rootModifier spill into changed1 and dirty1. defaultFlags has one bit per parameter in order
     * (1 for iconId, 4 for iconSize, 2048 for rootModifier), set when the caller left that
     * argument out.
     */
    public static final void IconWithText_CeU4GfE(final int iconId, final String text, float iconSize, TextStyle textStyle, float iconPadding, long iconTint, long textColor, float textAlpha, long iconBackground, Shape cornerShape, float marginBtwTxtAndIcon, Modifier rootModifier, Composer composer, final int changed, final int changed1, final int defaultFlags) {
        Intrinsics.checkNotNullParameter(text, "text");
        Composer currentComposer = composer.q(-998123444);
        // Collect which parameters changed since the last composition
        int dirty = (defaultFlags & 1) != 0 ? changed | 6 : (changed & 14) == 0 ? (currentComposer.j(iconId) ? 4 : 2) | changed : changed;
        // A defaulted text gets 48 without any comparison. Otherwise Q(text) picks 32 or 16,
        // unless the caller already filled the slot.
        if ((defaultFlags & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 112) == 0) {
            dirty |= currentComposer.Q(text) ? 32 : 16;
        }
        if ((changed & 896) == 0) {
            // A defaulted iconSize skips g() and takes 128, the same pattern as an unchanged
            // value, so defaulting alone does not block the skip below.
            dirty |= ((defaultFlags & 4) == 0 && currentComposer.g(iconSize)) ? 256 : 128;
        }
        if ((changed & 7168) == 0) {
            dirty |= ((defaultFlags & 8) == 0 && currentComposer.Q(textStyle)) ? 2048 : 1024;
        }
        if ((changed & 57344) == 0) {
            dirty |= ((defaultFlags & 16) == 0 && currentComposer.g(iconPadding)) ? 16384 : 8192;
        }
        int iconTintDefault = defaultFlags & 32;
        if (iconTintDefault != 0) {
            dirty |= 196608;
        } else if ((changed & 458752) == 0) {
            dirty |= currentComposer.k(iconTint) ? 131072 : 65536;
        }
        if ((changed & 3670016) == 0) {
            dirty |= ((defaultFlags & 64) == 0 && currentComposer.k(textColor)) ? 1048576 : 524288;
        }
        int textAlphaDefault = defaultFlags & 128;
        if (textAlphaDefault != 0) {
            dirty |= 12582912;
        } else if ((29360128 & changed) == 0) {
            dirty |= currentComposer.g(textAlpha) ? 8388608 : 4194304;
        }
        if ((1879048192 & changed) == 0) {
            dirty |= ((defaultFlags & 512) == 0 && currentComposer.Q(cornerShape)) ? 536870912 : 268435456;
        }
        int dirty1;
        if ((changed1 & 14) == 0) {
            dirty1 = changed1 | (((defaultFlags & 1024) == 0 && currentComposer.g(marginBtwTxtAndIcon)) ? 4 : 2);
        } else {
            dirty1 = changed1;
        }
        // The body is skipped only when every masked slot reads the pattern 0x10492492 under mask
        // 0x516db6db, bit 0 of dirty is clear, dirty1 reads 2 under mask 11, and t() returns true.
        if ((dirty & 0x516db6db) == 0x10492492 && (dirty1 & 11) == 2 && currentComposer.t()) {
            currentComposer.B();
        } else {
            currentComposer.p();
            // Bit 0 of changed is set by the recompose lambda at the end. When it is set and F()
            // is false, the incoming values are kept and only the slots of defaulted parameters
            // are cleared.
            if ((changed & 1) != 0 && !currentComposer.F()) {
                currentComposer.B();
                if ((defaultFlags & 4) != 0) {
                    // -897 is ~896, which clears iconSize's three slot bits, for example 0x3FF
                    // becomes 0x07F. Each mask below is likewise the complement of one parameter's
                    // slot.
                    dirty &= -897;
                }
                if ((defaultFlags & 8) != 0) {
                    dirty &= -7169;
                }
                if ((defaultFlags & 16) != 0) {
                    dirty &= -57345;
                }
                if ((defaultFlags & 64) != 0) {
                    dirty &= -3670017;
                }
                if ((defaultFlags & 256) != 0) {
                    // -234881025 is ~0xE000000, the slot at bits 25 to 27 that belongs to
                    // iconBackground.
                    dirty &= -234881025;
                }
                if ((defaultFlags & 512) != 0) {
                    dirty &= -1879048193;
                }
                if ((defaultFlags & 1024) != 0) {
                    dirty1 &= -15;
                }
                // -113 is ~112, clearing rootModifier's slot in dirty1.
                dirty1 = (defaultFlags & 2048) != 0 ? dirty1 & -113 : dirty1;
            } else {
                // Defaults resolved here: iconSize 20 sdp, iconPadding 0 sdp, textAlpha 1.0f, a
                // rounded shape with 0 dp corners, and marginBtwTxtAndIcon 8 sdp.
                if ((defaultFlags & 4) != 0) {
                    iconSize = DimensionExtentionKt.getSdp(20, currentComposer, 6);
                    dirty &= -897;
                }
                if ((defaultFlags & 8) != 0) {
                    textStyle = MaterialTheme.INSTANCE.c(currentComposer, MaterialTheme.b).a();
                    dirty &= -7169;
                }
                if ((defaultFlags & 16) != 0) {
                    iconPadding = DimensionExtentionKt.getSdp(0, currentComposer, 6);
                    dirty &= -57345;
                }
                // iconTint and textAlpha are not cleared from dirty when defaulted, because their
                // slots were set to fixed values (196608 and 12582912) at the start.
                if (iconTintDefault != 0) {
                    iconTint = Color.b.f();
                }
                if ((defaultFlags & 64) != 0) {
                    textColor = MaterialTheme.INSTANCE.a(currentComposer, MaterialTheme.b).e();
                    dirty &= -3670017;
                }
                textAlpha = textAlphaDefault != 0 ? 1.0f : textAlpha;
                if ((defaultFlags & 256) != 0) {
                    iconBackground = ColorKt.d(MaterialTheme.INSTANCE.a(currentComposer, MaterialTheme.b));
                    dirty &= -234881025;
                }
                if ((defaultFlags & 512) != 0) {
                    cornerShape = RoundedCornerShapeKt.c(Dp.i(0));
                    dirty &= -1879048193;
                }
                if ((defaultFlags & 1024) != 0) {
                    marginBtwTxtAndIcon = DimensionExtentionKt.getSdp(8, currentComposer, 6);
                    dirty1 &= -15;
                }
                if ((defaultFlags & 2048) != 0) {
                    rootModifier = BackgroundKt.b(SizeKt.A(Modifier.Companion, null, false, 3, null), MaterialTheme.INSTANCE.a(currentComposer, MaterialTheme.b).i(), null, 2, null);
                    dirty1 &= -113;
                }
            }
            currentComposer.P();
            if (ComposerKt.O()) {
                ComposerKt.Z(-998123444, dirty, dirty1, "eu.fenrozo.netguard.compose.components.IconWithText (IconWithText.kt:24)");
            }
            Arrangement.Horizontal horizontalArrangement = Arrangement.INSTANCE.b();
            // marginBtwTxtAndIcon is passed to the row's padding helper. The gap between icon and
            // text comes from the fixed 8 dp spacer instead.
            Modifier rowModifier = PaddingKt.i(BackgroundKt.b(SizeKt.j(Modifier.Companion, 0.0f, 1, null), ColorKt.d(MaterialTheme.INSTANCE.a(currentComposer, MaterialTheme.b)), null, 2, null), marginBtwTxtAndIcon);
            Alignment.Vertical verticalAlignment = Alignment.Companion.g();
            currentComposer.e(-483455358);
            MeasurePolicy measurePolicy = RowKt.a(horizontalArrangement, verticalAlignment, currentComposer, 54);
            currentComposer.e(-1323940314);
            // Density, layout direction and view configuration are read here and written into the
            // row node below, together with the measure policy.
            Density density = currentComposer.x(CompositionLocalsKt.e());
            LayoutDirection layoutDirection = currentComposer.x(CompositionLocalsKt.j());
            ViewConfiguration viewConfiguration = currentComposer.x(CompositionLocalsKt.n());
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0<ComposeUiNode> factory = nodeCompanion.a();
            Function3<SkippableUpdater<ComposeUiNode>, Composer, Integer, Unit> materializer = LayoutKt.a(rowModifier);
            // ComposablesKt.c() runs only when the composer's w() result is not an Applier.
            if (!(currentComposer.w() instanceof Applier)) {
                ComposablesKt.c();
            }
            currentComposer.s();
            // When n() is true, the row node is built from factory; otherwise G() is called.
            if (currentComposer.n()) {
                currentComposer.C(factory);
            } else {
                currentComposer.G();
            }
            currentComposer.u();
            Composer updaterComposer = Updater.a(currentComposer);
            // Writes the measure policy and the three values read above into the row node, each
            // under its own ComposeUiNode key.
            Updater.b(updaterComposer, measurePolicy, nodeCompanion.d());
            Updater.b(updaterComposer, density, nodeCompanion.b());
            Updater.b(updaterComposer, layoutDirection, nodeCompanion.c());
            Updater.b(updaterComposer, viewConfiguration, nodeCompanion.f());
            currentComposer.i();
            materializer.invoke(SkippableUpdater.a(SkippableUpdater.b(currentComposer)), currentComposer, 0);
            currentComposer.e(2058660585);
            RowScope rowScope = RowScopeInstance.a;
            // iconId's slot (dirty & 14) goes to the painter lookup. The icon is padded by
            // iconPadding, sized to iconSize, then clipped to cornerShape, and has an empty
            // content description. (dirty >> 6) & 7168 moves iconTint's slot from bits 16 to 18
            // down to bits 10 to 12, the fourth slot of the icon call.
            IconKt.a(PainterResources_androidKt.d(iconId, currentComposer, dirty & 14), "", rowScope.b(ClipKt.a(SizeKt.q(PaddingKt.i(Modifier.Companion, iconPadding), iconSize), cornerShape), Alignment.Companion.g()), iconTint, currentComposer, ((dirty >> 6) & 7168) | 56, 0);
            // This fixed 8 dp spacer is not affected by marginBtwTxtAndIcon.
            SpacerKt.a(SizeKt.m(Modifier.Companion, Dp.i(8)), currentComposer, 6);
            // The flags are re-slotted for the text call: (dirty >> 3) & 14 moves text's slot to
            // slot 0, (dirty >> 12) & 896 moves textColor from bits 19 to 21 to bits 7 to 9, and
            // (dirty << 9) & 3670016 moves textStyle from bits 10 to 12 into bits 19 to 21 of the
            // second flag word.
            TextKt.b(text, rowScope.b(AlphaKt.a(Modifier.Companion, textAlpha), Alignment.Companion.g()), textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, textStyle, currentComposer, ((dirty >> 3) & 14) | ((dirty >> 12) & 896), (dirty << 9) & 3670016, 65528);
            // These calls close, in reverse order, the groups opened by e() and s() above.
            currentComposer.N();
            currentComposer.O();
            currentComposer.N();
            currentComposer.N();
            if (ComposerKt.O()) {
                ComposerKt.Y();
            }
        }
        // When z() returns null, no recompose lambda is registered.
        ScopeUpdateScope endScope = currentComposer.z();
        if (endScope != null) {
            // Java lambdas can capture only effectively final locals, and these parameters may
            // have been reassigned to defaults, so they are copied first.
            final float iconSize2 = iconSize;
            final TextStyle textStyle2 = textStyle;
            final float iconPadding2 = iconPadding;
            final long iconTint2 = iconTint;
            final long textColor2 = textColor;
            final float textAlpha2 = textAlpha;
            final long iconBackground2 = iconBackground;
            final Shape cornerShape2 = cornerShape;
            final float marginBtwTxtAndIcon2 = marginBtwTxtAndIcon;
            final Modifier rootModifier2 = rootModifier;
            // Re-invokes the composable when this scope is recomposed
            endScope.a(new Function2<Composer, Integer, Unit>() {
                @Override
                public Unit invoke(Composer composer2, Integer num) {
                    invoke(composer2, num.intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(Composer composer2, int changedFlags) {
                    // changed | 1 sets bit 0, the bit the default-resolution step checks; changed1
                    // and defaultFlags are passed on as received.
                    IconWithTextKt.IconWithText_CeU4GfE(iconId, text, iconSize2, textStyle2, iconPadding2, iconTint2, textColor2, textAlpha2, iconBackground2, cornerShape2, marginBtwTxtAndIcon2, rootModifier2, composer2, RecomposeScopeImplKt.a(changed | 1), RecomposeScopeImplKt.a(changed1), defaultFlags);
                }
            });
        }
    }
}
