/*
 * Draws one rounded rectangle, filled or outlined, in a single solid colour with an optional blur
 * mask. The Paint is built once in the constructor and afterwards changes only through the
 * setters. setBlurRadius and setColor skip the update when the value is unchanged. Callers set
 * what they need, then call draw with the target size whenever they paint.
 */
package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import util.Dimens;

/**
 * <p>FlatRoundRect class.</p>
 *
 */
public class FlatRoundRect {

    private float blurRadius;

    private float cornerRadius;

    private Paint paint;

    private int color;

    private float strokeWidth;

    private final RectF bounds;

    private final boolean stroke;

    /**
     * <p>Constructor for FlatRoundRect.</p>
     *
     * @param blurRadius a float.
     * @param cornerRadius a float.
     * @param color a int.
     * @param stroke a boolean.
     */
    public FlatRoundRect(float blurRadius, float cornerRadius, int color, boolean stroke) {
        this.stroke = stroke;
        // Starting values set before the arguments are applied; setBlurRadius and setColor below
        // only touch the paint when the new value differs from these.
        this.blurRadius = Dimens.dpToPx(0);
        this.cornerRadius = Dimens.dpToPx(16);
        this.color = 0x88000000;
        this.strokeWidth = Dimens.dpToPx(2);
        this.paint = new Paint();
        this.bounds = new RectF();

        paint.setDither(true);
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);
        paint.setColor(this.color);

        this.cornerRadius = cornerRadius;
        // Goes through the setter so the mask filter is installed when blurRadius is positive.
        setBlurRadius(blurRadius);

        // Anti-aliasing is only turned on for an unblurred shape; a blurred one keeps the Paint
        // default.
        if (blurRadius == 0) {
            paint.setAntiAlias(true);
        }

        setColor(color);
    }

    /**
     * Installs a NORMAL blur of blurRadius pixels, or clears the mask filter when the radius is
     * zero or negative.
     */
    private void applyBlur() {
        if (blurRadius > 0) {
            paint.setMaskFilter(new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL));
        } else {
            paint.setMaskFilter(null);
        }
    }

    /**
     * <p>draw.</p>
     *
     * @param canvas a {@link android.graphics.Canvas} object.
     * @param height a int.
     * @param width a int.
     */
    public void draw(Canvas canvas, int height, int width) {
        // Skips drawing when the shape lies wholly outside the clip. A filled shape's blur spreads
        // blurRadius past each edge, so its test area grows by that much; e.g. width 100 and blur
        // 4 test -4 to 104.
        if (!(stroke ? canvas.quickReject(0, 0, width, height, Canvas.EdgeType.AA)
                : canvas.quickReject(
                -blurRadius, -blurRadius,
                width + blurRadius, height + blurRadius,
                Canvas.EdgeType.AA)
        )) {
            // The shape always starts at the canvas origin; callers translate the canvas to place
            // it.
            bounds.set(0, 0, width, height);
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }

    /**
     * <p>setBlurRadius.</p>
     *
     * @param blurRadius a float.
     */
    public void setBlurRadius(float blurRadius) {
        if (this.blurRadius != blurRadius) {
            this.blurRadius = blurRadius;
            applyBlur();
        }
    }

    /**
     * <p>setCornerRadius.</p>
     *
     * @param cornerRadius a float.
     */
    public void setCornerRadius(float cornerRadius) {
        // Only read at the next draw; nothing derived from it is cached.
        this.cornerRadius = cornerRadius;
    }

    /**
     * <p>setColor.</p>
     *
     * @param color a int.
     */
    public void setColor(int color) {
        if (this.color != color) {
            this.color = color;
            paint.setColor(color);
        }
    }

    /**
     * <p>setStrokeWidth.</p>
     *
     * @param strokeWidth a float.
     */
    public void setStrokeWidth(float strokeWidth) {
        // Has a visible effect only on a stroked instance.
        this.strokeWidth = strokeWidth;
        paint.setStrokeWidth(strokeWidth);
    }

}
