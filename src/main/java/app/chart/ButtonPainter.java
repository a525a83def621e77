package app.chart;

import android.graphics.Canvas;

import app.config.LayoutContext;

/**
 * Called on every ActionButton draw with the button's laid-out bounds.
 */
public interface ButtonPainter
{
    /**
     * @param canvas context
     * @param ctx    rendering context
     * @param button button to paint
     */
    void paint( Canvas canvas, LayoutContext ctx, ActionButton button );
}
