/*
 * Paints a neumorphic platform from two blurred solid shadows shifted in opposite diagonals, a
 * gradient face on top, and, in style 2, a gradient border stroke. Every layer is sized padding
 * larger than the content on each side and is drawn after translating by -padding. While the
 * shadows draw, a clip-out rectangle keeps them out of the interior that the face covers, so only
 * their rims show. setPressed swaps the face and border gradient colours. The constructor forces
 * one such call so the released colours are set before the first draw.
 */
package drawing;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;

import appearance.NeuPlatformAppearance;
import util.Dimens;

/**
 * <p>NeuPlatformDrawable class.</p>
 *
 */
public final class NeuPlatformDrawable {

    public static final Companion Companion = new Companion();

    private final GradientRoundRect pressedLayer;

    private final FlatRoundRect lightShadow;

    private final FlatRoundRect darkShadow;

    private final GradientRoundRect faceLayer;

    private final NeuPlatformAppearance appearance;

    /**
     * Only 2 and 3 change behaviour: 2 adds a 1 dp border and the border layer, and 3 makes the
     * face blur SOLID.
     */
    private int style;

    private final float borderWidth;

    /**
     * Corner radius of the padded layers: padding plus the content radius.
     */
    private float size;

    /**
     * Distance in whole pixels from each padded edge to the clip-out rectangle.
     */
    private int clipInset;

    private float radius;

    private boolean pressed;

    private final float padding;

    /**
     * Used as the shadows' blur radius and, halved, as how far each shadow is shifted.
     */
    private final float offset;

    /**
     * <p>Constructor for NeuPlatformDrawable.</p>
     *
     * @param style                  a int.
     * @param neuPlatformAppearance  a {@link NeuPlatformAppearance} object.
     * @param radius                 a float.
     * @param offset                 a float.
     * @param padding                a float.
     */
    public NeuPlatformDrawable(int style, NeuPlatformAppearance neuPlatformAppearance, float radius,
                               float offset,
                               float padding) {
        this.style = style;
        this.appearance = neuPlatformAppearance;
        this.offset = offset;
        this.padding = padding;
        this.borderWidth = this.style == 2 ? Dimens.dpToPx(1) : 0.0F;

        // Fixed at construction; setRadius does not change it later.
        this.size = this.padding + radius;

        // size minus size/√2 is where a corner arc of radius size meets the 45° diagonal, so the
        // clipped-out rectangle stays inside the face; the border width is added on top. E.g. size
        // 20 with no border: sqrt(400/2)=14.14, 20-14.14=5.86, truncated to 5.
        this.clipInset = (int) ((this.size - (float) Math.sqrt((float) Math.pow((double) this.size,
                2.0D) / 2.0F)) + this.borderWidth);

        // Filled shadows blurred by offset; being unstroked, their quickReject area is widened by
        // that blur.
        this.darkShadow = new FlatRoundRect(
                this.offset, this.size, neuPlatformAppearance.darkShadowColor(), false
        );
        this.lightShadow = new FlatRoundRect(
                this.offset, this.size, neuPlatformAppearance.lightShadowColor(), false
        );

        BlurMaskFilter.Blur blurStyle = this.style == 3 ? BlurMaskFilter.Blur.SOLID
                : BlurMaskFilter.Blur.NORMAL;

        this.faceLayer = new GradientRoundRect(
                Dimens.dpToPx(2), this.size, false, blurStyle
        );
        // Only style 2 gets the stroked border layer; otherwise it stays null, and every use
        // checks for that.
        this.pressedLayer = this.style == 2 ? new GradientRoundRect(
                Dimens.dpToPx(2), this.size, true
        ) : null;

        GradientRoundRect layer = this.pressedLayer;
        if (layer != null) {
            layer.setStrokeWidth(Dimens.dpToPx(1));
        }

        // Sets both shadows' corner radius to radius + padding.
        this.setRadius(radius);

        float[] stops = new float[]{0.0F, 1.0F};
        this.faceLayer.setStops(stops);
        layer = this.pressedLayer;
        if (layer != null) {
            layer.setStops(stops);
        }

        // force makes this run although pressed is still false, giving the face and border their
        // released colours.
        setPressed(this.pressed, true);
    }

    /**
     * <p>draw.</p>
     *
     * @param canvas a {@link android.graphics.Canvas} object.
     * @param height a int.
     * @param width  a int.
     */
    public void draw(Canvas canvas, int height, int width) {
        // padding is truncated before doubling, so padding 7.6 adds 14.
        int paddedHeight = height + (int) padding * 2;
        int paddedWidth = width + (int) padding * 2;

        // Tests the padded size before saving, so a rejected draw leaves the canvas untouched.
        if (canvas.quickReject(0, 0, paddedWidth, paddedHeight, Canvas.EdgeType.AA)) {
            return;
        }

        int save = canvas.save();
        canvas.translate(-padding, -padding);
        try {
            int insetPixel = clipInset;
            int clipSave = canvas.save();
            // Everything inside the inset rectangle is excluded while the shadows draw, so only
            // the band near the edges receives them.
            canvas.clipOutRect(insetPixel, insetPixel, paddedWidth - insetPixel,
                    paddedHeight - insetPixel);
            try {
                float offset = this.offset;
                int lightSave = canvas.save();
                // The light shadow moves down-right by half the offset and the dark shadow
                // up-left; e.g. offset 8 moves each by 4.
                canvas.translate(offset / 2, offset / 2);
                try {
                    lightShadow.draw(canvas, paddedHeight, paddedWidth);
                } finally {
                    canvas.restoreToCount(lightSave);
                }

                int darkSave = canvas.save();
                canvas.translate(-offset / 2, -offset / 2);
                try {
                    darkShadow.draw(canvas, paddedHeight, paddedWidth);
                } finally {
                    canvas.restoreToCount(darkSave);
                }
            } finally {
                // The clip is restored before the face so the face paints its full area over the
                // shadows.
                canvas.restoreToCount(clipSave);
            }

            faceLayer.draw(canvas, paddedHeight, paddedWidth);
            if (pressedLayer != null) {
                // The border stroke is drawn last, over the face.
                pressedLayer.draw(canvas, paddedHeight, paddedWidth);
            }
        } finally {
            canvas.restoreToCount(save);
        }
    }

    /**
     * <p>setRadius.</p>
     *
     * @param radius a float.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // The padded layers need radius + padding to keep their corners concentric with the
        // content's.
        this.darkShadow.setCornerRadius(this.radius + padding);
        this.lightShadow.setCornerRadius(this.radius + padding);
    }

    /**
     * <p>setPressed.</p>
     *
     * @param pressed a boolean.
     * @param force a boolean.
     * @return a boolean.
     */
    public boolean setPressed(boolean pressed, boolean force) {
        // Without force, an unchanged state returns false and leaves the colours as they are.
        if (!force && this.pressed == pressed) {
            return false;
        }

        this.pressed = pressed;

        // New arrays on each call; setColors marks the layer dirty, so its gradient shader is
        // rebuilt at the next draw.
        if (pressed) {
            this.faceLayer.setColors(new int[]{this.appearance.pressedFaceStartColor(),
                    this.appearance.pressedFaceEndColor()});
        } else {
            this.faceLayer.setColors(new int[]{this.appearance.faceStartColor(),
                    this.appearance.faceEndColor()});
        }

        // Border colours follow the same pressed choice, but only when the border layer exists.
        if (pressed && pressedLayer != null) {
            this.pressedLayer.setColors(new int[]{this.appearance.pressedBorderStartColor(),
                    this.appearance.pressedBorderEndColor()});
        } else if (pressedLayer != null) {
            this.pressedLayer.setColors(new int[]{this.appearance.borderStartColor(),
                    this.appearance.borderEndColor()});
        }
        return true;
    }

    /**
     * <p>setPressed.</p>
     *
     * @param pressed a boolean.
     * @return a boolean.
     */
    public boolean setPressed(boolean pressed) {
        // Usual entry point: does nothing and returns false when the state is unchanged.
        return setPressed(pressed, false);
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
