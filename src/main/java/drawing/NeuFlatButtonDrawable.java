/*
 * Paints a neumorphic flat button from three gradient rounded rectangles and one solid one,
 * choosing between two looks by the pressed flag. All colours are read from the appearance once,
 * in the constructor. draw shifts the canvas by -inset so that layers sized inset larger on every
 * side surround the requested area. When released it paints the face, then a dark and a light
 * gradient outline. When pressed it paints the face, then a blurred inner stroke clipped to a
 * rounded rectangle. setPressed only records the state and reports whether it changed, so
 * redrawing is up to the caller.
 */
package drawing;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;

import appearance.NeuFlatButtonAppearance;
import util.Dimens;

/**
 * <p>NeuFlatButtonDrawable class.</p>
 *
 */
public final class NeuFlatButtonDrawable {

    public static final Companion Companion = new Companion();

    private final GradientRoundRect lightShadow;

    private final GradientRoundRect darkShadow;

    private final GradientRoundRect faceGradient;

    private final FlatRoundRect innerStroke;

    private final NeuFlatButtonAppearance appearance;

    /**
     * Radius of the content area; the outlines use this plus inset.
     */
    private float cornerRadius;

    private boolean pressed;

    private float shadowRadius;

    /**
     * Ten dp in whole pixels; used as the inner stroke's blur radius and line width, and added to
     * the size it is drawn at.
     */
    private final float strokeWidth;

    /**
     * Cached rounded clip for the pressed state, rebuilt only when the requested size changes.
     */
    private final Path clipPath;

    private final RectF clipBounds;

    private final float inset;

    /**
     * <p>Constructor for NeuFlatButtonDrawable.</p>
     *
     * @param cornerRadius a float.
     * @param inset a float.
     * @param neuFlatButtonAppearance a {@link NeuFlatButtonAppearance} object.
     */
    public NeuFlatButtonDrawable(float cornerRadius, float inset, NeuFlatButtonAppearance neuFlatButtonAppearance) {
        this.inset = inset;
        this.appearance = neuFlatButtonAppearance;
        // Layer radius covers the inset margin around the content, e.g. corner 12 and inset 4 give
        // 16.
        this.shadowRadius = cornerRadius + inset;
        this.strokeWidth = Dimens.dpToPxInt(10);
        // Only the dark outline gets a slight blur; both outlines are stroked gradients, while the
        // face is filled.
        this.darkShadow = new GradientRoundRect(
                Dimens.dpToPx(0.2f), shadowRadius, true
        );
        this.lightShadow = new GradientRoundRect(
                0f, shadowRadius, true
        );
        this.faceGradient = new GradientRoundRect(
                0f, shadowRadius, false
        );

        // Arguments are blur radius, corner radius, colour and stroke flag, so the inner stroke is
        // blurred by strokeWidth.
        this.innerStroke = new FlatRoundRect(this.strokeWidth, shadowRadius, neuFlatButtonAppearance.innerStrokeColor(), true);
        this.clipPath = new Path();
        this.clipBounds = new RectF();

        // Runs after the outlines exist because it sets their radius.
        setCornerRadius(cornerRadius);

        int[] colors = {
                neuFlatButtonAppearance.faceStartColor(),
                neuFlatButtonAppearance.faceEndColor()
        };

        // Two stops, one for each colour in the two-colour arrays below.
        float[] stops = {0, 1};

        // setColors marks the layer dirty, so its shader is built at its first draw.
        this.faceGradient.setColors(colors);
        this.faceGradient.setStops(stops);

        this.darkShadow.setStops(stops);
        this.lightShadow.setStops(stops);

        this.darkShadow.setStrokeWidth(Dimens.dpToPx(0.9f));
        this.lightShadow.setStrokeWidth(Dimens.dpToPx(0.35f));

        this.darkShadow.setColors(new int[]{neuFlatButtonAppearance.darkShadowStartColor(),
                neuFlatButtonAppearance.darkShadowEndColor()});
        this.lightShadow.setColors(new int[]{neuFlatButtonAppearance.lightShadowStartColor(),
                neuFlatButtonAppearance.lightShadowEndColor()});

        this.innerStroke.setStrokeWidth(this.strokeWidth);
    }

    /**
     * <p>draw.</p>
     *
     * @param canvas a {@link android.graphics.Canvas} object.
     * @param height a int.
     * @param width a int.
     */
    public void draw(Canvas canvas, int height, int width) {
        // inset is cast to int before doubling, so inset 4.6 adds 8.
        int paddedHeight = height + (int) inset * 2;
        int paddedWidth = width + (int) inset * 2;

        // Tested on the unpadded size and before any save, so a rejected draw leaves the canvas
        // untouched.
        if (canvas.quickReject(0, 0, width, height, Canvas.EdgeType.AA)) {
            return;
        }

        int save = canvas.save();
        // Moves the origin so the padded layers, drawn from 0,0, reach inset past the content on
        // the top and left.
        canvas.translate(-inset, -inset);
        try {
            faceGradient.draw(canvas, paddedHeight, paddedWidth);

            // Pressed replaces the outlines with the inner stroke; released draws the outlines.
            if (pressed) {
                // The path is rebuilt only when the size changes.
                if (clipBounds.width() != width || clipBounds.height() != height) {
                    clipBounds.set(0, 0, width, height);
                    clipPath.reset();

                    clipPath.addRoundRect(clipBounds, cornerRadius, cornerRadius, Path.Direction.CW);
                }

                Path clipPath = this.clipPath;
                int clipSave = canvas.save();
                canvas.clipPath(clipPath);
                try {
                    // Drawn strokeWidth larger than the clip, so the clip trims the blurred stroke
                    // to the rounded rectangle.
                    innerStroke.draw(
                            canvas,
                            height + (int) strokeWidth,
                            width + (int) strokeWidth
                    );
                } finally {
                    // restoreToCount in finally removes the clip even if drawing throws; the outer
                    // finally undoes the translation the same way.
                    canvas.restoreToCount(clipSave);
                }
            } else {
                darkShadow.draw(canvas, paddedHeight, paddedWidth);
                lightShadow.draw(canvas, paddedHeight, paddedWidth);
            }
        } finally {
            canvas.restoreToCount(save);
        }
    }

    /**
     * <p>setCornerRadius.</p>
     *
     * @param cornerRadius a float.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        this.darkShadow.setCornerRadius(this.cornerRadius + inset);
        this.lightShadow.setCornerRadius(this.cornerRadius + inset);
    }

    /**
     * <p>setPressed.</p>
     *
     * @param pressed a boolean.
     * @return a boolean.
     */
    public boolean setPressed(boolean pressed) {
        // Returns false when nothing changed, letting callers skip an invalidate.
        if (this.pressed == pressed) {
            return false;
        }

        this.pressed = pressed;
        return true;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
