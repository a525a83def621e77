/*
 * Draws only the inherited frame around an SnrGraph's area. drawGraph copies the graph bounds into
 * the shared bounds rectangle and frames them, and mapBounds hands that same rectangle back.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.compass.SnrGraph;
import app.compass.SnrGraphRenderer;
import app.config.LayoutContext;

import java.util.Arrays;

public final class BlankCell extends BaseCell implements SnrGraphRenderer {

    public BlankCell(LayoutContext context, int color, int frameWidthDp, int frameColor, int[] palette) {
        super(context, color, color, frameWidthDp, frameColor);
        Arrays.copyOf(palette, palette.length);
    }

    @Override
    public RectF mapBounds(RectF bounds) {
        // Returns the rectangle last set in drawGraph; the bounds argument is not read.
        return this.bounds;
    }

    @Override
    public void drawGraph(Canvas canvas, LayoutContext context, SnrGraph graph) {
        // drawFrame takes no rectangle, so the graph area is copied into the inherited bounds
        // first.
        bounds.set(graph.bounds);
        drawFrame(canvas, context.paint, graph.pressed);
    }
}
