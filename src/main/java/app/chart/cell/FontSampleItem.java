/*
 * A list cell that previews a font. It draws the item's label along the top and, below it, the
 * fixed number 123456789 with whichever of six number painters matches the item's value string.
 * The painters are built once per cell and reused on every draw. The bounds rectangle is rewritten
 * on each draw call, first for the label and then moved down for the sample.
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
import app.icon.TextRenderer;

public final class FontSampleItem implements Cell {

    /**
     * 64 dp; measureHeight reports this as the row height.
     */
    public final float                width;
    /**
     * 8 dp; getCornerRadius returns this.
     */
    public final float                height;
    public final float                textSize;
    public final float                leftPad;
    public final float                topPad;
    public final int                  backgroundColor;
    public final int                  textColor;
    public final int                  layoutKind;
    public final RectF bounds = new RectF();
    public final ScaledNumberPainter matrixFont = new ScaledNumberPainter(new PatternIndicatorRenderer(), 1.0f);

    public final ScaledNumberPainter sevenSegFont = new ScaledNumberPainter(new SegmentRenderer(0.75f), 1.0f);

    public final ScaledNumberPainter sevenSegBoldFont = new ScaledNumberPainter(new SegmentRenderer(1.0f), 1.0f);

    public final ScaledNumberPainter asciiFont = new ScaledNumberPainter(new FontStyle(1.0f, false), 1.0f);

    public final ScaledNumberPainter asciiBoldFont = new ScaledNumberPainter(new FontStyle(1.0f, true), 1.0f);

    public final ScaledNumberPainter blockFont = new ScaledNumberPainter(new BlankSource(1.1f), 1.0f);

    public FontSampleItem(LayoutContext context, int color, int textColor, int layoutKind) {
        this.width = context.dpToPx(64.0f);
        this.height = context.dpToPx(8.0f);
        this.textSize = context.dpToPx(16.0f);
        this.leftPad = context.dpToPx(8.0f);
        this.topPad = context.dpToPx(8.0f);
        this.backgroundColor = color;
        this.textColor = textColor;
        this.layoutKind = layoutKind;
    }

    @Override
    public float measureHeight(LayoutContext context, CellData data, float width) {
        // The row height is the fixed 64 dp, whatever data or available width is passed.
        return this.width;
    }

    @Override
    public float getCornerRadius() {
        return height;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context, CellData item, float width, float height) {
        bounds.left = leftPad;
        bounds.top = topPad;
        // The bounds are the cell area less 8 dp on every side. At density 1, a 300×64 px cell
        // gives left 8, top 8, right 292, bottom 56.
        bounds.right = width - leftPad;
        bounds.bottom = height - topPad;

        // The label is drawn ellipsized, and only when it is non-null and non-empty.
        if (item.label() != null && item.label().length() > 0) {
            TextRenderer.drawEllipsizedText(item.label(), canvas, context.paint, context.textPaint,
                                            bounds, textSize, backgroundColor, 2, true);
        }

        // Moves the top below the label by 0.75 of the top pad plus the text size. At density 1
        // that is 8 + 6 + 16 = 30 px.
        bounds.top = (float) ((double) topPad * 0.75 + textSize + bounds.top);
        // The sample digits use textColor, set once for whichever painter runs.
        context.paint.setColor(textColor);

        // The sample is also gated on a non-empty label. value must be a String, or the cast
        // throws ClassCastException. A null value throws NullPointerException in the switch, and
        // an unknown key draws no sample.
        if (item.label() != null && item.label().length() > 0) {
            switch ((String) item.value()) {
                case "com.cytera.font.matrix.45":
                    // Every branch passes the same arguments, so the samples differ only by
                    // painter.
                    matrixFont.draw(canvas, context.paint, bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.seven.segment":
                    sevenSegFont.draw(canvas, context.paint, bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.seven.segment.bold":
                    sevenSegBoldFont.draw(canvas, context.paint, bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.ascii":
                    asciiFont.draw(canvas, context.paint, bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.ascii.bold":
                    asciiBoldFont.draw(canvas, context.paint, bounds, 123456789L, 10, 1, 0);
                    break;
                case "com.cytera.font.block":
                    blockFont.draw(canvas, context.paint, bounds, 123456789L, 10, 1, 0);
                    break;
            }
        }
    }

    @Override
    public int getColor() {
        // Returns layoutKind, the constructor's last argument, not a colour field.
        return layoutKind;
    }
}
