/*
 * Holds the sizes, colors, two scratch rects and number font for a CompassDial variant, passing
 * the constant 2 to the CompassDial constructor along with the scrim color, angle, type, line
 * width, value count, layout context and colors.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

public final class BoldBarStyle extends CompassDial {
    public final float barSize;
    public final int bottomColor;
    public final int lineWidth;
    public final boolean isBold;
    public final RectF leftBounds;
    public final RectF rightBounds;
    public final float stepSize;
    public final ScaledNumberPainter regularFont;
    public final float textSize;
    public final int topColor;

    public BoldBarStyle(LayoutContext layoutContext, int scrimColor, int startAngle, int innerType, int bottomColor, int strokeWidth, int lineWidth, int valueCount, int[] colors, boolean isBold) {
        super(scrimColor, startAngle, innerType, lineWidth, valueCount, 2, layoutContext, colors);
        this.leftBounds = new RectF();
        this.rightBounds = new RectF();
        this.stepSize = layoutContext.dpToPx(4.0f);
        this.textSize = layoutContext.dpToPx(14.0f);
        this.barSize = layoutContext.dpToPx(18.0f);
        this.topColor = bottomColor;
        this.bottomColor = strokeWidth;
        this.lineWidth = lineWidth;
        this.isBold = isBold;
        // isBold picks between the bold and regular ASCII fonts looked up through
        // GpsUtils.fontForKey, both wrapped at scale 1.
        if (isBold) {
            this.regularFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1.0f);
        } else {
            this.regularFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f);
        }
    }
}
