/*
 * Draws an IconButton and supplies the value IconButton passes when building its icon.
 */
package app.chart;

import android.graphics.Canvas;

import app.config.LayoutContext;

public interface IconRenderer
{
    void drawIcon( Canvas canvas, LayoutContext ctx, IconButton component );

    int getIconRes();
}
