/*
 * Lays out and draws one list row in a style chosen by an integer type: a color dot, a caption
 * over a color swatch, or an icon followed by a caption. The constructor fixes dp sizes per type,
 * and measureHeight reports the row height from them. draw resets all four sides of the reused
 * bounds rectangle from the given width and height before drawing.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

public final class IconCell implements Cell {

    public final int  type;
    public final RectF       bounds      = new RectF();
    public final float minHeight;
    public final float leftSize;
    public final float rightSize;
    public final float gap;
    public final float padding;
    public final int  strokeColor;
    public final int  textColor;

    public IconCell(final LayoutContext layoutContext,
                    int  strokeColor,
                    int  bgColor,
                    final int   style)
    {
        type = style;

        // metrics depend on the cell type
        switch (type) {
            // Java arrow cases match by value, not by position, so types 2 and 3 reach their own
            // arms even though default is listed first. Type 0 and any unlisted type take the
            // default sizes.
            case 1 -> {
                leftSize  = layoutContext.dpToPx(16.f);
                rightSize = layoutContext.dpToPx(64.f);
                minHeight = layoutContext.dpToPx( 8.f);
                gap       = layoutContext.dpToPx( 8.f);
                padding   = layoutContext.dpToPx( 8.f);
            }
            default -> {
                leftSize  = layoutContext.dpToPx(48.f);
                minHeight = layoutContext.dpToPx( 8.f);

                rightSize = layoutContext.dpToPx( 2.f);
                gap       = layoutContext.dpToPx( 4.f);
                padding   = layoutContext.dpToPx( 4.f);
            }
            case 2 -> {
                leftSize  = layoutContext.dpToPx(48.f);
                minHeight = layoutContext.dpToPx( 8.f);

                rightSize = layoutContext.dpToPx(10.f);
                gap       = layoutContext.dpToPx(14.f);
                padding   = layoutContext.dpToPx(16.f);
            }
            case 3 -> {
                leftSize  = layoutContext.dpToPx(16.f);
                rightSize = layoutContext.dpToPx(48.f);
                minHeight = layoutContext.dpToPx( 8.f);

                gap       = layoutContext.dpToPx(10.f);
                padding   = layoutContext.dpToPx(16.f);
            }
        }

        this.strokeColor = strokeColor;
        // textColor holds the bgColor argument, and getColor returns it.
        this.textColor   = bgColor;
    }

    @Override
    public final float getCornerRadius() {

        // Every type sets minHeight to 8 dp, which also serves as the corner radius of the type 1
        // swatch.
        return minHeight;
    }

    @Override
    public final int getColor() {

        return textColor;
    }

    @Override
    public final float measureHeight(
            final LayoutContext layoutContext,
            final CellData   cellData,
            float        width) {

        // Types 0 and 2 are 48 dp tall, type 1 is 64 dp, type 3 is 48 dp, and any other type gets
        // the default rightSize of 2 dp.
        switch (type) {
            case 0:
                return leftSize;
            case 2:
                return leftSize;
            default:
                return rightSize;
        }
    }

    // Type 0: colored circle, ringed when selected; type 1: text above a colored rounded rect;
    // type 2 and others: icon on the left, text to its right.

    @Override
    public final void draw(
            Canvas          canvas,
            LayoutContext   layoutContext,
            final CellData  data,
            float           width,
            float           height) {

        // The arms below read these local copies of the fields; each arm first sets bounds from
        // the given width and height.
        final RectF bounds = this.bounds;
        final float              rightSize = this.rightSize;
        final float              gap       = this.gap;
        final float              padding   = this.padding;

        switch (type) {
            case 0 -> {
                bounds.left   = gap;
                bounds.top    = padding;
                bounds.right  = width - gap;
                bounds.bottom = height - padding;

                // Example: a width of 56 and a height of 48, with gap and padding of 4, give a 48
                // by 40 box and r = 20.
                float x  = GeometryUtil.centerX(bounds, 2.f, gap);
                float y  = GeometryUtil.centerY(bounds, 2.f, bounds.top);
                float r  = Math.min(bounds.width(), bounds.height()) / 2.f;

                layoutContext.paint.setStyle(Paint.Style.FILL);

                Paint paint = layoutContext.paint;
                // The item's value is cast to int and used directly as the ARGB color.
                paint.setColor((int)data.value());
                canvas.drawCircle(x, y, r, paint);

                // Selection paints a strokeColor disc rightSize smaller, then the value color
                // again two rightSize smaller, which leaves a ring. With r of 20 and rightSize of
                // 2, the ring spans 16 to 18.
                if (data.isSelected()) {

                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(strokeColor);
                    canvas.drawCircle(x, y, r - rightSize, paint);

                    paint.setColor((int)data.value());
                    canvas.drawCircle(x, y, r - rightSize * 2, paint);
                }
            }

            case 1 -> {
                bounds.left   = gap;
                bounds.top    = padding;
                bounds.right  = width - gap;
                bounds.bottom = height - padding;

                // A null or empty label is skipped, but the swatch is still drawn.
                if (data.label() != null) {
                    if (data.label().length() > 0) {

                        TextRenderer.drawEllipsizedText(
                                data.label(),
                                canvas,
                                layoutContext.paint, layoutContext.textPaint,
                                bounds,
                                leftSize, strokeColor,
                                2, true);
                    }
                }

                layoutContext.paint.setStyle(Paint.Style.FILL);

                Paint paint = layoutContext.paint;
                paint.setColor((int)data.value());

                float top = bounds.top;
                // The swatch starts below the label area: with padding 8 and leftSize 16, top
                // moves from 8 to 30, so a row 64 high leaves a swatch 26 high.
                bounds.top = padding * 0.75f + leftSize + top;

                canvas.drawRoundRect(bounds, minHeight, minHeight, paint);
            }

            case 2 -> {

                bounds.left   = padding;
                bounds.top    = 0.f;
                bounds.right  = width - padding;
                bounds.bottom = height;

                // The icon center sits rightSize past the padding, and the caption starts another
                // rightSize plus padding to its right. With padding 16 and rightSize 10, x is 26
                // and the text begins at 52.
                float x = padding + rightSize;
                data.getIcon().draw(
                    canvas, layoutContext.paint,
                    x,
                    (bounds.bottom - bounds.top) / 2.f + bounds.top, 0.f, strokeColor,
                    0, 0.f);

                bounds.left = x + rightSize + padding;

                if (data.label() != null) {
                    if (data.label().length() > 0) {
                        TextRenderer.drawEllipsizedText(
                                data.label(),
                                canvas,
                                layoutContext.paint,
                                layoutContext.textPaint,
                                bounds,
                                gap, strokeColor,
                                1, false);
                    }
                }
            }

            default -> {
                bounds.left   = padding;
                bounds.top    = 0.f;
                bounds.right  = width - padding;
                bounds.bottom = height;

                // The default arm uses gap where type 2 uses rightSize. For type 3, padding 16 and
                // gap 10 again give x of 26 and text at 52, while the default sizes give 8 and 16.
                float x = padding + gap;
                data.getIcon().draw(
                    canvas, layoutContext.paint,
                    x,
                    (bounds.bottom - bounds.top) / 2.f + bounds.top, 0.f, strokeColor,
                    0, 0.f);

                bounds.left = x + gap + padding;

                if (data.label() != null) {
                    if (data.label().length() > 0) {

                        final TextPaint textPaint = layoutContext.textPaint;

                        TextRenderer.drawEllipsizedText(
                                data.label(),
                                canvas,
                                layoutContext.paint, textPaint,
                                bounds,
                                leftSize,
                                strokeColor,
                                1, true);
                    }
                }
            }

        }
    }

}
