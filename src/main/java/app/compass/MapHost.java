/*
 * Host that SunMapView draws through, and that it asks for screen rectangles and a colour value.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.config.LayoutContext;

public interface MapHost {
    RectF toScreen(RectF r);

    int getAlignment();

    void drawMap(Canvas c, LayoutContext lc, SunMapView m);
}
