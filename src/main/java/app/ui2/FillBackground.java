/*
 * Fills a width-by-height area from the origin in one color with the layout context's shared
 * Paint, and keeps a 2 dp border width in pixels.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.LayoutContext;

public final class FillBackground {
    public final int color;
    public final float borderWidth;

    public FillBackground(LayoutContext layoutView, int backgroundColor) {
        this.color = backgroundColor;
        this.borderWidth = layoutView.dpToPx(2.0F);
    }

    public final void fillRect(Canvas canvas, LayoutContext layoutView, float width, float height) {
        // Leaves the shared Paint in this color and style for anything that draws with it later.
        layoutView.paint.setColor(this.color);
        Paint paint = layoutView.paint;
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawRect(0.0F, 0.0F, width, height, paint);
    }
   
}
