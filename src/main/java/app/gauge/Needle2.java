package app.gauge;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The needle of the gauges whose angle counts clockwise from the bottom of the dial: the
 * speedometer (0 to max over 60 to 300 degrees) and the 24-hour sun clock (midnight at the bottom).
 */
public class Needle2 extends Needle {

    public Needle2(float cx, float cy, float width, float length, float thickness, int style) {
        super(cx, cy, width, length, thickness, style);
    }

    @Override
    public void draw(float cx, float cy, float angle, int colour, Canvas canvas, Paint paint) {
        super.draw(cx, cy, angle + 180.0f, colour, canvas, paint);
    }
}
