/*
 * Holds fixed spacing sizes converted from dp, together with the column count and the plot width
 * and height stored exactly as the caller passes them.
 */
package app.chart.cell;

import app.config.LayoutContext;

public final class SpacingSpec {
    public final float borderWidth;
    public final float cellHeight;
    public final float headerHeight;
    public final float middleSpacing;
    public final int numColumns;
    public final int plotHeight;
    public final int plotWidth;
    public final float stackedBarHeight;

    public SpacingSpec(LayoutContext layoutContext, int numColumns, int plotWidth, int plotHeight) {
        this.middleSpacing = layoutContext.dpToPx(2.0f);
        this.cellHeight = layoutContext.dpToPx(18.0f);
        // This height is passed through dpToPx like its siblings, so it scales with every
        // density.
        this.headerHeight = layoutContext.dpToPx(18.0f);
        this.borderWidth = layoutContext.dpToPx(1.0f);
        this.stackedBarHeight = layoutContext.dpToPx(8.0f);
        // These three ints get no checks or conversion, so zero or negative values are kept as
        // given.
        this.numColumns = numColumns;
        this.plotWidth = plotWidth;
        this.plotHeight = plotHeight;
    }
}
