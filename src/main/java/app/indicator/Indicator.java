package app.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The heading marker of a rotating compass card: a triangle w wide and h tall whose base centre is
 * at (x, y), pointing to the rim. draw turns it about the dial centre, so the card shows it at 0
 * and at 180 degrees.
 */
public final class Indicator {
    public final float x;
    public final float y;
    public final float w;
    public final float h;
    public final float thickness;
    public final Path path = new Path();

    public Indicator(float x, float y, float w, float h, float thickness) {
        this.x = x;
        this.y = y;
        this.w = w;
        this.h = h;
        this.thickness = thickness;
        path.moveTo(x, y - h);
        path.lineTo(x + w / 2.0f, y);
        path.lineTo(x - w / 2.0f, y);
        path.close();
    }

    public void draw(float cx, float cy, float angle, int colour, Canvas canvas, Paint paint) {
        canvas.save();
        canvas.rotate(angle, cx, cy);
        paint.setColor(colour);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
        canvas.restore();
    }
}
