/*
 * Serves two roles. As an icon renderer it draws a button as an outer rounded rectangle, an inner
 * one colored by pressed state, the icon and small corner marks. As a cell it draws rectangles
 * given as fractions of an area fitted to an aspect ratio. Style 1 picks larger sizes and swaps
 * the last two constructor colors; both paths reuse the bounds field and change the shared paint.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.android.gms.internal.measurement.v_2;

import app.chart.IconButton;
import app.chart.IconRenderer;
import app.chart.Padding;
import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.util.GeometryUtil;

/**
 * Design of a toggle switch.
 *
 * This is also an icon renderer for a toggle button.
 */

public final class ToggleSwitch implements IconRenderer, Cell {
    public final float strokeWidth, inset, radius;
    public final float dotSize;
    public final RectF bounds = new RectF();
    public final @ColorInt int onColor, offColor, disabledColor;
    public final @ColorInt int thumbColor;
    public final v_2 pool = new v_2(20);

    public ToggleSwitch(@NonNull LayoutContext context,
                        @ColorInt int onColor, @ColorInt int offColor, @ColorInt int disabledColor,
                        @ColorInt int thumbColor, int style) {
        // Any style other than 1 takes the small sizes.
        if (style != 1) {
            strokeWidth = context.dpToPx(1);
            inset = context.dpToPx(2);
            radius = context.dpToPx(8);
            dotSize = context.dpToPx(4);
            this.onColor = onColor;
            this.offColor = offColor;
            this.disabledColor = disabledColor;
            this.thumbColor = thumbColor;
            return;
        }
        // Alternative design: larger sizes, and the last two colors swap roles.
        radius = context.dpToPx(58);
        strokeWidth = context.dpToPx(2);
        inset = context.dpToPx(8);
        dotSize = context.dpToPx(6);
        this.onColor = onColor;
        this.offColor = offColor;
        this.disabledColor = thumbColor;
        this.thumbColor = disabledColor;
    }

    @Override
    public @ColorInt int getIconRes() {
        // Returns the disabledColor field, which under style 1 holds the thumbColor argument.
        return disabledColor;
    }

    @Override
    public void drawIcon(
            @NonNull Canvas canvas, @NonNull LayoutContext context, @NonNull IconButton button) {
        RectF aperture = button.bounds;
        bounds.set(aperture);
        context.paint.setStyle(Paint.Style.FILL);

        // Outer rectangle
        context.paint.setColor(onColor);
        // The outer shape is inset by inset, and the inner one by a further strokeWidth, leaving
        // an onColor band that wide.
        bounds.inset(inset, inset);
        canvas.drawRoundRect(bounds, radius, radius, context.paint);

        // Inner rectangle
        bounds.inset(strokeWidth, strokeWidth);
        if (button.pressed)
            context.paint.setColor(thumbColor);
        else
            context.paint.setColor(offColor);
        // The inner corner radius shrinks by the stroke width so both outlines curve in parallel.
        canvas.drawRoundRect(bounds, radius - strokeWidth, radius - strokeWidth, context.paint);

        // Icon
        PointF center = button.center;
        // The icon comes after both rectangles, so it sits on top of them.
        button.icon.drawIcon(center.x, center.y, canvas, context.paint);

        if (button.selected) {
            context.paint.setColor(Color.RED);

            // The red mark goes top-right on wide buttons and top-left otherwise, 2.5 dot sizes in
            // from both edges; with dotSize 4 px its centre is 10 px in.
            if (bounds.width() > bounds.height())
                canvas.drawCircle(bounds.right - dotSize * 2.5f, bounds.top + dotSize * 2.5f,
                        dotSize, context.paint);
            else
                canvas.drawCircle(bounds.left + dotSize * 2.5f, bounds.top + dotSize * 2.5f,
                        dotSize, context.paint);
        }

        // Enabled buttons get the pool.F drawing at the top-right spot, over the red mark on wide
        // buttons.
        if (button.enabled)
            pool.F(canvas, context.paint, bounds.right - dotSize * 2.5f, bounds.top + dotSize * 2.5f,
                    dotSize, onColor, offColor, 1f);
    }

    @Override
    public float measureHeight(@NonNull LayoutContext context, @NonNull CellData data, float width) {
        // The height is radius whatever the data or width, 58 dp under style 1.
        return radius;
    }

    @Override
    public float getCornerRadius() {
        return inset;
    }

    @Override
    public void draw(
            @NonNull Canvas canvas, @NonNull LayoutContext context, @NonNull CellData data,
            float width, float height) {
        // A margin of one dotSize is kept on each side.
        float drawWidth = width - dotSize * 2;
        float drawHeight = height - dotSize * 2;

        // Target width-to-height ratio: 0.9 in portrait, 1.35 otherwise.
        float net = (context.portrait ? 0.9f : 1.35f);

        // Adjust the drawing area to the aspect ratio.
        if (drawWidth > drawHeight) {
            float scaled = net * drawHeight;
            if (scaled > drawWidth) drawHeight = drawWidth / net;
            else drawWidth = scaled;
        } else {
            float scaled = drawWidth / net;
            if (scaled > drawHeight) drawWidth = drawHeight * net;
            else drawHeight = scaled;
        }

        // The fitted area is centred in the cell.
        bounds.left = width / 2 - drawWidth * 0.5f;
        bounds.right = bounds.left + drawWidth;
        bounds.top = height / 2 - 0.5f * drawHeight;
        bounds.bottom = bounds.top + drawHeight;

        // Rectangles are given relative to the drawing area.
        Padding[] padding = (Padding[]) data.value();
        boolean enabled = data.isEnabled();
        float eb = bounds.bottom - bounds.top;
        float ee = bounds.right - bounds.left;
        if (enabled) {
            context.paint.setColor(onColor);
        } else {
            context.paint.setColor(disabledColor);
        }
        context.paint.setStyle(Paint.Style.STROKE);
        context.paint.setStrokeWidth(strokeWidth);
        for (Padding r : padding)
            canvas.drawRect(
                    bounds.left + r.left * ee,
                    bounds.top + r.top * eb,
                    bounds.left + r.right * ee,
                    bounds.top + r.bottom * eb,
                    context.paint);
        // Stroke width is reset because the paint is shared through the context.
        context.paint.setStrokeWidth(0);

        // Disabled data also gets a pool.F drawing at the centre sized a fifth of the shorter
        // side, 22.4 px for a 151.2 by 112 area.
        if (!enabled) {
            float x = GeometryUtil.centerX(bounds, 2, bounds.left);
            float y = GeometryUtil.centerY(bounds, 2, bounds.top);
            ee = bounds.height() > bounds.width() ? bounds.width() : bounds.height();
            pool.F(canvas, context.paint, x, y, ee * 0.2f, onColor, offColor, 1f);
        }
    }

    @Override
    public @ColorInt int getColor() {
        return thumbColor;
    }
}
