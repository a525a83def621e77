/*
 * A list row for choosing a font. A CircleMarker on the left shows whether the item is selected,
 * and to its right the number 123456789 is drawn in the font matching the item's value string. Six
 * number painters are created once per row and reused. The bounds rectangle is rewritten on each
 * draw, first for the whole row and then narrowed to the sample area.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.dialog.Cell;
import app.dialog.CellData;
import app.graphics.BlankSource;
import app.graphics.FontStyle;
import app.graphics.PatternIndicatorRenderer;
import app.graphics.SegmentRenderer;

public final class LabelledFontItem implements Cell {

    /**
     * 48 dp; measureHeight reports this as the row height.
     */
    public final float                width;
    /**
     * 8 dp; getCornerRadius returns this.
     */
    public final float                gap;
    public final float                leftPad;
    /**
     * Height of the sample area, centred on the marker.
     */
    public final float                height;
    /**
     * Used both as the marker's size argument and as the spacing around the marker centre.
     */
    public final float                labelGap;
    public final int                  color;
    public final int                  layoutKind;
    public final RectF bounds = new RectF();
    public final ScaledNumberPainter digitFont = new ScaledNumberPainter(new PatternIndicatorRenderer(), 1.0f);

    public final ScaledNumberPainter sevenSegFont = new ScaledNumberPainter(new SegmentRenderer(0.75f), 1.0f);

    public final ScaledNumberPainter sevenSegBoldFont = new ScaledNumberPainter(new SegmentRenderer(1.0f), 1.0f);

    public final ScaledNumberPainter asciiFont = new ScaledNumberPainter(new FontStyle(1.0f, false), 1.0f);

    public final ScaledNumberPainter asciiBoldFont = new ScaledNumberPainter(new FontStyle(1.0f, true), 1.0f);

    public final ScaledNumberPainter blockFont = new ScaledNumberPainter(new BlankSource(1.1f), 1.0f);

    public final CircleMarker sampleRenderer;

    public LabelledFontItem(LayoutContext context, int color, int color2, int frameWidthDp, int colorIndex) {
        this.width = context.dpToPx(48.0f);
        this.gap = context.dpToPx(8.0f);
        this.leftPad = context.dpToPx(16.0f);
        this.height = context.dpToPx(24.0f);
        this.labelGap = context.dpToPx(10.0f);
        float strokeWidth = context.dpToPx(2.0f);
        // The marker receives color2, colorIndex, labelGap and a 2 dp stroke width.
        this.sampleRenderer = new CircleMarker(context, colorIndex, color2, labelGap, strokeWidth);

        this.color = color;
        // The frameWidthDp argument is stored as layoutKind and returned by getColor.
        this.layoutKind = frameWidthDp;
    }

    @Override
    public float measureHeight(LayoutContext context, CellData data, float width) {
        return this.width;
    }

    @Override
    public float getCornerRadius() {
        return gap;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context, CellData item, float width, float height) {
        this.bounds.left = leftPad;
        this.bounds.top = 0.0f;
        this.bounds.right = width - leftPad;
        this.bounds.bottom = height - 0.0f;
        // The marker centre sits labelGap to the right of the left pad and halfway down the row.
        // At density 1, in a 48 px row, that is x 26, y 24.
        float centerX = this.bounds.left + labelGap;
        float centerY = 0.0f + (this.bounds.bottom - this.bounds.top) / 2.0f;
        sampleRenderer.drawMarker(canvas, context, centerX, centerY, item.isSelected());
        // The sample starts labelGap past the marker centre plus another left pad: 26 + 10 + 16 =
        // 52 px at density 1. It is 24 dp tall and centred on the marker, and its right edge stays
        // at width minus the left pad.
        this.bounds.left = centerX + labelGap + leftPad;
        this.bounds.top = centerY - this.height / 2.0f;
        this.bounds.bottom = centerY + this.height / 2.0f;
        // The sample digits use color, set once for whichever painter runs.
        context.paint.setColor(color);

        // draw a sample number in the font named by the item's value
        if (item.label() != null && item.label().length() > 0) {
            // value must be a String, or the cast throws ClassCastException. A null value throws
            // NullPointerException, and an unknown key draws no sample.
            switch ((String) item.value()) {
                case "com.cytera.font.matrix.45":
                    digitFont.draw(canvas, context.paint, this.bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.seven.segment":
                    sevenSegFont.draw(canvas, context.paint, this.bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.seven.segment.bold":
                    sevenSegBoldFont.draw(canvas, context.paint, this.bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.ascii":
                    asciiFont.draw(canvas, context.paint, this.bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.ascii.bold":
                    asciiBoldFont.draw(canvas, context.paint, this.bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.block":
                    blockFont.draw(canvas, context.paint, this.bounds, 123456789L, 10, 1, 0);
                    break;
            }
        }
    }

    @Override
    public int getColor() {
        // Returns layoutKind, the constructor's frameWidthDp argument.
        return layoutKind;
    }
}
