/*
 * Gathers the sizes, colors, dash pattern and fonts one compass element style needs, converting
 * every length from dp once at construction and exposing them as final fields through the
 * ElementStyle type. It also builds a MarkerPainter from the border and scrim colors and picks its
 * number and label fonts by isBold.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.compass.ElementStyle;
import app.compass.MarkerPainter;
import app.config.LayoutContext;
import app.coordinate.CompassRoseLabeler;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

import java.util.Arrays;

public final class LabelStyle implements ElementStyle {
    public final float bottomPadding;
    public final int borderColor;
    public final RectF bounds;
    public final float cornerRadius;
    public final int[] dashPattern;
    public final int endIndex;
    public final CompassRoseLabeler fontMetrics;
    public final float gap;
    public final boolean isBold;
    public final ScaledNumberPainter labelBounds;
    public final int lineColor;
    public final int maxValue;
    public final float midPadding;
    public final int minValue;
    public final int startIndex;
    public final float strokeWidth;
    public final MarkerPainter textPaint;
    public final int textColor;
    public final float tickSize;
    public final RectF topBounds;
    public final float topPadding;
    public final RectF valueBounds;
    public final int scrimColor;

    public LabelStyle(LayoutContext layoutContext, int textColor, int scrimColor, int borderColor, int startIndex, int endIndex, int lineColor, int maxValue, int[] dashPattern, boolean isBold) {
        this.bounds = new RectF();
        this.cornerRadius = layoutContext.dpToPx(8.0f);
        float f = (float) 2;
        this.strokeWidth = layoutContext.dpToPx(f);
        // gap is four stroke widths, so it follows the 2 dp stroke at any density.
        this.gap = (float) 4 * this.strokeWidth;
        this.tickSize = layoutContext.dpToPx(3.0f);
        this.textColor = textColor;
        this.scrimColor = scrimColor;
        this.borderColor = borderColor;
        this.lineColor = lineColor;
        // The dash pattern is copied, so later changes to the caller's array do not reach this
        // style; a null array throws here.
        this.dashPattern = Arrays.copyOf(dashPattern, dashPattern.length);
        this.textPaint = new MarkerPainter(borderColor, scrimColor);
        this.minValue = maxValue;
        this.topBounds = new RectF();
        this.valueBounds = new RectF();
        this.topPadding = layoutContext.dpToPx(4.0f);
        this.midPadding = layoutContext.dpToPx(14.0f);
        this.bottomPadding = layoutContext.dpToPx(18.0f);
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.maxValue = maxValue;
        this.isBold = isBold;
        // The ScaledNumberPainter and the CompassRoseLabeler get the same font key, bold or
        // regular, so numbers and labels always match in weight.
        if (isBold) {
            this.labelBounds = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1.0f);
            this.fontMetrics = new CompassRoseLabeler(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1);
            return;
        }
        this.labelBounds = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f);
        this.fontMetrics = new CompassRoseLabeler(GpsUtils.fontForKey("com.cytera.font.ascii"), 1);
    }
}
