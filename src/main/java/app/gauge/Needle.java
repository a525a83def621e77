package app.gauge;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A dial needle, built once per layout and drawn at an angle in degrees clockwise from the top of
 * the dial. Style 0 is a compass or gauge needle: a kite as wide as width at the centre, reaching
 * length towards the angle and a short tail behind. Style 1 is a thin hand that starts width out
 * from the centre and tapers to the tip at length. thickness is the outline stroke.
 */
public class Needle {
    public final float cx;
    public final float cy;
    public final float width;
    public final float length;
    public final float thickness;
    public final int style;
    public final Path path = new Path();

    public Needle(float cx, float cy, float width, float length, float thickness, int style) {
        this.cx = cx;
        this.cy = cy;
        this.width = width;
        this.length = length;
        this.thickness = thickness;
        this.style = style;

        // The path points up from (0, 0); draw moves and turns it.
        if (style == 0) {
            path.moveTo(0.0f, -length);
            path.lineTo(width / 2.0f, 0.0f);
            path.lineTo(0.0f, width);
            path.lineTo(-width / 2.0f, 0.0f);
        } else {
            float halfBase = Math.max(thickness * 3.0f, length / 40.0f);
            path.moveTo(0.0f, -length);
            path.lineTo(halfBase, -width);
            path.lineTo(-halfBase, -width);
        }
        path.close();
    }

    public void draw(float cx, float cy, float angle, int colour, Canvas canvas, Paint paint) {
        canvas.save();
        canvas.translate(cx, cy);
        canvas.rotate(angle);
        paint.setColor(colour);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        if (thickness > 0.0f) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thickness);
            canvas.drawPath(path, paint);
            paint.setStrokeWidth(0.0f);
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.restore();
    }
}
