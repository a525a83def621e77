/*
 * Extends ScaleSpec with tick length, title and value text sizes, a caption colour, maxValue,
 * precision and a number painter for a series scale. The fixedPoint flag only chooses between the
 * bold and regular ascii font from GpsUtils.fontForKey, and is kept as bold.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

public final class SeriesScaleSpec extends ScaleSpec {

    public final float                tickLength;
    public final float                titleSize;
    public final float                valueSize;
    public final int                  captionColor;
    public final int                  maxValue;
    public final int                  precision;
    public final boolean              bold;
    public final RectF                titleBounds = new RectF();
    public final RectF                valueBounds = new RectF();
    public final ScaledNumberPainter  font;

    public SeriesScaleSpec(LayoutContext context, int textColor, int fillColor, int lineColor, int precision, int maxValue,
                           int captionColor, int highlightColor, int[] palette, boolean fixedPoint) {
        // captionColor is passed as the parent's backColor and is also kept here.
        super(context, textColor, fillColor, lineColor, captionColor, highlightColor, palette);
        this.tickLength = context.dpToPx(4.0f);
        // Replaces the parent's spacing of four line widths (8 dp) with 16 dp, which does not
        // follow lineWidth.
        this.spacing = context.dpToPx(2.0f) * 8.0f;
        this.titleSize = context.dpToPx(14.0f);
        this.valueSize = context.dpToPx(18.0f);
        this.captionColor = captionColor;
        this.maxValue = maxValue;
        this.precision = precision;
        this.bold = fixedPoint;
        if (fixedPoint) {
            this.font = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1.0f);
        } else {
            this.font = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f);
        }
    }
}
