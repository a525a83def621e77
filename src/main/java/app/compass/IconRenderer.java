package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.config.LayoutContext;

/**
 * Pluggable rendering strategy for {@link RotatingIconWidget}.
 * <p>
 * The widget owns the rotated bitmap; an implementation of this interface
 * paints the background, the overlay and the icon face.
 */
public interface IconRenderer {

    /**
     * Paint the icon's background. Called before the rotated bitmap.
     */
    void drawBackground(Canvas canvas, LayoutContext context, RotatingIconWidget host);

    /**
     * Paint the overlay. Called after the rotated bitmap.
     */
    void drawOverlay(Canvas canvas, LayoutContext context, RotatingIconWidget host);

    /**
     * Paint the face content. Called during
     * {@link RotatingIconWidget#layout} into the off-screen bitmap canvas.
     *
     * @param canvas off-screen bitmap canvas
     * @param paint  anti-aliased paint
     * @param host   the widget
     * @param x      face bitmap size in pixels
     * @param y      face bitmap size in pixels
     */
    void drawIconFace(Canvas canvas, Paint paint, RotatingIconWidget host, float x, float y);

    /**
     * Inner bounds used for icon placement.
     */
    RectF innerBounds(RectF bounds);

    /**
     * Reference radius used for the centre-dot sizing.
     */
    float innerRadius(RectF bounds);
}
