package app.barcode;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a position (latitude and longitude in degrees) as text fitted into the bounds, in the
 * notation the implementation was built for; alignment is the 3 by 3 grid code of the number
 * painters.
 */
public interface Barcode {
    void draw(Canvas canvas, Paint paint, RectF bounds, int alignment, double latitude, double longitude);
}
