/*
 * Extends BaseCell with a 3 dp bar width, a 14 dp label size, a copied color array, an index and a
 * MarkerPainter, passing the scrim color to BaseCell twice.
 */
package app.chart.cell;

import app.compass.MarkerPainter;
import app.config.LayoutContext;

import java.util.Arrays;

public final class ScaleBarStyle extends BaseCell {
    public final float barWidth;
    public final int[] colorRange;
    public final MarkerPainter cornerRadius;
    public final int index;
    public final float labelSize;

    public ScaleBarStyle(LayoutContext layoutContext, int scrimColor, int textColor, int iconColor, int index, int[] colors) {
        super(layoutContext, scrimColor, scrimColor, textColor, iconColor);
        this.barWidth = layoutContext.dpToPx(3.0f);
        this.labelSize = layoutContext.dpToPx(14.0f);
        this.colorRange = Arrays.copyOf(colors, colors.length);
        // Built after the superclass constructor has returned, from the inherited strokeColor and
        // fillColor as they stand then.
        this.cornerRadius = new MarkerPainter(this.strokeColor, this.fillColor);
        this.index = index;
    }
}
