/*
 * Draws a 3x3 grid of rectangles, filling the one whose index equals the cell's value and
 * outlining the rest. The instance initializer builds the nine fractional cell rectangles before
 * the constructor body runs. draw fits a box of fixed aspect ratio into the given size, centres it
 * in the reusable bounds, and scales each fraction into that box. measureHeight returns a fixed dp
 * height whatever the content, and draw resets the stroke width it set on the shared paint once it
 * finishes.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.Padding;
import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;

public final class GridRenderer implements Cell {

    public final int enabledColor;
    public final int disabledColor;
    public final int style;
  public final RectF bounds;
  public final float cellSize;
   public final float strokeWidth;
    public final float cellPadding;
    public final float padding;
    {
        // These are nine rectangles on thirds of the unit square, one per grid cell, and draw
        // scales each one by the fitted width and height.
        Padding[] cells = {
                new Padding(0.0f, 0.666666f, 0.333333f, 1.0f),
                new Padding(0.0f, 0.333333f, 0.333333f, 0.666666f),
                new Padding(0.0f, 0.0f, 0.333333f, 0.333333f),
                new Padding(0.333333f, 0.666666f, 0.666666f, 1.0f),
                new Padding(0.333333f, 0.333333f, 0.666666f, 0.666666f),
                new Padding(0.333333f, 0.0f, 0.666666f, 0.333333f),
                new Padding(0.666666f, 0.666666f, 1.0f, 1.0f),
                new Padding(0.666666f, 0.333333f, 1.0f, 0.666666f),
                new Padding(0.666666f, 0.0f, 1.0f, 0.333333f)
        };
        this.cells = cells;
        this.bounds = new RectF();
    }

  public final Padding[] cells;

    public GridRenderer(LayoutContext ctx, int enabledColor, int style, int disabledColor) {
        this.cellSize = ctx.dpToPx(58f);
        this.strokeWidth = ctx.dpToPx(2f);
        this.cellPadding = ctx.dpToPx(8f);
        this.padding = ctx.dpToPx(6f);
        this.enabledColor = enabledColor;
        this.disabledColor = disabledColor;
        this.style = style;
    }

    @Override
    public float measureHeight(LayoutContext ctx, CellData vm, float availableWidth) {
        return cellSize;
    }

    @Override
    public float getCornerRadius() {
        return cellPadding;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext ctx, CellData vm, float width, float height) {
        // Padding applies to both sides, so twice the dp value comes off each dimension.
        float padding = this.padding * 2.0f;
        float availableWidth = width - padding;
        float availableHeight = height - padding;
        // Fit the grid into the available area at the orientation's aspect ratio
        float baseRatio = ctx.portrait ? 0.9f : 1.35f;
        float adjustedWidth = availableWidth;
        float adjustedHeight = availableHeight;
        // The fitted box keeps width equal to baseRatio times height and never exceeds the
        // available area. For example, with the landscape ratio of 1.35 and 300 x 200 available,
        // 1.35 * 200 = 270 is not above 300, so the width becomes 270 and the height stays 200.
        if (availableWidth > availableHeight) {
            if (baseRatio * availableHeight > availableWidth) {
                adjustedHeight = availableWidth / baseRatio;
            } else {
                adjustedWidth = baseRatio * availableHeight;
            }
        } else {
            // For example, with the portrait ratio of 0.9 and 180 x 300 available, 180 / 0.9 = 200
            // is not above 300, so the height becomes 200 and the width stays 180.
            if (availableWidth / baseRatio > availableHeight) {
                adjustedWidth = baseRatio * availableHeight;
            } else {
                adjustedHeight = availableWidth / baseRatio;
            }
        }

        // The fitted box is centred in the full width and height, so the padding only limits its
        // size and not its position.
        bounds.left = (width / 2.0f) - (adjustedWidth * 0.5f);
        bounds.right = bounds.left + adjustedWidth;
        bounds.top = (height / 2.0f) - (0.5f * adjustedHeight);
        bounds.bottom = bounds.top + adjustedHeight;

        // The value must be an Integer, and a null throws on unboxing. An index outside 0 to 8
        // matches no cell, so every cell is drawn as an outline.
        int selectedIndex = (Integer) vm.value();
        boolean enabled = vm.isEnabled();
        // These are the size of the whole fitted box, not of one cell; the fractions in cells
        // divide it into thirds.
        float cellHeight = bounds.bottom - bounds.top;
        float cellWidth = bounds.right - bounds.left;
        if (enabled) {
            ctx.paint.setColor(enabledColor);
        } else {
            ctx.paint.setColor(disabledColor);
        }
        ctx.paint.setStrokeWidth(strokeWidth);
        for (int i = 0; i < cells.length; i++) {
            float left = bounds.left + (cellWidth * cells[i].left);
            float top = bounds.top + (cellHeight * cells[i].top);
            float right = bounds.left + (cellWidth * cells[i].right);
            float bottom = bounds.top + (cellHeight * cells[i].bottom);
            if (i == selectedIndex) {
                ctx.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            } else {
                ctx.paint.setStyle(Paint.Style.STROKE);
            }
            canvas.drawRect(left, top, right, bottom, ctx.paint);
        }
        // The paint comes from ctx and other renderers draw with it, so the stroke width goes back
        // to zero here.
        ctx.paint.setStrokeWidth(0f);
    }

    @Override
    public int getColor() {
        return style;
    }
}
