/*
 * Configures a CompassDial for a text grid. It stores a column range and count, a bold flag, and
 * dp-based gap, label and header sizes, and it builds a ScaledNumberPainter at scale 1 from a font
 * that GpsUtils.fontForKey loads by key. Nothing is drawn here.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

public final class FontCell extends CompassDial {

    public final float              gap;
    public final float              labelSize;
    public final float              headerSize;

    public final int                startColumn;
    public final int                endColumn;
    public final int                columnCount;
    public final boolean            bold;

    public final RectF              labelBounds = new RectF();
    public final RectF              valueBounds  = new RectF();
    public final ScaledNumberPainter  font;

    public FontCell(
            final LayoutContext ctx,
            int     gridColor,
            int     labelColor,
            int     fontColor,
    final int     startColumn,
    final int     endColumn,
    final int     columnCount,
            int     pressColor,
            int[]   palette,
    final boolean bold
    ) {

        // The superclass receives columnCount in its fourth slot and a fixed 1 after pressColor.
        super(gridColor, labelColor, fontColor, columnCount, pressColor, 1, ctx, palette);

        this.gap                = ctx.dpToPx( 4.f);
        this.labelSize          = ctx.dpToPx(14.f);
        this.headerSize         = ctx.dpToPx(18.f);

        this.startColumn        = startColumn;
        this.endColumn          = endColumn;
        this.columnCount        = columnCount;
        this.bold               = bold;

        // The bold flag selects one of two font keys, and the choice is fixed for the cell's
        // lifetime.
        if (bold) this.font     = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1.f);
        else      this.font     = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"),      1.f);
    }
}
