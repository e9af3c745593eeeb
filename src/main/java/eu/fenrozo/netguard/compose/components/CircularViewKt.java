/*
 * Draws a badge: a box whose modifier carries the value 40 and a background from
 * randomColor(false) with shape g_2.e(), holding a centered label that falls back to "U" when text
 * is null. CircularView first folds the caller's changed bits into dirty, then either runs the
 * full body or calls B to skip it. Last, when z() returns a scope, it hands that scope a
 * CircularView2 so the same call can run again later. randomColor keeps no state and is called
 * anew on each run of the body.
 */
package eu.fenrozo.netguard.compose.components;

import androidx.compose.ui.platform.a1_2;
import androidx.compose.ui.platform.v2_2;

import b1.j0_2;

import c0.g_2;

import dc.x_2;

import f0.c2_2;
import f0.l0_2;

import i2.e_2;
import i2.r_2;

import java.util.List;

import l0.f_2;
import l0.i_2;
import l0.l1_2;
import l0.l_2;
import l0.n_2;
import l0.p2_2;
import l0.r1_2;
import l0.t1_2;

import o1.h0_2;
import o1.w_2;

import pc.a_2;
import pc.p_2;
import pc.q_2;

import uc.c_2;

import w0.b_2;
import w0.h_2;

import x.j_2;
import x.v0_2;

public final class CircularViewKt {
    public static final void CircularView(final String text, l_2 composer, final int changed) {
        String label;
        int dirty;
        l_2 groupComposer = composer.q(-1302496478);
        // The bits masked by 14 hold the caller's note on text. When all of them are zero, Q(text)
        // decides: true puts 4 into dirty and false puts 2. For example, changed = 0 with Q false
        // gives dirty = 2.
        if ((changed & 14) == 0) {
            if (groupComposer.Q(text)) {
                dirty = 4 | changed;
            } else {
                dirty = 2 | changed;
            }
        } else {
            dirty = changed;
        }
        // With dirty = 2, 2 & 11 is 2, so the body is skipped through B only if t() also returns
        // true. Any other masked value, or t() returning false, runs the full body.
        if ((dirty & 11) != 2 || !groupComposer.t()) {
            if (n_2.O()) {
                n_2.Z(-1302496478, changed, -1, "eu.fenrozo.netguard.compose.components.CircularView (CircularView.kt:16)");
            }
            h_2.a_2 modifierCompanion = h_2.u_3;
            h_2 sized = v0_2.q(modifierCompanion, i2.h_2.i(40));
            h_2 background = u.g_2.a(sized, randomColor(false), g_2.e());
            groupComposer.e(733328855);
            b_2.a_2 alignmentCompanion = b_2.a;
            h0_2 measurePolicy = x.h_2.h(alignmentCompanion.n(), false, groupComposer, 0);
            groupComposer.e(-1323940314);
            e_2 density = groupComposer.x(a1_2.e());
            r_2 layoutDirection = groupComposer.x(a1_2.j());
            v2_2 viewConfiguration = groupComposer.x(a1_2.n());
            q1.g_2.a_2 nodeCompanion = q1.g_2.s;
            a_2<q1.g_2> constructor = nodeCompanion.a();
            q_2<t1_2<q1.g_2>, l_2, Integer, x_2> materializerOf = w_2.a(background);
            // When w() is not an f_2, i_2.c() is called before any of the node steps below.
            if (!(groupComposer.w() instanceof f_2)) {
                i_2.c();
            }
            groupComposer.s();
            if (groupComposer.n()) {
                groupComposer.C(constructor);
            } else {
                groupComposer.G();
            }
            groupComposer.u();
            l_2 updater = p2_2.a(groupComposer);
            // Four values go to p2_2.b, each paired with its own nodeCompanion key. They are the
            // measure policy from x.h_2.h with alignment n(), then the density, layout direction
            // and view configuration read above.
            p2_2.b(updater, measurePolicy, nodeCompanion.d());
            p2_2.b(updater, density, nodeCompanion.b());
            p2_2.b(updater, layoutDirection, nodeCompanion.c());
            p2_2.b(updater, viewConfiguration, nodeCompanion.f());
            groupComposer.i();
            // materializerOf was built from background, so the size and color modifiers reach the
            // layout only through this call. It runs after i() has closed the setup block above.
            materializerOf.invoke(t1_2.a(t1_2.b(groupComposer)), groupComposer, 0);
            groupComposer.e(2058660585);
            x.i_2 boxScope = j_2.a;
            // Shows "U" when no text is given
            if (text == null) {
                label = "U";
            } else {
                label = text;
            }
            b1.h0_2.a_2 colorCompanion = b1.h0_2.b;
            long textColor = colorCompanion.g();
            int textAlign = h2.j_2.b.a();
            // The label is placed with alignment e() through the box scope, while the box itself
            // measures its children with n().
            h_2 alignedModifier = boxScope.b(modifierCompanion, alignmentCompanion.e());
            // Only the first slot after the base style carries a value, the color a(). The mask
            // 4194302 is 0x3FFFFE: bit 0 is clear and bits 1 to 21 are set, one bit for each of
            // the 21 placeholders that follow.
            w1.h0_2 textStyle = w1.h0_2.c(l0_2.a.c(groupComposer, l0_2.b).d(), colorCompanion.a(), 0L, null, null, null,
                    null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null,
                    4194302, null);
            // The mask 65016 is 0xFDF8. Bits 0 to 2 and bit 9 are clear, matching the four values
            // given here: label, modifier, textColor and alignment. The other slots up to 15 are
            // placeholders.
            c2_2.b(label, alignedModifier, textColor, 0L, null, null, null, 0L, null, h2.j_2.g(textAlign), 0L, 0, false,
                    0, 0, null, textStyle, groupComposer, 384, 0, 65016);
            // These four closing calls follow the three e(...) calls and the s() to i() block
            // above, so keep them in step when adding or removing parts of the body.
            groupComposer.N();
            groupComposer.O();
            groupComposer.N();
            groupComposer.N();
            if (n_2.O()) {
                n_2.Y();
            }
        } else {
            groupComposer.B();
        }
        // z() may return null, and then no rerun is registered.
        r1_2 scope = groupComposer.z();
        if (scope != null) {
            // Recomposes this view with the same arguments
            class CircularView2 extends qc.q_2 implements p_2 {
                @Override
                public Object invoke(Object p1, Object p2) {
                    this.invoke((l_2) p1, ((Number) p2).intValue());
                    return x_2.a;
                }

                public final void invoke(l_2 composer, int flags) {
                    // Passes the original changed with bit 0 set, not dirty, so when changed & 14
                    // was 0 the Q check on text runs again. For example, changed = 0 arrives as 1.
                    CircularViewKt.CircularView(text, composer, l1_2.a(changed | 1));
                }

                CircularView2() {
                    super(2);
                }
            }
            scope.a(new CircularView2());
        }
    }

    // Picks one color of a fixed palette at random
    private static final long randomColor(boolean dark) {
        // Both lists hold six entries and differ only at the second and fourth. CircularView
        // passes false, so only the second list is used there.
        List colors = dark ?
                ec.q_2.k(new b1.h0_2[]{b1.h0_2.h(j0_2.d(4284586482L)), b1.h0_2.h(j0_2.d(4284609172L)),
                        b1.h0_2.h(j0_2.d(4294093921L)), b1.h0_2.h(j0_2.d(4294074772L)),
                        b1.h0_2.h(j0_2.d(4292925536L)), b1.h0_2.h(j0_2.d(4291911904L))}) :
                ec.q_2.k(new b1.h0_2[]{b1.h0_2.h(j0_2.d(4284586482L)), b1.h0_2.h(j0_2.d(4283005570L)),
                        b1.h0_2.h(j0_2.d(4294093921L)), b1.h0_2.h(j0_2.d(4286596983L)),
                        b1.h0_2.h(j0_2.d(4292925536L)), b1.h0_2.h(j0_2.d(4291911904L))});
        // The chosen b1.h0_2 is unwrapped with v() into the long that the background receives.
        // Nothing is cached, so each run of CircularView's body may get a different entry.
        return ((b1.h0_2) ec.q_2.b0(colors, c_2.w)).v();
    }
}
