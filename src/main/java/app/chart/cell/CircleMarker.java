/*
 * Draws a round marker as stacked filled circles on the shared paint from LayoutContext, and
 * leaves that paint's style set to FILL.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.config.LayoutContext;

public final class CircleMarker {

    public final float strokeWidth;
    public final float ringWidth;

    public final int   fillColor;
    public final int   ringColor;
    public final float radius;

    public CircleMarker(LayoutContext ctx,
                        int fillColor,
                        int ringColor,
                        float radius,
                        float ringWidth) {

        this.strokeWidth = ctx.dpToPx(2.f);
        this.ringWidth   = ringWidth;

        this.fillColor   = fillColor;
        this.ringColor   = ringColor;
        this.radius      = radius;
    }

    public final void drawMarker(Canvas canvas,
                                 LayoutContext ctx,
                                 float x, float y,
                                 boolean isBlue) {

        int   ring         = ringColor;
        float ringWidth    = this.ringWidth;
        int   fill         = fillColor;
        float radius       = this.radius;

        // Each circle covers the middle of the one before it: first the fill disc, then a
        // ringColor disc ringWidth smaller, and, when isBlue, a fill dot strokeWidth smaller
        // again. With radius 10 dp and both widths 2 dp, a selected marker shows a fill band from
        // 10 to 8 dp, a ring band from 8 to 6 dp, and a fill center.
        if (isBlue) {
            ctx.paint.setColor(fill);

            Paint paint = ctx.paint;
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(x, y, radius, paint);

            paint.setColor(ring);
            canvas.drawCircle(x, y, radius - ringWidth, paint);

            paint.setColor(fill);
            canvas.drawCircle(x, y, radius - ringWidth - strokeWidth, paint);

        } else {
            ctx.paint.setColor(fill);

            Paint paint = ctx.paint;
            paint.setStyle(Paint.Style.FILL);

            canvas.drawCircle(x, y, radius, paint);

            paint.setColor(ring);
            canvas.drawCircle(x, y, radius - ringWidth, paint);
        }
    }

    // ringWidth sets the thickness of the outer band; a selected marker also gets an inner dot, inset by strokeWidth from the band

}
