/*
 * Draws a selectable icon button as two nested rounded rectangles with a filled circle behind the
 * icon. The constructor fixes the colours and the dp-based insets once. Style 1 uses a deep inner
 * inset and a large corner radius, and any other style uses a compact set. Each drawIcon call
 * copies the button's bounds into the reusable bounds field and shrinks it in place, so both
 * shapes come from one rectangle and the order of the insets matters.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.IconButton;
import app.chart.IconRenderer;
import app.config.LayoutContext;
import app.icon.ThemedFill;

public final class DotSelectorRenderer implements IconRenderer {

    public final int fillColor;
    public final int unselectedColor;
    public final int selectedColor;
    public final float outerInset;
    public final float innerInset;
    public final float cornerRadius;

    public final RectF bounds = new RectF();

    /**
     * Both branches store the same colours and outer inset. Only innerInset and cornerRadius
     * differ: 1 and 8 dp for other styles, 16 and 32 dp for style 1.
     */
    public DotSelectorRenderer(LayoutContext ctx, int fillColor, int unselectedColor, int selectedColor, int style) {
        if (style != 1) {
            this.fillColor = fillColor;
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
            this.outerInset = ctx.dpToPx(2f);
            this.innerInset = ctx.dpToPx(1f);
            this.cornerRadius = ctx.dpToPx(8f);
        } else {
            this.fillColor = fillColor;
            this.unselectedColor = unselectedColor;
            this.selectedColor = selectedColor;
            this.outerInset = ctx.dpToPx(2f);
            this.innerInset = ctx.dpToPx(16f);
            this.cornerRadius = ctx.dpToPx(32f);
        }
    }

    @Override
    public int getIconRes() {
        return unselectedColor;
    }

    @Override
    public void drawIcon(Canvas canvas, LayoutContext ctx, IconButton button) {
        bounds.set(button.bounds);

        ctx.paint.setStyle(Paint.Style.FILL);
        ctx.paint.setColor(fillColor);
        bounds.inset(outerInset, outerInset);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, ctx.paint);

        // This second inset adds to the first, so the inner rectangle sits outerInset plus
        // innerInset inside the button, for example 2 + 1 = 3 dp on each side in the compact
        // style.
        bounds.inset(innerInset, innerInset);
        if (button.pressed) {
            ctx.paint.setColor(selectedColor);
        } else {
            ctx.paint.setColor(unselectedColor);
        }
        // Shrinking the radius by innerInset keeps the inner corners in line with the outer ones;
        // with style 1 this gives 32 - 16 = 16 dp.
        canvas.drawRoundRect(bounds, cornerRadius - innerInset, cornerRadius - innerInset, ctx.paint);

        ThemedFill icon = button.icon;
        // The circle radius is half the icon's smaller dimension, and the circle is drawn in
        // fillColor before the icon so the icon paints on top of it.
        int iconRadius = Math.min(icon.getWidth2(), icon.getHeight2()) / 2;
        ctx.paint.setStyle(Paint.Style.FILL);
        ctx.paint.setColor(fillColor);
        canvas.drawCircle(button.center.x, button.center.y, iconRadius, ctx.paint);
        icon.drawIcon(button.center.x, button.center.y, canvas, ctx.paint);
    }
}
