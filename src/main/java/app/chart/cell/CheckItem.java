/*
 * Draws a panel's title between icon slots on its left and right. The bounds come from the panel
 * and shrink by a 2 dp inset, and the text area gives up one square icon for each counted slot on
 * either side.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.Panel;
import app.chart.PanelRenderer;
import app.config.LayoutContext;
import app.icon.TextRenderer;

public final class CheckItem implements PanelRenderer {

    public final int textColor;

    public final float textStart;
    public final float textEnd;
    public final float inset;
    public final float iconSize;

    /**
     * Reused across calls; each drawPanel overwrites both rectangles.
     */
    public final RectF labelBounds = new RectF();
    public final RectF contentBounds = new RectF();

    public CheckItem(LayoutContext ctx, int textColor) {
        this.textColor = textColor;
        this.iconSize = ctx.dpToPx(48);
        this.inset = ctx.dpToPx(2);
        this.textStart = ctx.dpToPx(18);
        this.textEnd = ctx.dpToPx(18);
        ctx.dpToPx(8);
    }

    @Override
    public float getPadding() {
        return inset;
    }

    @Override
    public float getItemSize() {
        return iconSize;
    }

    @Override
    public void drawPanel(Canvas canvas, LayoutContext ctx, Panel item) {
        RectF bounds = contentBounds;
        bounds.set(item.bounds);
        bounds.inset(inset, inset);
        ctx.paint.setStyle(Paint.Style.FILL);
        labelBounds.top = bounds.top;
        labelBounds.bottom = bounds.bottom;
        // Icons are square, as tall as the inset bounds, and 5% of that height separates them from
        // the text; e.g. a height of 44 with two left icons puts the text 90.2 px right of the
        // inset edge.
        float mDividerLeftRight = bounds.height() * 0.05f;
        float mIconSizePx = bounds.height();
        labelBounds.left = item.getLeftCount() > 0
                                ? bounds.left + mIconSizePx * item.getLeftCount() + mDividerLeftRight
                                : bounds.left + textStart;
        // With no right icons the right edge stays textStart in, the same distance used on the
        // left.
        labelBounds.right = item.getRightCount() > 0
                                ? bounds.right - mIconSizePx * item.getRightCount() - mDividerLeftRight
                                : bounds.right - textStart;
        // A null or empty title draws nothing, though labelBounds has already been updated.
        if (item.title != null && item.title.length() > 0) {
            TextRenderer.drawEllipsizedText(
                    item.title,
                    canvas,
                    ctx.paint,
                    ctx.textPaint,
                    labelBounds,
                    textEnd,
                    textColor,
                    1,
                    true
            );
        }
    }
}
