/*
 * Holds a button's stroke width (1 dp), corner radius (8 dp) and colors, shares the context's
 * Paint, and builds ButtonDrawables that draw with that same Paint and this style.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.LayoutContext;

public final class ButtonStyle {

    public final Paint paint;
    public final float strokeWidth;
    public final float radius;
    public final int fillColor;
    public final int labelOffset;
    public final int paddingX;
    public final int textColor;
    public final int normalColor;
    public final int strokeColor;
    public final int focusedColor;

    public ButtonStyle(LayoutContext ctx, int fillColor, int labelOffset,
                       int paddingX, int textColor, int normalColor,
                       int strokeColor, int focusedColor) {
        ctx.dpToPx(2);
        this.strokeWidth = ctx.dpToPx(1);
        this.radius = ctx.dpToPx(8);
        this.fillColor = fillColor;
        this.labelOffset = labelOffset;
        this.paddingX = paddingX;
        this.textColor = textColor;
        this.normalColor = normalColor;
        this.strokeColor = strokeColor;
        this.focusedColor = focusedColor;
        this.paint = ctx.paint;
    }

    /**
     * Fills the rectangle from the origin to width by height with fillColor on the context's
     * paint, which leaves its color and style changed for later users.
     */
    public void fillRect(Canvas canvas, LayoutContext ctx, float width, float height) {
        ctx.paint.setColor(fillColor);
        ctx.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0, 0, width, height, ctx.paint);
    }

    /**
     * The argument order differs from the ButtonDrawable constructor; the drawable also turns on
     * anti-aliasing for this shared paint.
     */
    public ButtonDrawable createButton(float textSize, int paddingX, String text) {
        return new ButtonDrawable(paint, this, paddingX, text, textSize);
    }
}
