/*
 * Static helpers that draw a rectangle with a given color and paint style, then put the paint's
 * previous color and style back so callers can keep sharing one Paint.
 */
package app.icon;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public abstract class ShapeDrawer {
    public static final Boolean UNSET = false;

    public static void drawStyledRectF(Canvas canvas, Paint paint, RectF rf, int color, Paint.Style style) {
        drawStyledRect(canvas, paint, rf.left, rf.top, rf.right, rf.bottom, color, style);
    }

    public static void drawStyledRect(Canvas canvas, Paint paint, float left, float top, float right, float bottom, int color, Paint.Style style) {

        // Saved before the change so the shared paint keeps its caller's settings after the draw.
        int baseColor = paint.getColor();
        Paint.Style baseStyle = paint.getStyle();
        paint.setColor(color);
        paint.setStyle(style);

        canvas.drawRect(left, top, right, bottom, paint);

        paint.setColor(baseColor);
        paint.setStyle(baseStyle);
    }
}
