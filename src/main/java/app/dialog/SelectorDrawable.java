/*
 * Paints a filled rectangle, or a rounded one, over its bounds only while the pressed state is
 * present and enabled is true; in every other case it draws nothing. ItemAdapter sets color,
 * cornerRadius and enabled for each item it binds.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;

/**
 * Selector drawable for drawing item state.
 *
 */
public final class SelectorDrawable extends StateListDrawable {
    /**
     * Item bounds.
     */
    public final RectF bounds;
    /**
     * Item color.
     */
    public int color;
    /**
     * Item corner radius.
     */
    public float cornerRadius;
    /**
     * Paint object.
     */
    public final Paint paint;

    /**
     * True if the pressed state is drawn.
     */
    public boolean enabled;

    /**
     * @param p Paint.
     */
    public SelectorDrawable(Paint p) {
        paint = p;
        bounds = new RectF();
        enabled = true;
    }

    @Override
    public void draw(final Canvas canvas) {
        final int[] states = this.getState();
        boolean pressed = false;
        for (final int state : states) {
            if (state == android.R.attr.state_pressed) {
                pressed = true;
                break;
            }
        }
        // The paint is shared, so style and color are set on each draw; a cornerRadius of exactly
        // 0 draws a plain rectangle.
        if (pressed && enabled) {
            bounds.left = this.getBounds().left;
            bounds.top = this.getBounds().top;
            bounds.right = this.getBounds().right;
            bounds.bottom = this.getBounds().bottom;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            if (cornerRadius == 0) {
                canvas.drawRect(bounds, paint);
            } else {
                canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
            }
        }
    }

    @Override
    public boolean onStateChange(final int[] states) {
        // Invalidating on every state change makes both press and release repaint.
        this.invalidateSelf();
        return super.onStateChange(states);
    }
}
