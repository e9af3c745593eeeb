/*
 * Draws a text input whose text is held by the caller. Each edit, keyboard done action and clear
 * tap is reported through onTextChange(text, flag), and the flag is true only for the done action.
 * TextField builds remembered handlers for focus, value change and the done action, plus two
 * content lambdas for the placeholder and the trailing clear icon, and passes them all to m1_2.a.
 * A remembered Boolean state is written by FocusStateHandler and read through isSearchFocused.
 * Both the border color and TrailingContent read that state. After each pass, TextFieldUpdater is
 * registered so the call can be repeated with the same arguments.
 */
package eu.fenrozo.netguard.compose.components;

import androidx.compose.material3.i1_2;
import androidx.compose.material3.j1_2;
import androidx.compose.material3.m1_2;
import androidx.compose.ui.focus.b_2;
import androidx.compose.ui.platform.m2_2;
import androidx.compose.ui.platform.t1_2;

import b1.h0_2;

import c0.g_2;

import c2.z_2;

import d0.w_2;
import d0.y_2;

import dc.Unit;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import f0.g0_2;
import f0.l0_2;

import l0.c2_2;
import l0.l1_2;
import l0.l_2;
import l0.n_2;
import l0.r1_2;
import l0.x0_2;

import pc.Function0;
import pc.Function1;
import pc.Function2;

import qc.Intrinsics;
import qc.Lambda;

import u.i_2;

import w0.h_2;

import w5.c_2;

import x.v0_2;

import z0.m_2;

public final class TextFieldKt {
    /**
     * defaultFlags marks parameters the caller left out: bit 1 text, 2 placeHolder, 4
     * onTextChange, 8 onTextCleared, 16 keyboardType. Only bits 2, 8 and 16 lead to real default
     * values further down. text and onTextChange are checked for null at entry, so only the other
     * three may arrive as null when defaulted.
     */
    public static final void TextField(String text, String placeHolder, Function2<? super String, ? super Boolean, Unit> onTextChange, Function0<Unit> onTextCleared, y_2 keyboardType, l_2 composer, int changed, int defaultFlags) {
        Intrinsics.checkNotNullParameter(text, "text");
        Intrinsics.checkNotNullParameter(onTextChange, "onTextChange");
        l_2 restartComposer = composer.q(274833530);
        int dirty;
        // dirty packs one 3-bit field per parameter: text uses mask 14, placeHolder 112,
        // onTextChange 896, onTextCleared 7168, keyboardType 57344. A defaulted parameter gets 6
        // in its field (6, 48, 384, 3072, 24576). If the caller's field is zero, the field becomes
        // 4 when Q or m returns true and 2 otherwise. Otherwise the caller's field is kept.
        if ((defaultFlags & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 14) == 0) {
            dirty = (restartComposer.Q(text) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int placeHolderDefault = defaultFlags & 2;
        String placeHolderText;
        if (placeHolderDefault != 0) {
            dirty |= 48;
            placeHolderText = placeHolder;
        } else if ((changed & 112) == 0) {
            placeHolderText = placeHolder;
            dirty |= restartComposer.Q(placeHolder) ? 32 : 16;
        } else {
            placeHolderText = placeHolder;
        }
        if ((defaultFlags & 4) != 0) {
            dirty |= 384;
        } else if ((changed & 896) == 0) {
            dirty |= restartComposer.m(onTextChange) ? 256 : 128;
        }
        int onTextClearedDefault = defaultFlags & 8;
        Function0<Unit> textClearedCallback;
        if (onTextClearedDefault != 0) {
            dirty |= 3072;
            textClearedCallback = onTextCleared;
        } else if ((changed & 7168) == 0) {
            textClearedCallback = onTextCleared;
            dirty |= restartComposer.m(onTextCleared) ? 2048 : 1024;
        } else {
            textClearedCallback = onTextCleared;
        }
        int keyboardTypeDefault = defaultFlags & 16;
        y_2 keyboardOptions;
        if (keyboardTypeDefault != 0) {
            dirty |= 24576;
            keyboardOptions = keyboardType;
        } else if ((57344 & changed) == 0) {
            keyboardOptions = keyboardType;
            dirty |= restartComposer.Q(keyboardType) ? 16384 : 8192;
        } else {
            keyboardOptions = keyboardType;
        }
        // The body is skipped only when the masked dirty equals 9362, which is 2 + 16 + 128 + 1024
        // + 8192, the code 2 in all five fields, and t() also returns true. Any field holding 4 or
        // 6 forces the body to run.
        if ((46811 & dirty) != 9362 || !restartComposer.t()) {
            // Defaults are filled in only on this branch. The skip branch keeps the raw arguments
            // and relies on defaultFlags being passed again through TextFieldUpdater.
            if (placeHolderDefault != 0) {
                placeHolderText = "Add E-mail to track";
            }
            if (onTextClearedDefault != 0) {
                textClearedCallback = NoOpTextCleared.INSTANCE;
            }
            if (keyboardTypeDefault != 0) {
                // The mask 11 (binary 1011) marks the first, second and fourth arguments as
                // defaulted, so only z_2.a.h() is explicit.
                keyboardOptions = new y_2(0, false, z_2.a.h(), 0, 11, null);
            }
            if (n_2.O()) {
                n_2.Z(274833530, dirty, -1, "eu.fenrozo.netguard.compose.components.TextField (TextField.kt:34)");
            }
            // Remember pattern: e opens a keyed group, f reads the stored slot, a new value is
            // built and stored with J only when the slot equals the sentinel l_2.a.a(), and N
            // closes the group. Every e must be matched by one N.
            restartComposer.e(-492369756);
            Object rememberedFocus = restartComposer.f();
            l_2.a_2 composerCompanion = l_2.a;
            if (rememberedFocus == composerCompanion.a()) {
                // Focus starts false, so the first frame shows the unfocused border color and no
                // clear icon.
                rememberedFocus = c2_2.g(Boolean.FALSE, null, 2, null);
                restartComposer.J(rememberedFocus);
            }
            restartComposer.N();
            final x0_2 isSearchFocusedState = (x0_2) rememberedFocus;
            final m2_2 keyboardController = t1_2.a_5.b(restartComposer, t1_2.c);
            // Shifting by 3 moves the keyboardType field from mask 57344 to 0x70000, which matches
            // its argument position in the m1_2.a call below (57344 << 3 = 458752).
            final int shiftedDirty = dirty << 3;
            restartComposer.e(1618982084);
            // The done handler captures text, so it is rebuilt whenever text, onTextChange or the
            // controller changes. Without text as a key, it would report stale text.
            boolean doneChanged = restartComposer.Q(onTextChange) | restartComposer.Q(text) | restartComposer.Q(keyboardController);
            Object rememberedDone = restartComposer.f();
            if (doneChanged || rememberedDone == composerCompanion.a()) {
                rememberedDone = new TextClick(onTextChange, text, keyboardController);
                restartComposer.J(rememberedDone);
            }
            restartComposer.N();
            final Function1 onDone = (Function1) rememberedDone;
            // The mask 62 (binary 111110) marks the five null arguments as defaulted, leaving
            // onDone as the only explicit one.
            final d0.x_2 keyboardActions = new d0.x_2(onDone, null, null, null, null, null, 62, null);
            final j1_2 textFieldDefaults = j1_2.a;
            final l0_2 theme = l0_2.a;
            final int themeKey = l0_2.b;
            final long focusedTextColor = theme.a(restartComposer, themeKey).e();
            final long unfocusedTextColor = c_2.b(theme.a(restartComposer, themeKey));
            final long cursorColor = theme.a(restartComposer, themeKey).c();
            final h0_2.a_2 colorCompanion = h0_2.b;
            final long transparentColor = colorCompanion.e();
            final long transparentColorFocused = colorCompanion.e();
            // Only the colors taken from the theme and from h0_2.b.e() are explicit. The trailing
            // int arguments are tied to this exact argument list, so adding or reordering an
            // argument means recomputing them.
            final i1_2 colors = textFieldDefaults.o(focusedTextColor, unfocusedTextColor, 0L, 0L, cursorColor, 0L, theme.a(restartComposer, themeKey).l(), 0L, null, transparentColor, transparentColorFocused, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, restartComposer,
                    805306368, 6, 0, 0, 48, 2147482028, 1023);
            final h_2.a_2 modifierCompanion = h_2.u_3;
            final float borderWidth = i2.h_2.i(1);
            long borderColor;
            // Each branch opens its own group key (978608615 or 978608651) before reading the
            // theme, and the shared N() below closes whichever group was opened.
            if (isSearchFocused(isSearchFocusedState)) {
                restartComposer.e(978608615);
                borderColor = theme.a(restartComposer, themeKey).l();
            } else {
                restartComposer.e(978608651);
                borderColor = c_2.b(theme.a(restartComposer, themeKey));
            }
            restartComposer.N();
            // The border is i2.h_2.i(1) wide and its color follows focus. The shape comes from
            // g_2.c with the value of getSdp(6).
            final h_2 borderModifier = v0_2.l(i_2.g(modifierCompanion, borderWidth, borderColor, g_2.c(DimensionExtentionKt.getSdp(6, restartComposer, 6))), 0.0f, 1, null);
            restartComposer.e(1157296644);
            boolean focusChanged = restartComposer.Q(isSearchFocusedState);
            Object rememberedFocusHandler = restartComposer.f();
            // The focus handler is rebuilt only when the state object itself changes. It does not
            // depend on the state's value, so it stays stable across focus changes.
            if (focusChanged || rememberedFocusHandler == composerCompanion.a()) {
                rememberedFocusHandler = new FocusStateHandler(isSearchFocusedState);
                restartComposer.J(rememberedFocusHandler);
            }
            restartComposer.N();
            final h_2 fieldModifier = b_2.a(borderModifier, (Function1) rememberedFocusHandler);
            restartComposer.e(1157296644);
            boolean valueHandlerChanged = restartComposer.Q(onTextChange);
            Object rememberedValueHandler = restartComposer.f();
            if (valueHandlerChanged || rememberedValueHandler == composerCompanion.a()) {
                rememberedValueHandler = new ValueChangeHandler(onTextChange);
                restartComposer.J(rememberedValueHandler);
            }
            restartComposer.N();
            final Function1 onValueChange = (Function1) rememberedValueHandler;
            // dirty is captured so the placeholder lambda can later extract the placeHolder change
            // field.
            final s0.a_2 placeholderLambda = s0.c_2.b(restartComposer, -1163137569, true, new PlaceholderContent(placeHolderText, dirty));
            final s0.a_2 trailingLambda = s0.c_2.b(restartComposer, 767988065, true, new TrailingContent(text, onTextChange, textClearedCallback, dirty, isSearchFocusedState));
            // dirty & 14 forwards the text field unchanged, and shiftedDirty & 0x70000 forwards
            // the keyboardType field. The final constant 3964280 is tied to the positions of the
            // null and default arguments in this call.
            m1_2.a(text, onValueChange, fieldModifier, false, false, null, null, (Function2) placeholderLambda, null, (Function2) trailingLambda, null, null, null, false, null,
                    keyboardOptions, keyboardActions, true, 0, 0, null, null, colors, restartComposer, dirty & 14 | 0x30c00000, shiftedDirty & 0x70000 | 0xc00000, 0,
                    3964280);
            if (n_2.O()) {
                n_2.Y();
            }
        }
        else {
            // Skip path: B() is called and no content is rebuilt.
            restartComposer.B();
        }
        // z() may return null, and the updater is registered only when it returns a scope.
        r1_2 updateScope = restartComposer.z();
        if (updateScope != null) {
            updateScope.a(new TextFieldUpdater(text, placeHolderText, onTextChange, textClearedCallback, keyboardOptions, changed, defaultFlags));
        }
    }
    
    /**
     * Writing this state changes what isSearchFocused returns, which the border color and
     * TrailingContent read.
     */
    private static final void setSearchFocused(final x0_2<Boolean> focusedState, final boolean focused) {
        focusedState.setValue(focused);
    }
    
    private static final boolean isSearchFocused(final x0_2<Boolean> focusedState) {
        return focusedState.getValue().booleanValue();
    }

    // Default for onTextCleared: does nothing.
    private static final class NoOpTextCleared extends Lambda implements Function0<Unit> {
        public static final NoOpTextCleared INSTANCE = new NoOpTextCleared();

        NoOpTextCleared() {
            super(0);
        }

        @Override
        public Unit invoke() {
            return Unit.a;
        }
    }

    /**
     * Keyboard done action: it reports the captured text with flag true, then calls a() on the
     * controller.
     */
    private static final class TextClick extends Lambda implements Function1 {
        final m2_2 $controller;
        final Function2<String, Boolean, Unit> $onTextChange;
        final String $text;

        TextClick(Function2<? super String, ? super Boolean, Unit> onTextChange, String text, m2_2 controller) {
            super(1);
            this.$onTextChange = (Function2<String, Boolean, Unit>) onTextChange;
            this.$text = text;
            this.$controller = controller;
        }

        @Override
        public Object invoke(Object receiver) {
            invoke((w_2) receiver);
            return Unit.a;
        }

        public final void invoke(w_2 receiver) {
            Intrinsics.checkNotNullParameter(receiver, "$this$$receiver");
            this.$onTextChange.invoke(this.$text, Boolean.TRUE);
            m2_2 controller = this.$controller;
            // The controller comes from t1_2.a_5.b and is checked for null, so the done report
            // still happens when it is absent.
            if (controller != null) {
                controller.a();
            }
        }
    }

    /**
     * Draws placeHolder using the text style from theme.c(...).a() and the color c_2.b of the
     * theme.
     */
    private static final class PlaceholderContent extends Lambda implements Function2<l_2, Integer, Unit> {
        final int $$dirty;
        final String $placeHolder;

        PlaceholderContent(String placeHolder, int dirty) {
            super(2);
            this.$placeHolder = placeHolder;
            this.$$dirty = dirty;
        }

        @Override
        public Unit invoke(l_2 composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.a;
        }

        public final void invoke(l_2 composer, int changed) {
            // (changed & 11) == 2 together with t() returning true means this lambda can skip and
            // call B() instead of drawing.
            if ((changed & 11) == 2 && composer.t()) {
                composer.B();
                return;
            }
            if (n_2.O()) {
                n_2.Z(-1163137569, changed, -1, "eu.fenrozo.netguard.compose.components.TextField.<anonymous> (TextField.kt:46)");
            }
            String placeHolder = this.$placeHolder;
            l0_2 theme = l0_2.a;
            int themeKey = l0_2.b;
            // $$dirty >> 3 & 14 moves the placeHolder field from mask 112 into the first-argument
            // slot. For example, a defaulted placeholder with field 48 gives 48 >> 3 = 6, and 6 &
            // 14 = 6.
            f0.c2_2.b(placeHolder, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    w1.h0_2.c(theme.c(composer, themeKey).a(), c_2.b(theme.a(composer, themeKey)), 0L, null, null, null, null, null, 0L,
                    null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302,
                    null), composer, this.$$dirty >> 3 & 14, 0, 65534);
            if (n_2.O()) {
                n_2.Y();
            }
        }
    }

    /**
     * Holds every original argument so the update scope can repeat the TextField call unchanged.
     */
    private static final class TextFieldUpdater extends Lambda implements Function2<l_2, Integer, Unit> {
        final int $$changed;
        final int $$default;
        final y_2 $keyboardType;
        final Function2<String, Boolean, Unit> $onTextChange;
        final Function0<Unit> $onTextCleared;
        final String $placeHolder;
        final String $text;

        TextFieldUpdater(String text, String placeHolder, Function2<? super String, ? super Boolean, Unit> onTextChange, Function0<Unit> onTextCleared, y_2 keyboardType, int changed, int defaultFlags) {
            super(2);
            this.$text = text;
            this.$placeHolder = placeHolder;
            this.$onTextChange = (Function2<String, Boolean, Unit>) onTextChange;
            this.$onTextCleared = onTextCleared;
            this.$keyboardType = keyboardType;
            this.$$changed = changed;
            this.$$default = defaultFlags;
        }

        @Override
        public Unit invoke(l_2 composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.a;
        }

        public final void invoke(l_2 composer, int changed) {
            // changed | 1 is passed through l1_2.a, and defaultFlags is passed unchanged, so
            // defaults are applied again on the repeated call.
            TextFieldKt.TextField(this.$text, this.$placeHolder, this.$onTextChange, this.$onTextCleared, this.$keyboardType, composer, l1_2.a(this.$$changed | 1), this.$$default);
        }
    }

    /**
     * Trailing slot content: a clear icon whose click empties the text.
     */
    private static final class TrailingContent extends Lambda implements Function2<l_2, Integer, Unit> {
        final int $$dirty;
        final x0_2<Boolean> $isSearchFocused$delegate;
        final Function2<String, Boolean, Unit> $onTextChange;
        final Function0<Unit> $onTextCleared;
        final String $text;

        TrailingContent(String text, Function2<? super String, ? super Boolean, Unit> onTextChange, Function0<Unit> onTextCleared, int dirty, x0_2<Boolean> isSearchFocusedState) {
            super(2);
            this.$text = text;
            this.$onTextChange = (Function2<String, Boolean, Unit>) onTextChange;
            this.$onTextCleared = onTextCleared;
            this.$$dirty = dirty;
            this.$isSearchFocused$delegate = isSearchFocusedState;
        }

        @Override
        public Unit invoke(l_2 composer, Integer changed) {
            invoke(composer, changed.intValue());
            return Unit.a;
        }

        public final void invoke(l_2 composer, int changed) {
            if ((changed & 11) == 2 && composer.t()) {
                composer.B();
                return;
            }
            if (n_2.O()) {
                n_2.Z(767988065, changed, -1, "eu.fenrozo.netguard.compose.components.TextField.<anonymous> (TextField.kt:47)");
            }
            // Clear button only while focused and not empty
            if (TextFieldKt.isSearchFocused(this.$isSearchFocused$delegate) && this.$text.length() > 0) {
                f1.c_2 icon = h0.b_2.a(g0.a_2.a.a());
                h_2.a_2 modifierCompanion = h_2.u_3;
                Function2<String, Boolean, Unit> onTextChange = this.$onTextChange;
                Function0<Unit> onTextCleared = this.$onTextCleared;
                // The click handler is keyed on both callbacks, so it is rebuilt when either one
                // is replaced.
                composer.e(511388516);
                boolean callbacksChanged = composer.Q(onTextChange) | composer.Q(onTextCleared);
                Object rememberedClick = composer.f();
                if (callbacksChanged || rememberedClick == l_2.a.a()) {
                    rememberedClick = new ClearTextClick(onTextChange, onTextCleared);
                    composer.J(rememberedClick);
                }
                composer.N();
                final h_2 clickModifier = u.n_2.e(modifierCompanion, false, null, null, (Function0) rememberedClick, 7, null);
                long tint;
                // Both branches open their own group key before reading the theme, keeping the
                // following N() balanced.
                if (TextFieldKt.isSearchFocused(this.$isSearchFocused$delegate)) {
                    composer.e(-123206633);
                    tint = l0_2.a.a(composer, l0_2.b).l();
                } else {
                    composer.e(-123206597);
                    tint = c_2.b(l0_2.a.a(composer, l0_2.b));
                }
                composer.N();
                // The icon gets clickModifier, so a tap runs ClearTextClick. The tint comes from
                // l() when isSearchFocused is true and from c_2.b otherwise.
                g0_2.b(icon, null, clickModifier, tint, composer, 48, 0);
            }
            if (n_2.O()) {
                n_2.Y();
            }
        }
    }

    /**
     * The order matters: onTextChange("", false) runs first, and onTextCleared runs only after the
     * caller has already received the empty text.
     */
    private static final class ClearTextClick extends Lambda implements Function0<Unit> {
        final Function2<String, Boolean, Unit> $onTextChange;
        final Function0<Unit> $onTextCleared;

        ClearTextClick(Function2<? super String, ? super Boolean, Unit> onTextChange, Function0<Unit> onTextCleared) {
            super(0);
            this.$onTextChange = (Function2<String, Boolean, Unit>) onTextChange;
            this.$onTextCleared = onTextCleared;
        }

        @Override
        public Unit invoke() {
            this.$onTextChange.invoke("", Boolean.FALSE);
            this.$onTextCleared.invoke();
            return Unit.a;
        }
    }

    /**
     * Every edit is forwarded with flag false. Only TextClick reports true.
     */
    private static final class ValueChangeHandler extends Lambda implements Function1 {
        final Function2<String, Boolean, Unit> $onTextChange;

        ValueChangeHandler(Function2<? super String, ? super Boolean, Unit> onTextChange) {
            super(1);
            this.$onTextChange = (Function2<String, Boolean, Unit>) onTextChange;
        }

        @Override
        public Object invoke(Object newValue) {
            invoke((String) newValue);
            return Unit.a;
        }

        public final void invoke(String newValue) {
            // newValue is checked for null before it is forwarded, so onTextChange never receives
            // null from this path.
            Intrinsics.checkNotNullParameter(newValue, "it");
            this.$onTextChange.invoke(newValue, Boolean.FALSE);
        }
    }

    /**
     * Copies the focus flag reported by m_2.b() into the shared state after each focus change.
     */
    private static final class FocusStateHandler extends Lambda implements Function1 {
        final x0_2<Boolean> $isSearchFocused$delegate;

        FocusStateHandler(x0_2<Boolean> isSearchFocusedState) {
            super(1);
            this.$isSearchFocused$delegate = isSearchFocusedState;
        }

        @Override
        public Object invoke(Object focusState) {
            invoke((m_2) focusState);
            return Unit.a;
        }

        public final void invoke(m_2 focusState) {
            Intrinsics.checkNotNullParameter(focusState, "focusState");
            // Writing the state through setSearchFocused updates the border color and shows or
            // hides the clear icon.
            TextFieldKt.setSearchFocused(this.$isSearchFocused$delegate, focusState.b());
        }
    }
}
