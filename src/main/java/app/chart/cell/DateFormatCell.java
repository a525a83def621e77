/*
 * Renders tiles whose content is a time, a unit value or a date, each under a caption and inside
 * the frame BaseCell draws. Every entry point copies the tile's rectangle into the shared bounds
 * and draws the frame and caption, which narrows bounds to the content area. It then picks a
 * palette entry or fillColor2 as the text color and draws into what remains. drawDate does its own
 * layout: it measures a reference string, scales the height down to fit the width, measures the
 * real string, places an anchor from the alignment code, and draws the fields from right to left.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;

import app.compass.CellModel;
import app.compass.ConfigRenderer;
import app.compass.DateCell;
import app.compass.DialSource;
import app.compass.IndicatorPainter;
import app.compass.OverlayConfig;
import app.config.LayoutContext;
import app.coordinate.DigitRenderer;
import app.graphics.DigitMetrics;
import app.chart.BaseComponent;
import app.util.GeometryUtil;

public final class DateFormatCell extends BaseCell implements IndicatorPainter, ConfigRenderer {

    /**
     * Text color for items whose isBlue, isActive or flag is false.
     */
    public final int fillColor2;
    public final int[] palette;

    public DateFormatCell(int fillColor,
                          int notifyColor,
                          int strokeColor,
                          int fillColor2,
                          int pressColor,
                          int parity,
                          LayoutContext ctx,
                          int[] palette) {

        super(ctx, fillColor, notifyColor, strokeColor, pressColor);

        // Every parity value stores the same two fields. The palette is copied, so later writes to
        // the caller's array do not change this cell.
        switch (parity) {

            case 1 -> {
                this.fillColor2 = fillColor2;
                this.palette    = Arrays.copyOf(palette, palette.length);
            }
            case 2 -> {
                this.fillColor2 = fillColor2;
                this.palette    = Arrays.copyOf(palette, palette.length);
            }
            case 3 -> {
                this.fillColor2 = fillColor2;
                this.palette    = Arrays.copyOf(palette, palette.length);
            }
            case 4 -> {
                this.fillColor2 = fillColor2;
                this.palette    = Arrays.copyOf(palette, palette.length);
            }
            default -> {
                this.fillColor2 = fillColor2;
                this.palette    = Arrays.copyOf(palette, palette.length);
            }
        }
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext ctx, OverlayConfig cfg) {

        // cfg must also be a BaseComponent, or the cast throws ClassCastException; its bounds and
        // pressed state drive the frame.
        BaseComponent tile = (BaseComponent) cfg;
        bounds.set(tile.bounds);
        drawFrame(canvas, ctx.paint, tile.pressed);

        Paint paint = ctx.paint;
        drawLabel(canvas, paint, cfg.getCaption());

        paint.setStyle(Paint.Style.FILL);

        // Both branches draw the same time and differ only in color: the palette entry at
        // getPaletteIndex when isBlue, fillColor2 otherwise.
        if (cfg.isBlue()) {
            paint.setColor(palette[cfg.getPaletteIndex()]);

            cfg.getFont().drawTime(
                    canvas, paint,
                    bounds,
                    cfg.isDoublePoint(),
                    cfg.isDisabled(),
                    cfg.getMode(), cfg.isAm(),
                    cfg.is12HrFormat(), cfg.isClockMode(),
                    cfg.getAlignment());

        } else {

            paint.setColor(fillColor2);

            cfg.getFont().drawTime(
                    canvas, paint, bounds,
                    cfg.isDoublePoint(),
                    cfg.isDisabled(),
                    cfg.getMode(), cfg.isAm(),
                    cfg.is12HrFormat(), cfg.isClockMode(),
                    cfg.getAlignment());
        }
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext ctx, DialSource ds) {

        // Same sequence as the OverlayConfig overload: frame and caption come first, so the value
        // is drawn in the bounds left under the caption.
        BaseComponent tile = (BaseComponent) ds;
        bounds.set(tile.bounds);
        drawFrame(canvas, ctx.paint, tile.pressed);

        Paint paint = ctx.paint;
        drawLabel(canvas, paint, ds.getLabel());

        paint.setStyle(Paint.Style.FILL);

        // Active sources take their palette entry by getAccentIndex; the units draw call is
        // identical in both branches.
        if (ds.isActive()) {
            paint.setColor(palette[ds.getAccentIndex()]);

            ds.getUnits().draw(
                    canvas, paint, bounds,
                    ds.value(), ds.getMode(), ds.getSize(), ds.getCount());
        } else {
            paint.setColor(fillColor2);

            ds.getUnits().draw(
                    canvas, paint, bounds,
                    ds.value(), ds.getMode(), ds.getSize(), ds.getCount());
        }
    }

    /**
     *
     * update the contents of given cell with the given date
     *
     * @param canvas canvas
     * @param data Object with the contents of the date-time window to be rendered
     */
    public final void drawDate(Canvas canvas, LayoutContext ctx, CellModel data) {

        // bounds of the window
        bounds.set(((BaseComponent) data).bounds);

        // button frame
        drawFrame(canvas, ctx.paint, ((BaseComponent) data).pressed);

        // caption of the window
        Paint paint = ctx.paint;
        // data must also be a BaseComponent and a DateCell; each cast throws ClassCastException
        // otherwise.
        drawLabel(canvas, paint, ((DateCell) data).caption);

        // choose text color
        switch (((DateCell) data).mode) {
            // Both arms set the same color, a palette entry by accentIndex when flag is set and
            // fillColor2 otherwise, so mode does not change the result.
            case 0:
                paint.setColor(((DateCell) data).flag
                               ? palette[((DateCell) data).accentIndex]
                               : fillColor2);
                break;
            default:
                paint.setColor(((DateCell) data).flag
                               ? palette[((DateCell) data).accentIndex]
                               : fillColor2);
                break;
        }

        // As with the color, every mode reads the same year, month and day fields.
        int   year  = switch (((DateCell) data).mode) {
            case 0 ->
                    ((DateCell) data).year;
            default ->
                    ((DateCell) data).year;
        };

        int   month = switch (((DateCell) data).mode) {
            case 0 ->
                    ((DateCell) data).month;
            default ->
                    ((DateCell) data).month;
        };

        int   day   = switch (((DateCell) data).mode) {
            case 0 ->
                    ((DateCell) data).day;
            default ->
                    ((DateCell) data).day;
        };

        // digit renderer of the cell
        DigitRenderer font = ((DateCell) data).font;

        // font size of the tile
        float height = bounds.height();
        float width  = bounds.width();
        String format = ((DateCell) data).dateFormat;
        DigitMetrics metrics = font.font;

        // width of the string at full height
        float fullWidth;
        // Reference width at the full content height. The month-name form uses three fixed glyph
        // indices, four widths of glyph 4, two separators and four spacings. The numeric forms use
        // six widths of glyph 4, two separators and three spacings.
        if (format.equals("dd.mmm.yy")) {
            fullWidth = metrics.glyphWidth(22, height);
            fullWidth = metrics.glyphWidth(10, height) + fullWidth;
            fullWidth = metrics.glyphWidth(27, height) + fullWidth;
            fullWidth = metrics.glyphWidth(4, height) * 4.f + fullWidth;
            fullWidth = metrics.separatorWidth(height) * 2.f + fullWidth;
            fullWidth = metrics.spacing(height) * 4.f + fullWidth;
        } else {
            float digits = metrics.glyphWidth(4, height) * 6.f;
            fullWidth = metrics.separatorWidth(height) * 2.f + digits + metrics.spacing(height) * 3.f;
        }

        // do not exceed the available width
        float scale = width / fullWidth;
        // Height only ever shrinks. With width 120 and a reference width of 160, scale is 0.75 and
        // a band 40 high gives text 30 high; a wider cell leaves the height as it is.
        if (scale < 1.f) height *= scale;

        // width of the string at the final height
        float textWidth;
        if (format.equals("dd.mmm.yy")) {
            // month is zero-based, since the numeric forms print month + 1. Each month owns three
            // consecutive entries of DigitRenderer.widths starting at month * 3, so month 4 uses
            // entries 12 to 14.
            int i = month * 3;
            textWidth = metrics.glyphWidth(DigitRenderer.widths[i + 2], height);
            textWidth = metrics.glyphWidth(DigitRenderer.widths[i + 1], height) + textWidth;
            textWidth = metrics.glyphWidth(DigitRenderer.widths[i], height) + textWidth;
            textWidth = metrics.glyphWidth(4, height) * 4.f + textWidth;
            textWidth = metrics.separatorWidth(height) * 2.f + textWidth;
            textWidth = metrics.spacing(height) * 4.f + textWidth;
        } else {
            float digits = metrics.glyphWidth(4, height) * 6.f;
            textWidth = metrics.separatorWidth(height) * 2.f + digits + metrics.spacing(height) * 3.f;
        }

        // Text alignment; the string is drawn from right to left starting at xpos
        int alignment = ((DateCell) data).alignment;

        // Alignment codes form a 3 by 3 grid. Codes 0 to 2 anchor the left edge, 6 to 8 the right
        // edge, and the rest centre on GeometryUtil.centerX. Drawing runs leftwards, so left
        // alignment starts textWidth in from the left edge.
        float xpos = switch (alignment) {
            case 0, 1, 2 ->
                    bounds.left + textWidth;
            case 6, 7, 8 ->
                    bounds.right;
            default -> textWidth / 2 + GeometryUtil.centerX(bounds, 2.f, bounds.left);
        };

        // Vertically, codes 0, 3 and 6 put ypos on the bottom, codes 2, 5 and 8 put it one text
        // height below the top, and the rest centre on GeometryUtil.centerY; code 5 is therefore
        // centred horizontally and top aligned.
        float ypos = switch (alignment) {
            case 0, 3, 6 ->
                    bounds.bottom;
            case 2, 5, 8 ->
                    bounds.top + height;
            default -> height / 2 + GeometryUtil.centerY(bounds, 2.f, bounds.top);
        };

        // Each draw returns the next x to its left, so the last field of the format is drawn
        // first. The numeric forms separate the fields with the separator glyph they were
        // measured with (a point), not the colon of a time.
        switch (format) {
            // The year is rightmost here. The xpos -= inside each drawSeparator argument both
            // places the separator and moves the start of the next field left past it. A format
            // matching none of the four cases draws no date, though the frame and caption are
            // already drawn.
            case "dd.mm.yy" -> {
                // print year
                xpos = font.drawLimitedInteger(xpos, ypos, height, year, canvas, paint);

                // print separator
                metrics.drawSeparator(canvas, paint, xpos -= metrics.separatorWidth(height), ypos, height);

                // print month
                xpos = font.drawInteger(xpos, ypos, height, month + 1, canvas, paint);

                // print separator
                metrics.drawSeparator(canvas, paint, xpos -= metrics.separatorWidth(height), ypos, height);

                // print day
                font.drawInteger(xpos, ypos, height, day, canvas, paint);
            }
            // No separator glyphs are drawn here: a gap of one separator width is left on each
            // side of the three-glyph month name.
            case "dd.mmm.yy" -> {
                // print year
                xpos = font.drawLimitedInteger(xpos, ypos, height, year, canvas, paint);

                // From here on, month is the start index into DigitRenderer.widths; it is a local
                // copy, so the DateCell keeps its own value.
                month *= 3;

                // print month name
                xpos -= metrics.separatorWidth(height);
                // The last glyph of the name is placed first, at its own width left of xpos;
                // GeometryUtil.nextGlyphX then gives the x for each earlier glyph from that
                // glyph's width and the spacing.
                xpos -= metrics.glyphWidth(DigitRenderer.widths[month + 2], height);
                metrics.drawGlyph(xpos, ypos, height, DigitRenderer.widths[month + 2], canvas, paint);

                xpos = GeometryUtil.nextGlyphX(metrics, DigitRenderer.widths[month + 1], height, metrics.spacing(height), xpos);
                metrics.drawGlyph(xpos, ypos, height, DigitRenderer.widths[month + 1], canvas, paint);

                xpos = GeometryUtil.nextGlyphX(metrics, DigitRenderer.widths[month], height, metrics.spacing(height), xpos);
                metrics.drawGlyph(xpos, ypos, height, DigitRenderer.widths[month + 0], canvas, paint);

                xpos -= metrics.separatorWidth(height);

                // print day
                font.drawInteger(xpos, ypos, height, day, canvas, paint);

            }
            // Reversed order: the day is drawn rightmost and the year ends up leftmost.
            case "yy.mm.dd" -> {
                // print day
                xpos = font.drawInteger(xpos, ypos, height, day, canvas, paint);

                // print separator
                metrics.drawSeparator(canvas, paint, xpos -= metrics.separatorWidth(height), ypos, height);

                // print month
                xpos = font.drawInteger(xpos, ypos, height, month + 1, canvas, paint);

                // print separator
                metrics.drawSeparator(canvas, paint, xpos -= metrics.separatorWidth(height), ypos, height);

                // print year
                font.drawLimitedInteger(xpos, ypos, height, year, canvas, paint);
            }
            // The month ends up leftmost, so the visible order is month, day, year.
            case "mm.dd.yy" -> {
                // print year
                xpos = font.drawLimitedInteger(xpos, ypos, height, year, canvas, paint);

                // print separator
                metrics.drawSeparator(canvas, paint, xpos -= metrics.separatorWidth(height), ypos, height);

                // print day
                xpos = font.drawInteger(xpos, ypos, height, day, canvas, paint);

                // print separator
                metrics.drawSeparator(canvas, paint, xpos -= metrics.separatorWidth(height), ypos, height);

                // print month
                font.drawInteger(xpos, ypos, height, month + 1, canvas, paint);
            }
        }
    }
}
