/*
 * Draws a panel and then a red rounded badge above it that shows a whole-number discount
 * percentage in white text. The constructor keeps the series it hands to the superclass as scale,
 * whose padding sets the text inset. It also makes one rectangle that draw() rebuilds on every
 * call.
 */
package app.dialog2;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;

import app.chart.Panel;
import app.chart.PanelRenderer;

import app.chart.cell.BarSeries;

import app.config.LayoutContext;

import app.icon.TextRenderer;

import java.util.Locale;

public final class DiscountToolbar extends Panel {
    public final int discountPercent;
    public final PanelRenderer scale;
    public final RectF badgeBounds;

    public DiscountToolbar(BarSeries toolbar, String borderTint, int number) {
        super(toolbar, borderTint);
        this.scale = toolbar;
        this.discountPercent = number;
        this.badgeBounds = new RectF();
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext ctx) {
        super.draw(canvas, ctx);
        // Badge geometry, traced for bounds 200 wide, 40 high with top 100: the width is 80 and
        // the height 30, so shiftUp is 100 - 37.5 = 62.5. The badge then spans 62.5..92.5, ending
        // 7.5 px above the panel, and sits centred horizontally at bounds.left + 60.
        float discountWidth = bounds.width() * 0.4F;
        float discountTop = bounds.top;
        float discountHeight = bounds.height() * 0.75F;
        float shiftUp = discountTop - discountHeight * 1.25F;
        badgeBounds.left = bounds.width() / 2.0F - discountWidth / 2.0F + bounds.left;
        badgeBounds.bottom = shiftUp + discountHeight;
        badgeBounds.right = badgeBounds.left + discountWidth;
        badgeBounds.top = shiftUp;

        // Draw the badge
        ctx.paint.setColor(Color.RED);
        float borderRadius = ctx.dpToPx(8.0F);
        canvas.drawRoundRect(badgeBounds, borderRadius, borderRadius, ctx.paint);

        // Now draw the badge text
        badgeBounds.inset(4.0F * scale.getPadding(), 3.5F * scale.getPadding());
        // The inset above shrinks badgeBounds in place. That does no harm because all four edges
        // are recomputed at the start of every draw. Locale.UK fixes the digit format, so 25
        // renders as "25% Discount".
        TextRenderer.drawClippedText(String.format(Locale.UK, "%d%% Discount", this.discountPercent), canvas, ctx.paint, badgeBounds, Color.WHITE, 5, true, false);
    }
}
