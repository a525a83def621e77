/*
 * Renders a list cell with an optional ellipsized label near the top and a text layout below it,
 * both inside padded bounds. measureHeight and draw set the same typeface and text size on the
 * shared text paint, so the measured height matches what is drawn. When the cell is disabled, both
 * the label and the body use disabledColor. The returned height never falls below 48 dp.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;

public final class LabelItemRenderer implements Cell {

    public final float minHeight;
    public final float spacing;
    public final float topOffset;
    public final float textSize;
    public final float horizontalPadding;
    public final float verticalPadding;
    public final int strokeColor;
    public final int textColor;
    public final int itemWidth;
    public final int disabledColor;

    public final RectF bounds = new RectF();

    public LabelItemRenderer(LayoutContext ctx, int strokeColor, int textColor, int width, int disabledColor) {
        this.minHeight = ctx.dpToPx(48f);
        this.spacing = ctx.dpToPx(8f);

        this.topOffset = ctx.dpToPx(16f);
        this.textSize = ctx.dpToPx(14f);
        this.horizontalPadding = ctx.dpToPx(8f);
        this.verticalPadding = ctx.dpToPx(8f);

        this.strokeColor = strokeColor;
        this.textColor = textColor;
        this.itemWidth = width;
        this.disabledColor = disabledColor;
    }

    @Override
    public float measureHeight(LayoutContext ctx, CellData vm, float availableWidth) {
        float textHeight = 0f;
        if (availableWidth > 0f) {
            // This is the room around the body text: 2.3 vertical paddings plus the label's top
            // offset, that is 8 * 2.3 + 16 = 34.4 dp.
            float textOffset = verticalPadding * 2.3f + topOffset;
            ctx.textPaint.setTypeface(Typeface.DEFAULT);
            ctx.textPaint.setTextSize(textSize);
            // The width loses both horizontal paddings, truncated to an int. A zero or negative
            // available width skips measuring and falls back to minHeight.
            textHeight = vm.measureHeight(ctx.textPaint, availableWidth - (int) (horizontalPadding * 2f)) + textOffset;
        }
        return (textHeight < minHeight) ? minHeight : textHeight;
    }

    @Override
    public float getCornerRadius() {
        return spacing;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext ctx, CellData vm, float width, float height) {
        bounds.left = horizontalPadding;
        bounds.top = verticalPadding;
        bounds.right = width - horizontalPadding;
        bounds.bottom = height - verticalPadding;
        int iconColor = vm.isEnabled() ? strokeColor : disabledColor;
        int textColor = vm.isEnabled() ? this.textColor : disabledColor;

        ctx.paint.setStyle(Paint.Style.STROKE);

        if (vm.label() != null && vm.label().length() > 0) {
            TextRenderer.drawEllipsizedText(vm.label(), canvas, ctx.paint, ctx.textPaint, bounds, topOffset, iconColor, 2, true);
        }
        if (vm.getLayout() != null) {
            canvas.save();
            // The body starts at the top padding plus 0.3 padding plus the label offset, that is 8
            // + 2.4 + 16 = 26.4 dp from the cell's top edge. The save and restore calls stop this
            // translation from affecting later drawing.
            canvas.translate(bounds.left, verticalPadding * 0.3f + topOffset + bounds.top);
            ctx.textPaint.setTypeface(Typeface.DEFAULT);
            ctx.textPaint.setTextSize(textSize);
            ctx.textPaint.setColor(textColor);
            vm.getLayout().draw(canvas);
            canvas.restore();
        }
    }

    @Override
    public int getColor() {
        return itemWidth;
    }
}
