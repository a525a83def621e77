/*
 * Draws a status cell: BaseCell's frame and caption, then, when lastStatus is not -1, a colored
 * dot at the left with that status's caption beside it. lastStatus indexes both colors and
 * statusCaptions, so both arrays must cover it.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.compass.GnssStatusOverlay;
import app.compass.StatusRenderer;
import app.config.LayoutContext;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

public final class ColorDotItem extends BaseCell implements StatusRenderer {

    public final int[] colors;
    public final boolean selectable;

    public ColorDotItem(LayoutContext ctx, int fillColor, int borderColor,
                    int textColor, int highlightColor, int[] colors,
                    boolean selectable) {
        super(ctx, fillColor, borderColor, textColor, highlightColor);
        this.colors = colors;
        this.selectable = selectable;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext ctx, GnssStatusOverlay item) {
        RectF bounds = this.bounds;
        bounds.set(item.bounds);
        drawFrame(canvas, ctx.paint, item.pressed);
        Paint paint = ctx.paint;
        drawLabel(canvas, paint, item.statusCaption);
        if (item.lastStatus != -1) {
            // The dot radius is an eleventh of the cell height, and the inner color disc is a
            // twelfth smaller so fillColor shows as a thin ring; e.g. a height of 66 gives radius
            // 6 and an inner radius of 5.5.
            float dotSize = item.bounds.height() / 11f;
            float centerY = GeometryUtil.centerY(bounds, 2, bounds.top);
            float centerX = bounds.left + dotSize;
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(centerX, centerY, dotSize, paint);
            paint.setColor(colors[item.lastStatus]);
            canvas.drawCircle(centerX, centerY, (dotSize - (dotSize / 2f / 6f)), paint);
            paint.setColor(borderColor);
            // The shared bounds is reshaped for the caption only after the frame and label are
            // drawn. The caption box is 3 dot radii tall around the dot's center and starts past
            // the dot plus three quarters of the horizontal padding; its right edge stays that of
            // the item.
            float halfSize = dotSize * 1.5f;
            bounds.top = centerY - halfSize;
            bounds.bottom = centerY + halfSize;
            bounds.left = centerX + dotSize + getHorizontalPadding() * 0.75f;
            if (ShapeDrawer.UNSET)
                ShapeDrawer.drawStyledRectF(
                        canvas, paint, bounds, Color.BLUE, Paint.Style.STROKE
                );
            TextRenderer.drawClippedText(
                    item.statusCaptions[item.lastStatus],
                    canvas,
                    paint,
                    bounds,
                    borderColor,
                    1,
                    selectable,
                    false
            );
        }
    }
}
