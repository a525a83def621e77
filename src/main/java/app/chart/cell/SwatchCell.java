/*
 * Draws a framed tile whose content, a time or a unit value, fills the frame's interior minus a
 * proportional margin. The content is colored by a palette entry when the item is highlighted and
 * by defaultColor otherwise. No caption is drawn. In 12-hour mode the interior is split into a
 * time band and an AM/PM band.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Arrays;

import app.compass.ConfigRenderer;
import app.compass.DialSource;
import app.compass.IndicatorPainter;
import app.compass.OverlayConfig;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.chart.BaseComponent;
import app.util.GeometryUtil;

public final class SwatchCell extends BaseCell implements IndicatorPainter, ConfigRenderer {

    public final int[] palette;
    public final int defaultColor;
    public final float inset;

    /** Variant with a foreground (text) color separate from the fill color. */
    public SwatchCell(LayoutContext ctx, int fillColor, int textColor, int strokeColor,
                      int defaultColor, int pressColor, int[] palette)
    {
        super(ctx, fillColor, textColor, strokeColor, pressColor);
        this.defaultColor = defaultColor;
        // Both constructors cap the margins at 14 dp and copy the palette, so later writes to the
        // caller's array do not reach this cell.
        this.inset = ctx.dpToPx(14.f);
        this.palette = Arrays.copyOf(palette, palette.length);
    }

    /** Variant where the foreground color equals the fill color. */
    public SwatchCell(LayoutContext ctx, int fillColor, int strokeColor,
                      int defaultColor, int pressColor, int[] palette)
    {
        // The fill color is passed twice, so the borderColor slot equals fillColor.
        super(ctx, fillColor, fillColor, strokeColor, pressColor);
        this.defaultColor = defaultColor;
        this.inset = ctx.dpToPx(14.f);
        this.palette = Arrays.copyOf(palette, palette.length);
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext ctx, OverlayConfig cfg) {

        // cfg must also be a BaseComponent, or the cast throws ClassCastException.
        BaseComponent tile = (BaseComponent) cfg;
        bounds.set(tile.bounds);
        drawFrame(canvas, ctx.paint, tile.pressed);

        // The margins come from the bounds after drawFrame has shrunk them; insetRight is the
        // vertical margin, taken from the height.
        float insetLeft  = bounds.width()  / 10.f;
        float insetRight = bounds.height() / 10.f;

        // limit maximum padding
        insetLeft  = insetLeft  > inset ? inset : bounds.width()  / 10.f;
        // Each ternary keeps the tenth unless it exceeds inset, which gives the same result as the
        // Math.min in the DialSource overload.
        insetRight = insetRight > inset ? inset : bounds.height() / 10.f;

        bounds.inset(insetLeft, insetRight);

        int fontColor = cfg.isBlue() ? palette[cfg.getPaletteIndex()] : defaultColor;

        Paint paint = ctx.paint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fontColor);

        // the time takes 5/8 of the height, the AM/PM marker 3/8
        float fontHeight = bounds.height() * 0.625f - insetRight / 2.f;
        // The two bands plus the gap between them add up to the inset height exactly. A height of
        // 60 gives a margin of 6 and an inner height of 48, so the time gets 27, AM/PM gets 15 and
        // the gap is 6.
        float dateHeight = bounds.height() * 0.375f - insetRight / 2.f;

        if (cfg.is12HrFormat()) {
            bounds.bottom = bounds.top + fontHeight;

            // drawTime gets alignment 3 with its 12-hour and clock flags forced false, and the
            // text size it returns is scaled to three quarters for the AM/PM label.
            float textSize = cfg.getFont().drawTime(canvas, paint,
                    bounds,
                    cfg.isDoublePoint(),
                    cfg.isDisabled(),
                    cfg.getMode(), cfg.isAm(),
                    false, false,
                    3);

            // The AM/PM band is placed insetRight below the time band and reaches the bottom of
            // the inner area.
            bounds.bottom   = bounds.top    + fontHeight + dateHeight + insetRight;
            bounds.top      = bounds.bottom - dateHeight;

            float x         = GeometryUtil.centerX( bounds, 2.f, bounds.left);

            if (cfg.isAm()) {
                TextRenderer.drawAlignedText("AM",
                        canvas, paint,
                        x, bounds.top,
                        5, textSize * 0.75f, true);
            } else {
                TextRenderer.drawAlignedText("PM",
                        canvas, paint,
                        x, bounds.top,
                        5, textSize * 0.75f, true);
            }
        }
        else
        {
            // Without AM/PM, a single band fontHeight high is centred on the value
            // GeometryUtil.centerY returns and drawn with alignment 4.
            bounds.top    = GeometryUtil.centerY( bounds, 2.f, bounds.top) - fontHeight / 2.f;
            bounds.bottom = bounds.top + fontHeight;

            cfg.getFont().drawTime(canvas, paint, bounds,
                    cfg.isDoublePoint(),
                    cfg.isDisabled(),
                    cfg.getMode(), cfg.isAm(), false, false,
                    4);
        }
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext ctx, DialSource ds) {

        BaseComponent tile = (BaseComponent) ds;
        bounds.set(tile.bounds);
        drawFrame(canvas, ctx.paint, tile.pressed);

        float insetLeft  = bounds.width()  / 10.f;
        float insetRight = bounds.height() / 10.f;

        // limit maximum padding
        insetLeft  = Math.min(insetLeft,  inset);
        insetRight = Math.min(insetRight, inset);

        bounds.inset(insetLeft, insetRight);

        Paint paint = ctx.paint;
        paint.setStyle(Paint.Style.FILL);

        // Only the color differs between the branches; the unit value draws into the same inset
        // bounds.
        if (ds.isActive()) {
            paint.setColor(palette[ds.getAccentIndex()]);

            ds.getUnits().draw(
                    canvas, paint, bounds,
                    ds.value(), ds.getMode(), ds.getSize(), ds.getCount());
        } else {
            paint.setColor(defaultColor);

            ds.getUnits().draw(
                    canvas, paint, bounds,
                    ds.value(), ds.getMode(), ds.getSize(), ds.getCount());
        }
    }
}
