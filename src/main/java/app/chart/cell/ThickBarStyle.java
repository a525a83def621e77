/*
 * Holds the sizes, colors, scratch rects and number font for a CompassDial variant, passing the
 * constant 3 to the CompassDial constructor and then replacing the inherited outerInset.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

public final class ThickBarStyle extends CompassDial {
    public final int bottomColor;
    public final float barSize;
    public final int lineWidth;
    public final RectF leftBounds;
    public final boolean isBold;
    public final ScaledNumberPainter regularFont;
    public final RectF rightBounds;
    public final float stepSize;
    public final float textSize;
    public final int topColor;

    public ThickBarStyle(LayoutContext layoutContext, int scrimColor, int labelColor, int strokeColor, int bottomColor, int strokeWidth, int lineWidth, int valueCount, int[] colors, boolean isBold) {
        super(scrimColor, labelColor, strokeColor, lineWidth, valueCount, 3, layoutContext, colors);
        this.leftBounds = new RectF();
        this.rightBounds = new RectF();
        this.stepSize = layoutContext.dpToPx(4.0f);
        // outerInset is eight times the 2 dp conversion, written after the superclass constructor
        // has run so it replaces whatever value that constructor left.
        this.outerInset = layoutContext.dpToPx(2.0f) * 8.0f;
        this.textSize = layoutContext.dpToPx(14.0f);
        this.barSize = layoutContext.dpToPx(18.0f);
        this.topColor = bottomColor;
        this.bottomColor = strokeWidth;
        this.lineWidth = lineWidth;
        this.isBold = isBold;
        // isBold picks the bold or regular ASCII font, both wrapped at scale 1.
        if (isBold) {
            this.regularFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1.0f);
        } else {
            this.regularFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f);
        }
    }
}
