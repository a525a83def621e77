/*
 * Draws a toggle switch: a track made of two circles joined by a rectangle, plus a knob. The knob
 * sits on the right, as a plain strokeColor disc, only when both active and right are true.
 * Otherwise it sits on the left as a fillColor disc with a one-dp strokeColor rim. totalWidth
 * gives the full span of the shape.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.LayoutContext;

public final class PillShape {

    public final float                outlineWidth;
    public final int                  fillColor;
    public final int                  strokeColor;
    public final int                  accentColor;
    public final float                radius;
    public final float                halfHeight;

    public PillShape(LayoutContext context, int strokeColor, int accentColor, int lineColor, float radius) {
        this.outlineWidth = context.dpToPx(1.0f);
        this.radius = radius;
        // The track half-height is two thirds of the knob radius; radius 12 gives 8.
        this.halfHeight = radius * 2.0f / 3.0f;
        // Arguments map by position: strokeColor to fillColor, accentColor to strokeColor, and
        // lineColor to accentColor.
        this.fillColor = strokeColor;
        this.strokeColor = accentColor;
        this.accentColor = lineColor;
    }

    public void drawPill(Canvas canvas, LayoutContext context, float centerX, float centerY, boolean active, boolean right) {
        // The track end centres lie 1.2 half-heights either side of the centre, which is 9.6 for
        // radius 12.
        float offset = halfHeight * 1.2f;
        context.paint.setColor(accentColor);
        context.paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(centerX - offset, centerY, halfHeight, context.paint);
        canvas.drawCircle(centerX + offset, centerY, halfHeight, context.paint);
        canvas.drawRect(centerX - offset, centerY - halfHeight,
                        centerX + offset, centerY + halfHeight, context.paint);
        // Any case other than both flags being true puts the knob on the left.
        if (!active || !right) {
            context.paint.setColor(strokeColor);
            canvas.drawCircle(centerX - offset, centerY, radius, context.paint);
            context.paint.setColor(fillColor);
            // The inner disc, one outline width smaller, leaves a strokeColor rim.
            canvas.drawCircle(centerX - offset, centerY, radius - outlineWidth, context.paint);
        } else {
            context.paint.setColor(strokeColor);
            canvas.drawCircle(centerX + offset, centerY, radius, context.paint);
        }
    }

    public float totalWidth() {
        // The knob centres lie 2.4 half-heights apart. For radius 12 the total is 24 + 19.2 =
        // 43.2.
        float overlap = halfHeight * 2.4f;
        return this.radius * 2.0f + overlap;
    }
}
