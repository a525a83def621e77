/*
 * Holds colour, size and step settings plus its own copy of a colour array, and offers a reusable
 * inset of a given rectangle. insetRect copies the input into insetBounds and shrinks it by four
 * times the current inset, returning that same object on every call.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;

import java.util.Arrays;

public final class InsetRectHolder {

    public final int startColor;
    public final int endColor;
    public final int minSize;
    public final int maxSize;
    public final int steps;
    public final int[] colors;

    public final float padding;
    public float inset;

    public final RectF insetBounds = new RectF();
    public final RectF scratch = new RectF();

    public InsetRectHolder(LayoutContext ctx, int startColor, int endColor, int minSize, int maxSize, int steps, int[] colors) {
        this.padding = ctx.dpToPx(8f);
        this.inset = ctx.dpToPx(2f);
        this.startColor = startColor;
        this.endColor = endColor;
        this.minSize = minSize;
        this.maxSize = maxSize;
        this.steps = steps;
        // The copy keeps later changes to the caller's array out of this holder.
        this.colors = Arrays.copyOf(colors, colors.length);
    }

    public final RectF insetRect(RectF rect) {
        insetBounds.set(rect);
        insetBounds.inset(inset * 4f, inset * 4f);
        return insetBounds;
    }
}
