package app.compass;

import android.graphics.Canvas;

import app.config.LayoutContext;

/**
 * Draws a time readout (clock, sun time, timer) described by an OverlayConfig.
 */
public interface ConfigRenderer
{
    void draw(Canvas canvas, LayoutContext context, OverlayConfig config);
}
