package app.draw;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Draws an icon or marker at a point: the icon painter of dialog rows and the shared marker shape.
 */
public interface BorderStyle {
    void draw(Canvas canvas, Paint paint, float x, float y, float size, int color, int color2, float scale);
}
