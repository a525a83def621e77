/*
 * Draws an SnrGraph and maps bounds to the plotting area whose width sets the graph's scroll
 * limit.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.config.LayoutContext;

public interface SnrGraphRenderer {
    void drawGraph(Canvas canvas, LayoutContext lc, SnrGraph snrGraph);
    RectF mapBounds(RectF r);
}
