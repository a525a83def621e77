/*
 * Holds colours, tick settings and a palette copy for a circular dial, and fits the largest
 * centred square into a given rectangle so a circle can be drawn in it. fitCircle writes into the
 * one bounds field, so each call overwrites the previous result, and a caller that keeps it must
 * copy it.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;
import app.util.GeometryUtil;

import java.util.Arrays;

public final class CircleSpec {

    public final float                padding;
    public final float                strokeWidth;
    public final int                  startColor;
    public final int                  endColor;
    public final int                  activeColor;
    public final int                  inactiveColor;
    public final int[]                colorSteps;
    public final int                  count;
    public final int                  radiusLevel;
    public final RectF                bounds;


    public CircleSpec(int startColor, int endColor, int activeColor, int inactiveColor, int ticks, int step, LayoutContext context, int[] palette) {
        this.padding = context.dpToPx(8.0f);
        this.strokeWidth = context.dpToPx(2.0f);
        this.bounds = new RectF();

        this.startColor = startColor;
        this.endColor = endColor;
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
        this.radiusLevel = ticks;
        this.count = step;
        this.colorSteps = Arrays.copyOf(palette, palette.length);
    }

    /**
     * Returns 1.2% of half the shorter side, never less than 1. A 400×300 rect gives 150 × 0.012 =
     * 1.8, while a 100×60 rect gives 0.36, which is raised to 1.
     */
    public static float minSideFactor(float width, float height) {
        float base = height > width ? width / 2.0f : height / 2.0f;
        float value = base * 0.012f;
        return value < 1.0f ? 1.0f : value;
    }

    public RectF fitCircle(RectF bounds) {
        this.bounds.set(bounds);
        // The inset is the side factor plus four stroke widths on every side.
        float padding = minSideFactor(this.bounds.width(), this.bounds.height()) + this.strokeWidth * 4.0f;
        this.bounds.inset(padding, padding);
        float x = GeometryUtil.centerX(this.bounds, 2.0f, this.bounds.left);
        float y = GeometryUtil.centerY(this.bounds, 2.0f, this.bounds.top);
        // The radius is half the shorter side after the inset, so the result is a square centred
        // on the point GeometryUtil returns. For example, a 200×100 inset rect gives radius 50.
        float radius = (this.bounds.height() > this.bounds.width() ? this.bounds.width()
                                                                   : this.bounds.height()) / 2.0f;
        this.bounds.left = x - radius;
        this.bounds.right = x + radius;
        this.bounds.top = y - radius;
        this.bounds.bottom = y + radius;
        return this.bounds;
    }
}
