/*
 * Shows an image either from a URL or from an Android Drawable, loaded through Coil's singleton
 * image loader with crossfade on. AsyncImageView_942rkJo resolves its omitted parameters from the
 * defaults bitmask and compares the other arguments with the slot table to decide whether to skip.
 * It then takes the URL branch when url is non-null, the drawable branch when only drawable is
 * set, and draws nothing when both are null. AsyncImageRestart stores the values used so the
 * runtime can re-run the call.
 */
package eu.fenrozo.netguard.compose.components;

import android.graphics.drawable.Drawable;

import androidx.compose.foundation.BackgroundKt;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

import androidx.compose.material.MaterialTheme;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.unit.Dp;

import coil.compose.SingletonAsyncImageKt;
import coil.request.ImageRequest;

import eu.fenrozo.netguard.compose.theme.DimensionExtentionKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class AsyncImageKt {
    /**
     * defaults has one bit per parameter: 1 drawable, 2 url, 4 imageSize, 8 modifier. A set bit
     * means the caller omitted that argument, and the value passed in is replaced. $changed uses
     * three-bit slots with masks 14, 112, 896 and 7168 for the same four parameters.
     */
    public static final void AsyncImageView_942rkJo(Drawable drawable, String url, float imageSize, Modifier modifier, Composer $composer, int $changed, int defaults) {
        int modifierBits;
        int sizeBits;
        int urlBits;
        Composer composer = $composer.startRestartGroup(1752552916);
        int dirty = $changed;
        // An omitted drawable is marked as the same (2) without any comparison.
        if ((defaults & 1) != 0) {
            dirty |= 2;
        }
        String currentUrl = url;
        // An omitted url fills its slot with 48; otherwise it is compared, giving 32 if changed
        // and 16 if the same.
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if (($changed & 112) == 0) {
            if (composer.changed(currentUrl)) {
                urlBits = 32;
            } else {
                urlBits = 16;
            }
            dirty |= urlBits;
        }
        if (($changed & 896) == 0) {
            // An omitted size counts as the same (128) without comparing, because it resolves to a
            // fixed default; otherwise 256 marks a change.
            if ((defaults & 4) != 0 || !composer.changed(imageSize)) {
                sizeBits = 128;
            } else {
                sizeBits = 256;
            }
            dirty |= sizeBits;
        }
        Modifier currentModifier = modifier;
        // Modifier slot: 3072 when omitted, 2048 when changed, 1024 when the same.
        if ((defaults & 8) != 0) {
            dirty |= 3072;
        } else if (($changed & 7168) == 0) {
            if (composer.changed(modifier)) {
                modifierBits = 2048;
            } else {
                modifierBits = 1024;
            }
            dirty |= modifierBits;
        }
        Drawable currentDrawable;
        float currentSize = imageSize;
        // The drawable is not compared, so skipping is only possible when it was left at its default
        if ((defaults & 1) == 1 && (dirty & 5851) == 1170 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            currentDrawable = drawable;
        } else {
            // startDefaults and endDefaults bracket the default resolution so it can be skipped as
            // one group.
            composer.startDefaults();
            // On a forced restart (bit 0) with valid defaults, the values passed in were resolved
            // in an earlier pass, so resolution is skipped and they are used as given.
            if (($changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                currentDrawable = drawable;
            } else {
                if ((defaults & 1) != 0) {
                    currentDrawable = null;
                } else {
                    currentDrawable = drawable;
                }
                if ((defaults & 2) != 0) {
                    currentUrl = null;
                }
                if ((defaults & 4) != 0) {
                    // An omitted size becomes getSdp(24).
                    currentSize = DimensionExtentionKt.getSdp(24, composer, 6);
                }
                if ((defaults & 8) != 0) {
                    currentModifier = Modifier.Companion;
                }
            }
            composer.endDefaults();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1752552916, $changed, -1, "eu.fenrozo.netguard.compose.components.AsyncImageView (AsyncImage.kt:19)");
            }
            // A non-null url takes priority over drawable. The two branches use different group
            // keys, so switching between them replaces the subtree instead of reusing it.
            if (currentUrl != null) {
                composer.startReplaceableGroup(1645441764);
                // Request built from LocalContext with the url as data and crossfade on; a new
                // request object is built on every pass through this branch.
                ImageRequest request = new ImageRequest.Builder(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).data(currentUrl).crossfade(true).build();
                Modifier sizedModifier = SizeKt.q(currentModifier, currentSize);
                RoundedCornerShape shape = RoundedCornerShapeKt.c(Dp.i(8));
                Modifier backgroundModifier = BackgroundKt.a(sizedModifier, MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable).e(), shape);
                Alignment center = Alignment.Companion.getCenter();
                MaterialTheme.INSTANCE.getColors(composer, MaterialTheme.$stable).o();
                // Remote image, with the crown icon shown when loading fails
                SingletonAsyncImageKt.b(request, null, backgroundModifier, null, PainterResources_androidKt.painterResource(com.shortc.adfree.adblocker.R.drawable.crown, composer, 0), null, null, null, null, center, null, 0.0f, null, 0, composer, 805339192, 0, 15848);
                composer.endReplaceableGroup();
            } else {
                composer.startReplaceableGroup(1645442477);
                // With no url and no drawable nothing is drawn, but the group is still opened and
                // closed so the slot table stays aligned.
                if (currentDrawable != null) {
                    // The Drawable itself is the request data, so it goes through the same Coil
                    // pipeline with crossfade, centred and sized from currentModifier and
                    // currentSize.
                    SingletonAsyncImageKt.a(new ImageRequest.Builder(composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).data(currentDrawable).crossfade(true).build(), null, SizeKt.q(currentModifier, currentSize), null, null, Alignment.Companion.getCenter(), null, 0.0f, null, 0, composer, 196664, 984);
                }
                composer.endReplaceableGroup();
            }
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
        ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
        if (endRestartGroup != null) {
            // Captures the values used in this pass together with the original defaults mask, so a
            // restart repeats the same choices.
            endRestartGroup.updateScope(new AsyncImageRestart(currentDrawable, currentUrl, currentSize, currentModifier, $changed, defaults));
        }
    }

    // Recomposes AsyncImageView with the same arguments
    static final class AsyncImageRestart extends Lambda implements Function2 {
        final Drawable $drawable;
        final String $url;
        final float $imageSize;
        final Modifier $modifier;
        final int $changed;
        final int $default;

        AsyncImageRestart(Drawable drawable, String url, float imageSize, Modifier modifier, int changed, int defaults) {
            super(2);
            this.$drawable = drawable;
            this.$url = url;
            this.$imageSize = imageSize;
            this.$modifier = modifier;
            this.$changed = changed;
            this.$default = defaults;
        }

        @Override
        public Object invoke(Object composer, Object changed) {
            invoke((Composer) composer, ((Number) changed).intValue());
            return Unit.INSTANCE;
        }

        /**
         * Bit 0 is set before updateChangedFlags, so the re-run starts as a forced recomposition.
         */
        public final void invoke(Composer composer, int changed) {
            AsyncImageKt.AsyncImageView_942rkJo(this.$drawable, this.$url, this.$imageSize, this.$modifier, composer,
                    RecomposeScopeImplKt.updateChangedFlags(this.$changed | 1), this.$default);
        }
    }
}
