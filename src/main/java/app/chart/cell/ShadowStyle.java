/*
 * Holds the dp-converted offsets, blur and sizes for a shadow, plus a blur mask filter and the
 * colors and int value it was given; portrait layouts get slightly larger offsets than landscape.
 */
package app.chart.cell;

import android.graphics.BlurMaskFilter;
import android.graphics.RectF;

import app.config.LayoutContext;

public final class ShadowStyle {
    public final float blurRadius;
    public final int color;
    public final RectF clipRect = new RectF();
    public final int fullscreenImageView;
    public final float offsetX;
    public final float offsetY;
    public final BlurMaskFilter shadowPaint;
    public final int textColor;
    public final float thumbHeight;
    public final float trackPadding;

    public ShadowStyle(LayoutContext layoutContext, int scrimColor, int textColor, int fullscreenImageView) {
        layoutContext.dpToPx(420.0f);
        this.blurRadius = layoutContext.dpToPx(2.0f);
        if (layoutContext.portrait) {
            this.offsetX = layoutContext.dpToPx(16.0f);
            this.offsetY = layoutContext.dpToPx(48.0f);
        } else {
            this.offsetX = layoutContext.dpToPx(14.0f);
            this.offsetY = layoutContext.dpToPx(44.0f);
        }
        this.thumbHeight = layoutContext.dpToPx(12.0f);
        this.trackPadding = layoutContext.dpToPx(8.0f);
        this.color = scrimColor;
        this.textColor = textColor;
        this.fullscreenImageView = fullscreenImageView;
        // blurRadius must already be set at this point; a NORMAL blur spreads both inside and
        // outside the shape edge by that radius.
        this.shadowPaint = new BlurMaskFilter(this.blurRadius, BlurMaskFilter.Blur.NORMAL);
    }
}
