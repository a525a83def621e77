/*
 * Draws a cell that shows only its label as ellipsized text, inset 8 dp from each side and
 * spanning the full cell height, at a fixed measured height of 48 dp. One bounds rect is rebuilt
 * on every draw call.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.RectF;

import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;

public final class ItemLabelRenderer implements Cell {
    public final int alignment;
    public final RectF bounds;
    public final float labelHeight;
    public final float startIndex;
    public final float startValue;

    public ItemLabelRenderer(LayoutContext layoutContext, int alignment) {
        this.bounds = new RectF();
        this.labelHeight = layoutContext.dpToPx(48.0f);
        this.startIndex = layoutContext.dpToPx(16.0f);
        this.startValue = layoutContext.dpToPx(8.0f);
        this.alignment = alignment;
    }

    @Override
    public final float measureHeight(LayoutContext context, CellData data, float availableWidth) {
        return this.labelHeight;
    }

    @Override
    public final float getCornerRadius() {
        return 0.0f;
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext layoutContext, CellData data, float width, float height) {
        // Example: width 320 gives a text area from 8 dp to 320 minus 8 dp; a null or empty label
        // draws nothing.
        float padding = this.bounds.left = this.startValue;
        this.bounds.top = 0.0f;
        this.bounds.right = width - padding;
        this.bounds.bottom = height;
        if (data.label() != null && data.label().length() > 0) {
            TextRenderer.drawEllipsizedText(data.label(), canvas, layoutContext.paint, layoutContext.textPaint, this.bounds, this.startIndex, this.alignment, 4, true);
        }
    }

    /**
     * Reports no color, and getCornerRadius above reports no radius, both as 0.
     */
    @Override
    public final int getColor() {
        return 0;
    }
}
