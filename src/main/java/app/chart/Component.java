/*
 * Contract for screen pieces: layout receives absolute bounds, draw paints into a Canvas, and each
 * touch method returns whether the event was handled.
 */
package app.chart;

import android.graphics.Canvas;

import app.config.LayoutContext;

public interface Component
{
    void draw( Canvas canvas, LayoutContext ctx );

    void layout( float left, float top, float right, float bottom );

    boolean onTouchMove( float x, float y );

    boolean onTouchDown( float x, float y );

    boolean onRelease( float x, float y );

    boolean isLongPressable();
}
