/*
 * Makes the BaseCell paddings scale with the current bounds: an eighth of the width or height,
 * capped at BaseCell's maximums.
 */
package app.chart.cell;

import app.config.LayoutContext;

public final class ScaledItem extends BaseCell {

    public final boolean wrapText;
    public final float padding;

    public ScaledItem(LayoutContext ctx, int fillColor, int borderColor,
                  int textColor, int highlightColor, boolean wrapText) {
        super(ctx, fillColor, borderColor, textColor, highlightColor);
        this.wrapText = wrapText;
        this.padding = ctx.dpToPx(16);
    }

    @Override
    public float getHorizontalPadding() {
        // E.g. bounds 200 px wide give 25 px unless maxHorizontalPadding is smaller; bounds must
        // already be set when this is called.
        return bounds.width() / 8f > maxHorizontalPadding
               ? maxHorizontalPadding
               : bounds.width() / 8f;
    }

    @Override
    public float getVerticalPadding() {
        return bounds.height() / 8f > maxVerticalPadding
               ? maxVerticalPadding
               : bounds.height() / 8f;
    }
}
