/*
 * Measures and draws a list cell with a label line, wrapped content text below it and a drawing in
 * a column at the right end. measureHeight and draw both reserve that column and use the same
 * typeface and label size, so the measured wrap matches the drawn one. draw rewrites the bounds
 * field on each call, and both methods leave the shared paints set as they used them.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.gms.internal.measurement.v_2;

import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

/**
 * Cell with a label, the cell's text below it and an icon at the right end.
 */

public final class TextCell2 implements Cell {
    public final float paddingX, paddingY;
    public final float iconSize, gap, textSize, labelSize, minHeight;
    public final v_2 pool = new v_2(20);
    public final RectF bounds = new RectF();
    public final @ColorInt int textColor, primaryColor, secondaryColor, iconColor;
    public final @ColorInt int disabledColor;

    public TextCell2(@NonNull LayoutContext context,
                     @ColorInt int iconColor, @ColorInt int primaryColor, @ColorInt int secondaryColor,
                     @ColorInt int textColor, @ColorInt int disabledColor) {
        iconSize = context.dpToPx(10);
        minHeight = context.dpToPx(48);
        gap = context.dpToPx(8);
        textSize = context.dpToPx(16);
        labelSize = context.dpToPx(14);
        paddingX = context.dpToPx(8);
        paddingY = context.dpToPx(8);

        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.iconColor = iconColor;
        this.textColor = textColor;
        this.disabledColor = disabledColor;
    }

    /**
     * Width of the right column; with iconSize 10 px it is 20 + 6.67 × 2.4 = 36 px.
     */
    public float getContentWidth() {
        return iconSize * 2 + iconSize * 2 / 3 * 2.4f;
    }

    @Override
    public float measureHeight(@NonNull LayoutContext context, @NonNull CellData data, float width) {
        // A width of zero or less skips measuring, so the result is minHeight.
        float height = 0;
        if (width > 0) {
            // Paddings and the label line, plus the wrapped text left of the icon.
            height = paddingY * 2.3f + textSize;
            // Same typeface and size as the content drawn in draw, so the measured wrap
            // matches the drawn one.
            context.textPaint.setTypeface(Typeface.DEFAULT);
            context.textPaint.setTextSize(labelSize);
            // Subtracts the padding on both sides plus the column and its gap, with the sum
            // truncated to whole pixels; paddingX 8 and a 36 px column remove 60 px.
            width -= (int)(paddingX * 2 + (getContentWidth() + paddingX));
            height += data.measureHeight(context.textPaint, width);
        }
        // Short content still yields at least minHeight.
        if (height < minHeight) height = minHeight;

        return height;
    }

    @Override
    public float getCornerRadius() {
        return gap;
    }

    @Override
    public @ColorInt int getColor() {
        return textColor;
    }

    @Override
    public void draw(
            @NonNull Canvas canvas, @NonNull LayoutContext context, @NonNull CellData data,
            float width, float height) {
        bounds.left = paddingX;
        bounds.top = paddingY;
        bounds.right = width - paddingX;
        bounds.bottom = height - paddingY;
        float cy = GeometryUtil.centerY(bounds, 2, paddingY);

        // Icon at the right end
        float radius = (bounds.right - getContentWidth() / 2);
        // Disabled data draws both label and content in disabledColor.
        @ColorInt int labelColor = data.isEnabled() ? primaryColor : disabledColor;
        @ColorInt int disabledRed = data.isEnabled() ? secondaryColor : disabledColor;
        pool.F(canvas, context.paint, radius, cy, iconSize, primaryColor, iconColor, 1);

        // Label
        bounds.right -= getContentWidth() + paddingX;
        TextPaint paint = context.textPaint;
        // The label is drawn only when it is non-null and not empty.
        if (data.label() != null && data.label().length() > 0)
            TextRenderer.drawEllipsizedText(
                    data.label(), canvas, context.paint, paint, bounds, textSize, labelColor, 2, true);

        // Content below the label
        if (data.getLayout() != null) {
            canvas.save();
            // Moves the origin below the label line plus 0.3 padding, the same space measureHeight
            // reserves.
            canvas.translate(bounds.left, bounds.top + textSize + paddingY * 0.3f);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(labelSize);
            paint.setColor(disabledRed);
            data.getLayout().draw(canvas);
            canvas.restore();
        }
    }
}
