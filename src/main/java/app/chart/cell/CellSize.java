/*
 * Fixes a cell height from orientation: 48 dp in portrait, 44 dp otherwise.
 */
package app.chart.cell;

import app.config.LayoutContext;

public final class CellSize {

    public final float height;

    public CellSize(LayoutContext ctx) {

        if (ctx.portrait) height = ctx.dpToPx(48.f);
        else              height = ctx.dpToPx(44.f);
    }
}
