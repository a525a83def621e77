package app.compass;

import android.graphics.Canvas;

import app.config.LayoutContext;

/**
 * Draws the GNSS status panel.
 */
public interface StatusRenderer
{
    void draw(Canvas canvas, LayoutContext context, GnssStatusOverlay overlay);
}
