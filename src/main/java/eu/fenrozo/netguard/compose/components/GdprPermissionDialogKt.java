/*
 * Builds a dialog whose body explains that GDPR permission was denied and offers two buttons, and
 * reports the user's choice only through the `actions` callback. `GdprPermissionDialog` passes
 * `AndroidAlertDialog_androidKt.b` the no-op `DISMISS_REQUEST`, three prebuilt lambdas from
 * `ComposableSingletons$GdprPermissionDialogKt`, a theme-derived long and a body lambda that calls
 * `GdprPermissionDenied`. `GdprPermissionDenied` nests the `gdpr_denied_message` text and two rows
 * inside one column, and each row holds one button. The first button calls `actions` with 0 and
 * the second calls it with 1. Both functions run the same change-flag check on `actions` and
 * register a restart lambda that calls them again with the same `actions`.
 */
package eu.fenrozo.netguard.compose.components;

import androidx.compose.material3.AndroidAlertDialog_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.platform.ViewConfiguration;

import c0.RoundedCornerShape;
import c0.RoundedCornerShapeKt;

import dc.Unit;

import f0.ButtonDefaults;
import f0.ButtonKt;
import f0.MaterialTheme;
import f0.TextKt;

import i2.Density;
import i2.Dp;
import i2.LayoutDirection;

import l0.Applier;
import l0.ChangedFlagsKt;
import l0.ComposablesKt;
import l0.Composer;
import l0.ComposerKt;
import l0.ScopeUpdateScope;
import l0.SkippableUpdater;
import l0.Updater;

import o1.LayoutKt;
import o1.MeasurePolicy;

import pc.Function0;
import pc.Function1;
import pc.Function2;
import pc.Function3;

import q1.ComposeUiNode;

import qc.Intrinsics;

import s0.ComposableLambdaKt;

import t1.StringResources_androidKt;

import w0.Alignment;
import w0.Modifier;

import w1.TextStyle;

import x.Arrangement;
import x.ColumnKt;
import x.RowKt;
import x.SizeKt;
import x.SpacerKt;

public final class GdprPermissionDialogKt {
   // Requests to dismiss the dialog are ignored.
   private static final Function0<Unit> DISMISS_REQUEST = new Function0<Unit>() {
      public Unit invoke() {
         return Unit.INSTANCE;
      }
   };

   /**
    * `actions` only ever receives 0 or 1, from the two buttons built in `GdprPermissionDenied`.
    * `changed` holds the caller's flags, and the restart lambda below passes them back with bit 1
    * set.
    */
   public static final void GdprPermissionDialog(final Function1<? super Integer, Unit> actions, Composer composer, final int changed) {
      Intrinsics.g(actions, "actions");
      composer = composer.q(948804734);
      int dirty = changed;
      // When the caller left bits 14 empty, bit 4 or bit 2 is set from the result of
      // `composer.m(actions)`. For example, `changed` 0 with `m` true gives `dirty` 4, and with
      // `m` false gives 2.
      if ((changed & 14) == 0) {
         if (composer.m(actions)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      }

      // With `dirty` 4, `4 & 11` is 0, so the body always runs. With `dirty` 2, `2 & 11` is 2, so
      // the body runs only when `composer.t()` returns false, and otherwise `composer.B()` runs
      // instead.
      if ((dirty & 11) != 2 || !composer.t()) {
         if (ComposerKt.O()) {
            ComposerKt.Z(948804734, dirty, -1, "eu.fenrozo.netguard.compose.components.GdprPermissionDialog (GdprPermissionDialog.kt:24)");
         }

         // The long is read here, outside the dialog call, and passed in the argument slot right
         // after the body lambda.
         long containerColor = MaterialTheme.a.a(composer, MaterialTheme.b).c();
         ComposableSingletons$GdprPermissionDialogKt singletons = ComposableSingletons$GdprPermissionDialogKt.INSTANCE;
         // `dirty` is reassigned above, so Java will not let the anonymous body lambda capture it.
         // This final copy carries its value into the lambda.
         final int textDirty = dirty;
         // Slots one to six get `DISMISS_REQUEST`, then singleton lambdas 1, 2 and 3 with nulls
         // between them. The body lambda's key -926246005 matches the key in its own trace call.
         // The packed ints 1772598, 0 and 16020 are passed as they stand.
         AndroidAlertDialog_androidKt.b(DISMISS_REQUEST, singletons.getLambda_1$app_release(), null, singletons.getLambda_2$app_release(), null, singletons.getLambda_3$app_release(), ComposableLambdaKt.b(composer, -926246005, true, new Function2<Composer, Integer, Unit>() {
            public Unit invoke(Composer textComposer, Integer textChanged) {
               // The same bit test as the outer function, applied to the flags the dialog hands
               // this lambda rather than to `dirty`.
               if ((textChanged & 11) != 2 || !textComposer.t()) {
                  if (ComposerKt.O()) {
                     ComposerKt.Z(-926246005, textChanged, -1, "eu.fenrozo.netguard.compose.components.GdprPermissionDialog.<anonymous> (GdprPermissionDialog.kt:34)");
                  }

                  // Masking with 14 forwards only the bits that describe `actions`. If `textDirty`
                  // is 4, the child gets 4, its own `(changed & 14) == 0` test is false, and it
                  // skips calling `composer.m(actions)`.
                  GdprPermissionDialogKt.GdprPermissionDenied(actions, textComposer, textDirty & 14);
                  if (ComposerKt.O()) {
                     ComposerKt.Y();
                  }
               } else {
                  textComposer.B();
               }

               return Unit.INSTANCE;
            }
         }), null, containerColor, 0L, 0L, 0L, 0.0F, null, composer, 1772598, 0, 16020);
         if (ComposerKt.O()) {
            ComposerKt.Y();
         }
      } else {
         composer.B();
      }

      // `composer.z()` may return null, and then no restart lambda is registered. When it does
      // not, the lambda calls this function again with the same `actions` and
      // `ChangedFlagsKt.a(changed | 1)`, so `changed` 0 becomes `a(1)`.
      ScopeUpdateScope scope = composer.z();
      if (scope != null) {
         scope.a(new Function2<Composer, Integer, Unit>() {
            public Unit invoke(Composer restartComposer, Integer restartChanged) {
               GdprPermissionDialogKt.GdprPermissionDialog(actions, restartComposer, ChangedFlagsKt.a(changed | 1));
               return Unit.INSTANCE;
            }
         });
      }

   }

   /**
    * Called only from the dialog's body lambda and from its own restart lambda, with `changed`
    * already narrowed to the `actions` bits.
    */
   private static final void GdprPermissionDenied(final Function1<? super Integer, Unit> actions, Composer composer, final int changed) {
      composer = composer.q(1507195345);
      int dirty = changed;
      if ((changed & 14) == 0) {
         if (composer.m(actions)) {
            dirty = changed | 4;
         } else {
            dirty = changed | 2;
         }
      }

      if ((dirty & 11) != 2 || !composer.t()) {
         if (ComposerKt.O()) {
            ComposerKt.Z(1507195345, dirty, -1, "eu.fenrozo.netguard.compose.components.GdprPermissionDenied (GdprPermissionDialog.kt:47)");
         }

         Modifier columnModifier = SizeKt.l(Modifier.Companion, 0.0F, 1, null);
         composer.e(-483455358);
         // The measure policy comes from `ColumnKt` with a vertical arrangement and horizontal
         // alignment. It is later passed to `Updater.b` together with
         // `ComposeUiNode.Companion.d()`.
         MeasurePolicy columnPolicy = ColumnKt.a(Arrangement.a.g(), Alignment.a.k(), composer, 0);
         composer.e(-1323940314);
         // Each of the three layouts in this function reads these three locals anew before it
         // hands them to `Updater.b`.
         Density density = (Density)composer.x(CompositionLocalsKt.e());
         LayoutDirection layoutDirection = (LayoutDirection)composer.x(CompositionLocalsKt.j());
         ViewConfiguration viewConfiguration = (ViewConfiguration)composer.x(CompositionLocalsKt.n());
         Function0 nodeFactory = ComposeUiNode.Companion.a();
         Function3 skippableContent = LayoutKt.a(columnModifier);
         // `ComposablesKt.c()` is called when `composer.w()` is not an `Applier`, before any node
         // work for this column starts.
         if (!(composer.w() instanceof Applier)) {
            ComposablesKt.c();
         }

         composer.s();
         // `nodeFactory` is used only on the `composer.n()` branch. On the other branch
         // `composer.G()` is called without it.
         if (composer.n()) {
            composer.C(nodeFactory);
         } else {
            composer.G();
         }

         composer.u();
         Composer updater = Updater.a(composer);
         Updater.b(updater, columnPolicy, ComposeUiNode.Companion.d());
         Updater.b(updater, density, ComposeUiNode.Companion.b());
         Updater.b(updater, layoutDirection, ComposeUiNode.Companion.c());
         Updater.b(updater, viewConfiguration, ComposeUiNode.Companion.f());
         composer.i();
         // `skippableContent` was made from the column's modifier. It is invoked after the node
         // values are written and before the column's children are emitted.
         skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         String message = StringResources_androidKt.a(com.shortc.adfree.adblocker.R.string.gdpr_denied_message, composer, 0);
         Modifier messageModifier = SizeKt.l(Modifier.Companion, 0.0F, 1, null);
         MaterialTheme theme = MaterialTheme.a;
         // The style is `TextStyle.c` applied to two `MaterialTheme` lookups. The mask 4194302 and
         // the flags 48 and 65532 are passed unchanged.
         TextKt.b(message, messageModifier, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, TextStyle.c(theme.c(composer, MaterialTheme.b).a(), theme.a(composer, MaterialTheme.b).e(), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, null, null, 0L, null, null, null, null, null, 4194302, null), composer, 48, 0, 65532);
         // `Dp.i(16)` sizes the gap between the message and the first button row. The gap between
         // the two rows uses 12.
         SpacerKt.a(SizeKt.m(Modifier.Companion, Dp.i(16)), composer, 6);
         Modifier firstRowModifier = SizeKt.l(Modifier.Companion, 0.0F, 1, null);
         Arrangement.Horizontal firstRowArrangement = Arrangement.a.b();
         composer.e(693286680);
         MeasurePolicy rowPolicy = RowKt.a(firstRowArrangement, Alignment.a.l(), composer, 6);
         composer.e(-1323940314);
         density = (Density)composer.x(CompositionLocalsKt.e());
         layoutDirection = (LayoutDirection)composer.x(CompositionLocalsKt.j());
         viewConfiguration = (ViewConfiguration)composer.x(CompositionLocalsKt.n());
         nodeFactory = ComposeUiNode.Companion.a();
         skippableContent = LayoutKt.a(firstRowModifier);
         if (!(composer.w() instanceof Applier)) {
            ComposablesKt.c();
         }

         composer.s();
         if (composer.n()) {
            composer.C(nodeFactory);
         } else {
            composer.G();
         }

         composer.u();
         updater = Updater.a(composer);
         Updater.b(updater, rowPolicy, ComposeUiNode.Companion.d());
         Updater.b(updater, density, ComposeUiNode.Companion.b());
         Updater.b(updater, layoutDirection, ComposeUiNode.Companion.c());
         Updater.b(updater, viewConfiguration, ComposeUiNode.Companion.f());
         composer.i();
         skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         composer.e(1157296644);
         // A new click lambda is built and stored with `composer.J` only when
         // `composer.Q(actions)` is true or the stored slot equals `Composer.a.a()`. Otherwise the
         // object returned by `composer.f()` is reused, so no new `Function0` is made while
         // `actions` stays the same.
         boolean actionsChanged = composer.Q(actions);
         Object onClick = composer.f();
         if (actionsChanged || onClick == Composer.a.a()) {
            // First button reports action 0
            onClick = new Function0<Unit>() {
               public Unit invoke() {
                  actions.invoke(0);
                  return Unit.INSTANCE;
               }
            };
            composer.J(onClick);
         }

         // This call follows the `e(1157296644)` opened just before the cached-lambda lookup.
         composer.N();
         Function0 firstOnClick = (Function0)onClick;
         Modifier buttonModifier = SizeKt.A(Modifier.Companion, null, false, 3, null);
         RoundedCornerShape buttonShape = RoundedCornerShapeKt.a(20);
         ButtonDefaults buttonDefaults = ButtonDefaults.a;
         long buttonColor = theme.a(composer, MaterialTheme.b).l();
         // The label comes from `getLambda_4$app_release`. The shape from
         // `RoundedCornerShapeKt.a(20)` and the colors from `buttonDefaults.a` are set up
         // identically for the second button.
         ButtonKt.a(firstOnClick, buttonModifier, false, null, null, buttonShape, null, buttonDefaults.a(buttonColor, 0L, 0L, 0L, composer, ButtonDefaults.l << 12, 14), null, ComposableSingletons$GdprPermissionDialogKt.INSTANCE.getLambda_4$app_release(), composer, 805306416, 348);
         // These four calls mirror `e(2058660585)`, `s()`, `e(-1323940314)` and `e(693286680)`
         // made for the first row, in reverse order. They must stay before the next Spacer so that
         // the Spacer lands in the column and not in the row.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         SpacerKt.a(SizeKt.m(Modifier.Companion, Dp.i(12)), composer, 6);
         // `buttonModifier` is reused here as the second row's modifier, not as a button's.
         buttonModifier = SizeKt.l(Modifier.Companion, 0.0F, 1, null);
         Arrangement.Horizontal secondRowArrangement = Arrangement.a.b();
         composer.e(693286680);
         // The second row repeats the first row's setup, reassigning the same locals.
         rowPolicy = RowKt.a(secondRowArrangement, Alignment.a.l(), composer, 6);
         composer.e(-1323940314);
         density = (Density)composer.x(CompositionLocalsKt.e());
         layoutDirection = (LayoutDirection)composer.x(CompositionLocalsKt.j());
         viewConfiguration = (ViewConfiguration)composer.x(CompositionLocalsKt.n());
         nodeFactory = ComposeUiNode.Companion.a();
         skippableContent = LayoutKt.a(buttonModifier);
         if (!(composer.w() instanceof Applier)) {
            ComposablesKt.c();
         }

         composer.s();
         if (composer.n()) {
            composer.C(nodeFactory);
         } else {
            composer.G();
         }

         composer.u();
         updater = Updater.a(composer);
         Updater.b(updater, rowPolicy, ComposeUiNode.Companion.d());
         Updater.b(updater, density, ComposeUiNode.Companion.b());
         Updater.b(updater, layoutDirection, ComposeUiNode.Companion.c());
         Updater.b(updater, viewConfiguration, ComposeUiNode.Companion.f());
         composer.i();
         skippableContent.invoke(SkippableUpdater.a(SkippableUpdater.b(composer)), composer, 0);
         composer.e(2058660585);
         composer.e(1157296644);
         actionsChanged = composer.Q(actions);
         onClick = composer.f();
         if (actionsChanged || onClick == Composer.a.a()) {
            // Second button reports action 1
            onClick = new Function0<Unit>() {
               public Unit invoke() {
                  actions.invoke(1);
                  return Unit.INSTANCE;
               }
            };
            composer.J(onClick);
         }

         composer.N();
         // Unlike the first button, this call builds its modifier, shape and colors inline. Its
         // label comes from `getLambda_5$app_release`.
         ButtonKt.a((Function0)onClick, SizeKt.A(Modifier.Companion, null, false, 3, null), false, null, null, RoundedCornerShapeKt.a(20), null, buttonDefaults.a(theme.a(composer, MaterialTheme.b).l(), 0L, 0L, 0L, composer, ButtonDefaults.l << 12, 14), null, ComposableSingletons$GdprPermissionDialogKt.INSTANCE.getLambda_5$app_release(), composer, 805306416, 348);
         // Calls 275 to 278 mirror the second row's four opening calls. Calls 279 to 282 mirror
         // the column's `e(2058660585)`, `s()`, `e(-1323940314)` and `e(-483455358)`.
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         composer.N();
         composer.O();
         composer.N();
         composer.N();
         if (ComposerKt.O()) {
            ComposerKt.Y();
         }
      } else {
         composer.B();
      }

      // The restart lambda calls `GdprPermissionDenied` directly, so it recomposes only the dialog
      // body, not the whole dialog.
      ScopeUpdateScope scope = composer.z();
      if (scope != null) {
         scope.a(new Function2<Composer, Integer, Unit>() {
            public Unit invoke(Composer restartComposer, Integer restartChanged) {
               GdprPermissionDialogKt.GdprPermissionDenied(actions, restartComposer, ChangedFlagsKt.a(changed | 1));
               return Unit.INSTANCE;
            }
         });
      }

   }
}
