/*
 * Holds one mutable bounds rectangle, sizes converted from dp, and four colors, and draws a cell's
 * rounded frame and its caption into that rectangle. Subclasses copy a tile's rectangle into
 * bounds, then call drawFrame, then drawLabel. Each call shrinks bounds in place, so what is left
 * afterwards is the area for the cell's content. Padding is recomputed from the current bounds, so
 * the order of these calls changes the result.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import app.config.LayoutContext;
import app.icon.ShapeDrawer;

public abstract class BaseCell {

    /**
     * Working rectangle that each subclass draw method overwrites first and that drawFrame and
     * drawLabel then narrow.
     */
    public final RectF   bounds          = new RectF();
    public final float   cornerRadius;
    public final float   borderWidth;
    public final float   strokeWidth;
    public final float   maxHorizontalPadding;
    public final float   maxVerticalPadding;

    public final int     fillColor;
    public final int     borderColor;
    public final int     strokeColor;
    public final int     pressColor;

    public BaseCell(LayoutContext ctx,
                    int fillColor,
                    int borderColor,
                    int strokeColor,
                    int pressColor) {

        this.cornerRadius        = ctx.dpToPx( 8.f);
        this.borderWidth         = ctx.dpToPx( 2.f);
        this.strokeWidth         = ctx.dpToPx( 1.f);
        this.maxHorizontalPadding = ctx.dpToPx(14.f);
        this.maxVerticalPadding   = ctx.dpToPx(14.f);

        this.fillColor   = fillColor;
        this.borderColor = borderColor;
        this.strokeColor = strokeColor;
        this.pressColor  = pressColor;
    }

    public float getHorizontalPadding() {

        // Example: a width of 80 gives 10, while a width of 200 gives 25 and is cut to the 14 dp
        // cap.
        return Math.min(bounds.width() / 8.f, maxHorizontalPadding);
    }

    public float getVerticalPadding() {

        return Math.min(bounds.height() / 8.f, maxVerticalPadding);
    }

    // Padding scales with cell size but is hard-capped per axis

    public final void drawLabel(Canvas canvas, Paint paint, String text) {

        paint.setColor(borderColor);
        // The text size, the inset and the baseline offset each read padding from the bounds at
        // that moment. With height 80 and a cap above 10, size and inset are 10, the inset bounds
        // are 60 high, the baseline sits 3.75 below their top, and top then moves down 11.25.
        paint.setTextSize(getVerticalPadding());
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTypeface(Typeface.DEFAULT);
        paint.setStyle(Paint.Style.FILL);

        canvas.save();
        // The clip is taken before the inset, so text reaching into the padding band stays visible
        // but cannot spill outside the cell.
        canvas.clipRect(bounds);

        bounds.inset(getHorizontalPadding(), getVerticalPadding());

        canvas.drawText(
                text,
                bounds.left,
                bounds.top + getVerticalPadding() * 0.5f,
                paint);

        canvas.restore();

        bounds.top = bounds.top + getVerticalPadding() * 1.5f;

        if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRectF(canvas, paint, bounds, Color.RED, Paint.Style.STROKE);
        }
    }

    // Label text is clipped to the cell bounds; the bounds then move down by 1.5× padding

    public final void drawFrame(Canvas canvas, Paint paint, boolean pressed) {

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);

        // outer rounded frame
        bounds.inset(borderWidth, borderWidth);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);

        // inner face, colored by the pressed state
        bounds.inset(strokeWidth, strokeWidth);
        if (pressed) {
            paint.setColor(pressColor);
        } else {
            paint.setColor(strokeColor);
        }

        // Shrinking the radius by the stroke keeps the inner face concentric with the outer
        // corner; bounds end up inset by borderWidth plus strokeWidth, 3 dp per side.
        float innerRadius = cornerRadius - strokeWidth;
        canvas.drawRoundRect(bounds, innerRadius, innerRadius, paint);

        if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRectF(canvas, paint, bounds, Color.RED, Paint.Style.STROKE);
        }
    }
}
