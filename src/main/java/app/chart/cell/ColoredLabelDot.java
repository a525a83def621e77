/*
 * Draws a GNSS overlay's status as a two-tone circle with a caption below it, inside the cell
 * frame. overlay.lastStatus indexes both colors and statusCaptions, so each array needs an entry
 * for every status value it takes. A status of -1 draws only the frame.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import app.compass.GnssStatusOverlay;
import app.compass.StatusRenderer;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

/**
 * Icon button that indicates the status by bicolor circle and the label text.
 */

public final class ColoredLabelDot extends BaseCell implements StatusRenderer {
    /**
     * Upper limit for the inset applied around the content.
     */
    public final float radius;
    public final int[] colors;
    public final boolean bold;

    public ColoredLabelDot(@NonNull LayoutContext context, int textColor, int fillColor,
                           int frameColor, int pressedColor, int[] colors, boolean bold) {
        super(context, textColor, fillColor, frameColor, pressedColor);
        radius = context.dpToPx(14);
        this.colors = colors;
        this.bold = bold;
    }

    @Override
    public void draw(
            @NonNull Canvas canvas, @NonNull LayoutContext context, @NonNull GnssStatusOverlay overlay) {
        bounds.set(overlay.bounds);
        drawFrame(canvas, context.paint, overlay.pressed);

        // No status to show
        if (overlay.lastStatus == -1) return;

        // The inset is a tenth of the height, capped at radius; a 200 px tall cell gives 20 px
        // unless 14 dp is smaller.
        float inset = Math.min(bounds.height() / 10, radius);
        bounds.inset(inset, inset);

        // Circle size comes from the full overlay height, not the inset bounds; yOffset lifts the
        // circle above the centre to leave room for the caption.
        float size = overlay.bounds.height() / 10;
        float yOffset = 1.8f * size;
        float cy = GeometryUtil.centerY(bounds, 2, bounds.top) - yOffset;
        float cx = GeometryUtil.centerX(bounds, 2, bounds.left);
        Paint paint = context.paint;

        paint.setColor(fillColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(cx, cy, size, paint);

        paint.setColor(colors[overlay.lastStatus]);
        // The status disc is five sixths of size, leaving a fillColor rim; with size 20 the disc
        // has radius about 16.7 and the rim about 3.3.
        canvas.drawCircle(cx, cy, size - size / 6, paint);

        // The caption box starts where the circle's upward shift began and is 2.5 sizes tall.
        bounds.top = cy + yOffset;
        bounds.bottom = bounds.top + 2.5f * size;
        TextRenderer.drawClippedText(
                overlay.statusCaptions[overlay.lastStatus],
                canvas, paint, bounds, borderColor, 4, bold, false);
    }
}
