/*
 * Draws a rotated, filled tile with a one-decimal number label. drawValueTile takes the tile
 * colour from five palette entries by SatelliteStatus.snrBuckets when snrMode is set, and uses
 * fallbackColor otherwise. Drawing happens in a translated and rotated canvas state that is
 * restored at the end, so the PathBounds path and rectangle are drawn relative to the given
 * centre.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.config.LayoutContext;
import app.icon.PathBounds;
import app.icon.TextRenderer;
import app.options.SatelliteStatus;

import java.util.Arrays;
import java.util.Locale;

public final class LabelledTile extends BaseCell {

    public final float                textSize;

    public final int[]                colors;
    public final int                  fallbackColor;
    public final RectF labelBounds = new RectF();

    public LabelledTile(LayoutContext context, int color, int frameWidthDp, int frameColor, int fillColor, int fallbackColor, int[] palette) {
        super(context, color, frameColor, frameWidthDp, fillColor);
        this.textSize = context.dpToPx(12.0f);
        // snrMode reads palette indices 0 to 4, so the palette needs at least five entries.
        this.colors = Arrays.copyOf(palette, palette.length);
        this.fallbackColor = fallbackColor;
    }

    public void drawValueTile(Canvas canvas, Paint paint, PathBounds bounds, float centerX, float centerY, float angle, float value,
                              boolean snrMode) {
        // Locale.UK fixes the decimal point whatever the device locale; for example, 31 prints as
        // 31.0.
        String formatted = String.format(Locale.UK, "%.1f", value);
        int backgroundColor;
        if (snrMode) {
            // Values below snrBuckets[0] take colors[0], and each range from one bucket edge up
            // to, but not including, the next takes the following colour. Values at or above
            // snrBuckets[3] take colors[4], and so does NaN, since it fails every comparison.
            // snrBuckets needs at least four entries.
            int[] thresholds = SatelliteStatus.snrBuckets;
            float threshold0 = thresholds[0];
            if (value < threshold0) {
                backgroundColor = colors[0];
            } else if (value >= threshold0 && value < thresholds[1]) {
                backgroundColor = colors[1];
            } else if (value >= thresholds[1] && value < thresholds[2]) {
                backgroundColor = colors[2];
            } else if (value >= thresholds[2] && value < thresholds[3]) {
                backgroundColor = colors[3];
            } else {
                backgroundColor = colors[4];
            }
        } else {
            backgroundColor = fallbackColor;
        }
        // The label colour is the inherited fillColor.
        int labelColor = this.fillColor;
        canvas.save();
        canvas.translate(centerX, centerY);
        // Translate before rotate, so the tile turns about the given centre.
        canvas.rotate(angle);
        paint.setColor(backgroundColor);
        paint.setStyle(Paint.Style.FILL);
        Path path = bounds.path;
        canvas.drawPath(path, paint);
        int borderColor = this.borderColor;
        // outline the tile only when its fill differs from the border colour
        if (backgroundColor != borderColor) {
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(borderColor);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(0.0f);
        }
        // The label is drawn inside the PathBounds rectangle while still rotated, so it turns with
        // the tile.
        TextRenderer.drawClippedText(formatted, canvas, paint, bounds.bounds, labelColor, 4, true, false);
        // Undoes the translate and rotate; this must pair with the save above.
        canvas.restore();
    }
}
