/*
 * Draws a filled button background inside the drawable bounds, trimmed vertically by 1.5 times the
 * inset. The fill is a plain rectangle when radius is zero and a rounded one otherwise. Its colour
 * is chosen from the current state list: pressed before activated, then normal. Any state change
 * invalidates the drawable so the new colour is drawn.
 */
package app.ui2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.StateListDrawable;

public final class RoundedButtonDrawable extends StateListDrawable {
    public final Paint fillPaint;
    public final float radius;
    public final RectF rect;
    public final int normalColor;
    public final int pressedColor;
    public final int activatedColor;
    public final float inset;

    public RoundedButtonDrawable(Paint fillPaint, float inset, float radius, int normalColor, int pressedColor, int activatedColor) {
        this.fillPaint = fillPaint;
        rect = new RectF();
        this.inset = inset;
        this.radius = radius;
        this.normalColor = normalColor;
        this.pressedColor = pressedColor;
        this.activatedColor = activatedColor;
    }

    public final void fillShape(Canvas canvas) {
        fillPaint.setStyle(Paint.Style.FILL);
        if (radius == 0.0f) {
            canvas.drawRect(rect, fillPaint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        // Pressed wins over activated when both states are present.
        int[] states = getState();
        boolean statePressed = false;
        boolean stateActivated = false;
        for (int value : states) {
            if (value == android.R.attr.state_activated) {
                stateActivated = true;
            }
            if (value == android.R.attr.state_pressed) {
                statePressed = true;
            }
        }
        rect.left = (float) getBounds().left;
        // The top and bottom shrink by 1.5 insets each. Bounds from 0 to 40 with inset 4 give a
        // fill from 6 to 34.
        rect.top = (float) getBounds().top + inset * 1.5f;
        rect.right = (float) getBounds().right;
        rect.bottom = (float) getBounds().bottom - inset * 1.5f;

        // Nothing is drawn when the trimmed height is zero or negative.
        if (rect.height() > 0.0f) {
            if (statePressed) {
                fillPaint.setColor(this.pressedColor);
                fillShape(canvas);
            } else if (stateActivated) {
                this.fillPaint.setColor(this.activatedColor);
                this.fillShape(canvas);
            } else {
                this.fillPaint.setColor(this.normalColor);
                this.fillShape(canvas);
            }
        }
    }

    @Override
    public final boolean onStateChange(int[] states) {
        // Forces a redraw so the colour follows the new state.
        invalidateSelf();
        return super.onStateChange(states);
    }
}
