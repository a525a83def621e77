/*
 * Paints a focus-aware button: a body shape, square or rounded per ButtonStyle, and, when a label
 * is given, a tab at the top-left that holds the label. draw() copies the drawable's bounds into
 * the scratch bounds field, then calls drawFill and drawLabel in that order with either the
 * focused or the normal color. Both methods reshape bounds in place and share one Paint. drawLabel
 * never sets a paint style, so it relies on the FILL style that drawFill leaves. Every state
 * change triggers a redraw.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;

import app.icon.TextRenderer;

public final class ButtonDrawable extends StateListDrawable {

    public final Paint paint;
    /**
     * Scratch rectangle reused by every drawing step; each step overwrites or insets it, so its
     * value between calls means nothing.
     */
    public final RectF bounds;
    public final ButtonStyle style;
    public final int offsetX;
    public final String label;
    public final float labelHeight;
    public final float labelWidth;
    public final float labelTop;

    public ButtonDrawable(Paint paint, ButtonStyle style, int paddingX, String text, float textSize) {
        this.paint = paint;
        this.paint.setAntiAlias(true);
        bounds = new RectF();
        this.style = style;
        offsetX = paddingX;
        label = text;
        labelHeight = textSize;
        // With no label, both width and labelTop are 0, which turns off the tab and leaves the
        // body at full height; with a label the body starts 1.5 text sizes down, e.g. 30 px for a
        // 20 px text size.
        labelWidth = label == null ? 0 : TextRenderer.measureTextWidth(text, paint, textSize);
        labelTop = label != null ? (textSize * 1.5f) : 0;
    }

    /**
     * Expects bounds to hold the drawable's bounds on entry and leaves it shrunk. With a stroke, a
     * second shape in strokeColor, strokeWidth smaller on every side, covers the first, so
     * fillColor shows only as a ring strokeWidth wide. Without a stroke, a single shape in
     * strokeColor is painted.
     */
    public void drawFill(Canvas canvas, int fillColor) {
        bounds.top += labelTop;
        paint.setStyle(Paint.Style.FILL);
        if (style.radius == 0f) {
            if (style.strokeWidth > 0) {
                paint.setColor(fillColor);
                canvas.drawRect(bounds, paint);
                bounds.inset(style.strokeWidth, style.strokeWidth);
                paint.setColor(style.strokeColor);
                canvas.drawRect(bounds, paint);
            } else {
                paint.setColor(style.strokeColor);
                canvas.drawRect(bounds, paint);
            }
        } else {
            if (style.strokeWidth > 0) {
                paint.setColor(fillColor);
                canvas.drawRoundRect(bounds, style.radius, style.radius, paint);
                bounds.inset(style.strokeWidth, style.strokeWidth);
                paint.setColor(style.strokeColor);
                // The inner corner radius shrinks by the same strokeWidth so the ring stays even
                // around the corners, e.g. an 8 px radius and a 1 px stroke give 7 px.
                canvas.drawRoundRect(bounds,
                        style.radius - style.strokeWidth,
                        style.radius - style.strokeWidth, paint);
            } else {
                paint.setColor(style.strokeColor);
                canvas.drawRoundRect(bounds, style.radius, style.radius, paint);
            }
        }
    }

    public void drawLabel(Canvas canvas, int color) {
        if (labelTop > 0) {
            // The tab spans labelWidth plus offsetX on each side over the full height, so its
            // lower part overlaps the body; e.g. labelWidth 60 and offsetX 8 give a 76 px wide
            // tab.
            bounds.left = getBounds().left;
            bounds.top = getBounds().top;
            bounds.right = getBounds().left + labelWidth + offsetX * 2;
            bounds.bottom = getBounds().bottom;
            if (style.radius == 0f) {
                if (style.strokeWidth > 0) {
                    paint.setColor(color);
                    canvas.drawRect(bounds, paint);
                    bounds.inset(style.strokeWidth, style.strokeWidth);
                    paint.setColor(style.strokeColor);
                    canvas.drawRect(bounds, paint);
                    // Paints strokeColor over the tab's right border from labelTop down, where the
                    // tab overlaps the body, so the tab's interior opens into the body; the
                    // rounded branch uses a strip as wide as the corner radius.
                    canvas.drawRect(
                            bounds.right - style.strokeWidth,
                            bounds.top + labelTop,
                            bounds.right + style.strokeWidth,
                            bounds.bottom,
                            paint
                    );
                } else {
                    paint.setColor(style.strokeColor);
                    canvas.drawRect(bounds, paint);
                }
            } else {
                if (style.strokeWidth > 0) {
                    paint.setColor(color);
                    canvas.drawRoundRect(bounds, style.radius, style.radius, paint);
                    bounds.inset(style.strokeWidth, style.strokeWidth);
                    paint.setColor(style.strokeColor);
                    canvas.drawRoundRect(bounds,
                            style.radius - style.strokeWidth,
                            style.radius - style.strokeWidth,
                            paint);
                    canvas.drawRect(
                            bounds.right - style.radius,
                            bounds.top + labelTop,
                            bounds.right + style.radius,
                            bounds.bottom,
                            paint);
                } else {
                    paint.setColor(style.strokeColor);
                    canvas.drawRoundRect(bounds, style.radius, style.radius, paint);
                }
            }
            bounds.left = getBounds().left + offsetX;
            // The text box is one text size tall and ends at labelTop, e.g. from 10 to 30 px below
            // the top for a 20 px text size.
            bounds.top = getBounds().top + labelTop - labelHeight;
            bounds.right = getBounds().left + labelWidth + offsetX * 3;
            bounds.bottom = bounds.top + labelHeight;
            TextRenderer.drawClippedText(
                    label, canvas, paint, bounds,
                    style.labelOffset, 0, false, true);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        boolean isFocused = false;
        for (int state : getState()) {
            if (state == android.R.attr.state_focused)
                isFocused = true;
        }
        bounds.left = getBounds().left;
        bounds.top = getBounds().top;
        bounds.right = getBounds().right;
        bounds.bottom = getBounds().bottom;
        if (isFocused) {
            drawFill(canvas, style.focusedColor);
            drawLabel(canvas, style.focusedColor);
        } else {
            drawFill(canvas, style.normalColor);
            drawLabel(canvas, style.normalColor);
        }
    }

    @Override
    public boolean onStateChange(int[] states) {
        // The redraw makes a focus change show at once; the return value still comes from the
        // superclass.
        invalidateSelf();
        return super.onStateChange(states);
    }
}
