/*
 * Draws glyphs and marks on a grid of 4 columns by 5 rows fitted to the requested height. row and
 * column give the cell size, block fills one cell as a rectangle with a small gap around it, and
 * each draw method names the cells to fill. Glyph cells come from
 * PatternIndicatorRenderer.layoutCodes, 20 entries per glyph. Every width is a whole number of
 * columns, so a right-to-left painter steps by it exactly. In the style role the colour and inset
 * fields are set and widthScale stays 1; in the font role the colour and inset fields stay zero.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.config.LayoutContext;

/**
 * Two roles under one name. As a digit font (BlankSource(float)) it is the "block" font: the 4 by 5
 * cell patterns of PatternIndicatorRenderer drawn as plain square blocks, columns widthScale times
 * as wide as the matrix font's. As a style (BlankSource(LayoutContext, int, int)) it holds the
 * colours and metrics of RoundRectIndicator's two-layer rounded rectangle: fillColor outside,
 * borderColor inset inside it.
 */
public final class BlankSource implements DigitMetrics {
    /**
     * Multiplies every column width and so every width reported below; the style constructor fixes
     * it at 1.
     */
    public final float widthScale;

    /**
     * Scratch rectangle overwritten by every block call, so after a draw it holds only the last
     * cell filled.
     */
    public final RectF bounds = new RectF();
    public final int fillColor;
    public final int borderColor;
    public final float outerInset;
    public final float innerInset;
    public final float cornerRadius;

    public BlankSource(float widthScale) {
        this.widthScale = widthScale;
        this.fillColor = 0;
        this.borderColor = 0;
        this.outerInset = 0.f;
        this.innerInset = 0.f;
        this.cornerRadius = 0.f;
    }

    /**
     * The insets and corner radius are converted from dp by context.dpToPx; widthScale is fixed at
     * 1.
     */
    public BlankSource(LayoutContext context, int fillColor, int borderColor) {
        this.widthScale = 1.f;
        this.fillColor = fillColor;
        this.borderColor = borderColor;
        this.outerInset = context.dpToPx(2.f);
        this.innerInset = context.dpToPx(2.f);
        this.cornerRadius = context.dpToPx(8.f);
    }

    /** One row of the 5-row grid. */
    private static float row(float height) {
        // The five rows fill the height exactly: height 50 gives 10 px rows.
        return height / 5.f;
    }

    /** One column of the grid. */
    private float column(float height) {
        // Before widthScale, a column is 0.8 times as wide as a row is tall. Height 50 at
        // widthScale 1 gives 8 px columns and a 32 px glyph.
        return row(height) * 0.8f * widthScale;
    }

    /** Fills the block at column col, row r (0 at the top) of a glyph whose left edge is x. */
    private void block(Canvas canvas, Paint paint, float x, float y, float height, float col, float r) {
        float rowHeight = row(height);
        float columnWidth = column(height);
        // A gap of one twelfth of a row, split half on each side, separates neighbouring blocks.
        // At a 10 px row and an 8 px column that is about 0.83 px, leaving each block about 7.17
        // by 9.17 px.
        float gap = rowHeight / 12.f;
        float left = x + col * columnWidth;
        // y is the baseline, so the grid starts height above it and row 0 is the top row.
        float top = y - height + r * rowHeight;
        bounds.set(left + gap / 2.f, top + gap / 2.f, left + columnWidth - gap / 2.f, top + rowHeight - gap / 2.f);
        canvas.drawRect(bounds, paint);
    }

    @Override
    public float glyphWidth(int glyph, float height) {
        return column(height) * 4.f;
    }

    @Override
    public void drawGlyph(float x, float y, float height, int glyph, Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        // Each glyph owns 20 consecutive codes, four per row. Glyph 2, row 1, column 3 reads index
        // 40 + 4 + 3 = 47.
        int offset = glyph * 20;
        for (int r = 0; r < 5; r++) {
            for (int col = 0; col < 4; col++) {
                int index = offset + r * 4 + col;
                // A negative glyph, or one past the end of the table, skips its cells instead of
                // throwing. Such a glyph draws nothing, while glyphWidth still reserves four
                // columns for it.
                if (index < 0 || index >= PatternIndicatorRenderer.layoutCodes.length) continue;
                if (PatternIndicatorRenderer.layoutCodes[index] > 0) {
                    block(canvas, paint, x, y, height, col, r);
                }
            }
        }
    }

    @Override
    public float spacing(float height) {
        // Half a column between glyphs: 4 px at height 50.
        return column(height) / 2.f;
    }

    @Override
    public float degreeWidth(float height) {
        return column(height) * 2.f;
    }

    @Override
    public void drawDegree(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // The degree mark is a 2 by 2 square of cells in the top-left corner, matching degreeWidth
        // of two columns.
        block(canvas, paint, x, y, height, 0, 0);
        block(canvas, paint, x, y, height, 1, 0);
        block(canvas, paint, x, y, height, 0, 1);
        block(canvas, paint, x, y, height, 1, 1);
    }

    @Override
    public float minuteWidth(float height) {
        return column(height);
    }

    @Override
    public void drawMinute(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // Column 0, rows 0 and 1: a two-cell tick at the top of the glyph.
        block(canvas, paint, x, y, height, 0, 0);
        block(canvas, paint, x, y, height, 0, 1);
    }

    @Override
    public float secondWidth(float height) {
        return column(height) * 3.f;
    }

    @Override
    public void drawSecond(Canvas canvas, Paint paint, float x, float y, float height) {
        drawMinute(canvas, paint, x, y, height);
        // The second tick starts two columns to the right, leaving one empty column between the
        // ticks; that is why secondWidth is three columns.
        drawMinute(canvas, paint, x + column(height) * 2.f, y, height);
    }

    @Override
    public float pointWidth(float height) {
        return column(height);
    }

    @Override
    public void drawPoint(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // Row 4 is the bottom row, so the point sits on the baseline; drawSeparator reuses it.
        block(canvas, paint, x, y, height, 0, 4);
    }

    @Override
    public float minusWidth(float height) {
        return column(height) * 3.f;
    }

    @Override
    public void drawMinus(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // Three cells across the middle row, filling the three columns of minusWidth.
        block(canvas, paint, x, y, height, 0, 2);
        block(canvas, paint, x, y, height, 1, 2);
        block(canvas, paint, x, y, height, 2, 2);
    }

    @Override
    public float separatorWidth(float height) {
        return pointWidth(height);
    }

    @Override
    public void drawSeparator(Canvas canvas, Paint paint, float x, float y, float height) {
        drawPoint(canvas, paint, x, y, height);
    }

    @Override
    public float symbolWidth(float height) {
        return column(height);
    }

    @Override
    public void drawSymbol(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // Rows 1 and 3 of column 0 give the two dots of a colon, with one empty row between them.
        block(canvas, paint, x, y, height, 0, 1);
        block(canvas, paint, x, y, height, 0, 3);
    }
}
