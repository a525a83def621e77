package app.compass;

import android.graphics.Canvas;

import app.config.LayoutContext;

/**
 * Draws one indicator from a DialSource onto the canvas.
 */
public interface IndicatorPainter
{
    void draw(Canvas canvas, LayoutContext context, DialSource information);
}
