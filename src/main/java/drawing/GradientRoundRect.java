package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import util.Dimens;

/**
 * <p>GradientRoundRect class.</p>
 *
 */
public final class GradientRoundRect {

    private float cornerRadius;

    private float strokeWidth;

    private Paint paint;

    private RectF bounds;

    private float[] stops;

    private int[] colors;

    private int width;

    private int height;

    /**
     * Set by setColors so the next draw rebuilds the shader even when the size is unchanged.
     */
    private boolean dirty;

    /**
     * <p>Constructor for GradientRoundRect.</p>
     *
     * @param blur a float.
     * @param cornerRadius a float.
     * @param stroke a boolean.
     * @param blurStyle a {@link android.graphics.BlurMaskFilter.Blur} object.
     */
    public GradientRoundRect(float blur, float cornerRadius, boolean stroke, BlurMaskFilter.Blur blurStyle) {
        this.cornerRadius = cornerRadius;
        this.strokeWidth = Dimens.dpToPx(2);
        this.paint = new Paint();
        this.bounds = new RectF();

        paint.setDither(true);
        paint.setStyle(stroke ? Paint.Style.STROKE : Paint.Style.FILL);

        // A blur of zero or less leaves the paint without a mask filter.
        if (blur > 0) {
            this.paint.setMaskFilter(new BlurMaskFilter(blur, blurStyle));
        }
    }

    /**
     * <p>Constructor for GradientRoundRect.</p>
     *
     * @param blur a float.
     * @param cornerRadius a float.
     * @param stroke a boolean.
     */
    public GradientRoundRect(float blur, float cornerRadius, boolean stroke) {
        this(blur, cornerRadius, stroke, BlurMaskFilter.Blur.NORMAL);
    }

    private void updateGradient(int width, int height) {
        // The shader is rebuilt only when the size changes or setColors has set dirty. Stops are
        // read only at that point, so they must be set before such a rebuild.
        if (width != this.width || height != this.height || dirty) {
            dirty = false;
            this.width = width;
            this.height = height;

            // d is the diagonal, and x1 and y1 share the factor 2·width·height/d. Example: width
            // 300 and height 400 give d 500, factor 480, x1 192 and y1 144. The gradient then runs
            // from (56, -42) to (344, 342).
            double d = Math.sqrt(Math.pow(width, 2) + Math.pow(this.height, 2));
            // height * width * 2 is computed in int before the division by d, so it overflows once
            // width times height exceeds about 1.07 billion.
            double x1 = this.height / d * (this.height * this.width * 2 / d) / 2;
            double y1 = width / d * (this.height * this.width * 2 / d) / 2;

            // Until both colors and stops are set, no shader is installed and the paint draws with
            // its own color.
            if (this.colors != null && this.stops != null) {
                paint.setShader(
                        new LinearGradient(
                                height / 2 - (float) y1,
                                width / 2 - (float) x1,
                                height / 2 + (float) y1,
                                width / 2 + (float) x1,
                                this.colors,
                                this.stops,
                                Shader.TileMode.CLAMP
                        )
                );
            }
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
        // The shader is brought up to date before the rect is drawn, so a size change takes effect
        // on this same draw.
        updateGradient(height, width);
        bounds.set(0, 0, width, height);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
    }

    /**
     * <p>setCornerRadius.</p>
     *
     * @param cornerRadius a float.
     */
    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    /**
     * <p>setStrokeWidth.</p>
     *
     * @param strokeWidth a float.
     */
    public void setStrokeWidth(float strokeWidth) {
        // This only has an effect when the paint was built with stroke true.
        this.strokeWidth = strokeWidth;
        this.paint.setStrokeWidth(strokeWidth);
    }

    /**
     * <p>setStops.</p>
     *
     * @param stops an array of float.
     */
    public void setStops(float[] stops) {
        this.stops = stops;
    }

    /**
     * <p>setColors.</p>
     *
     * @param colors an array of int.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
        dirty = true;
    }
}
