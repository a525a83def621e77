/*
 * Holds shadow settings: a 2 dp blur radius and offset, a NORMAL blur mask filter built once from
 * that radius, light and dark colours, and a reusable bounds rectangle.
 */
package app.chart.cell;

import android.graphics.BlurMaskFilter;
import android.graphics.RectF;

import app.config.LayoutContext;

public final class ShadowConfig {

    public final float blurRadius;
    public final float offset;
    public final BlurMaskFilter blurFilter;
    public final int lightColor;
    public final int darkColor;
    public final RectF bounds = new RectF();

    public ShadowConfig(LayoutContext ctx, int lightColor, int darkColor) {
        blurRadius = ctx.dpToPx(2f);
        offset = ctx.dpToPx(2f);
        blurFilter = new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL);
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }
}
