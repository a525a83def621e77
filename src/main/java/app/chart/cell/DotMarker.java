/*
 * Draws an icon button's icon at the button centre, over a filled circle of the given color while
 * the button is pressed. type is handed back as the icon resource.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import app.chart.IconButton;
import app.chart.IconRenderer;
import app.config.LayoutContext;

/** Draws the button icon, over a filled circle while the button is pressed. */

public final class DotMarker implements IconRenderer {
    public final int type;
    public final int color;
    public final float inset;

    public DotMarker(@NonNull LayoutContext context, int type, @ColorInt int color) {
        this.type = type;
        this.color = color;
        inset = context.dpToPx(3);
    }

    @Override
    public int getIconRes() {return type;}

    @Override
    public void drawIcon(
            @NonNull Canvas canvas, @NonNull LayoutContext context, @NonNull IconButton button) {
        if (button.pressed) {
            RectF bounds = button.bounds;
            // The circle radius is half the shorter side minus the inset; a 48 by 40 px button
            // with a 3 px inset gives 17 px.
            float radius = Math.min(
                    bounds.right - bounds.left, bounds.bottom - bounds.top) / 2 - inset;
            PointF center = button.center;
            context.paint.setStyle(Paint.Style.FILL);
            context.paint.setColor(color);
            canvas.drawCircle(center.x, center.y, radius, context.paint);
        }
        // The icon is drawn after the circle, so it stays on top of it.
        PointF center = button.center;
        button.icon.drawIcon(center.x, center.y, canvas, context.paint);
    }
}
