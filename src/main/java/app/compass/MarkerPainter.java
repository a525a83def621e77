package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.graphics.Indicator;
import app.units.ThemePalette;
import app.util.GpsUtils;

/** Draws chart markers in one of several styles, optionally with a numbered flag beneath the marker. */
public final class MarkerPainter {

    public final int            backgroundColor;           // flag colour; label colour on an unfilled flag
    public final int            borderColor;               // inner fill of an unfilled flag; label colour on a filled flag

    /**
     * Shared by every call, so each labelled marker overwrites it.
     */
    public final RectF          bounds;                    // scratch rect the flag is built in
    public final Indicator      barPainter;
    public final Indicator      dotPainter;
    public final Indicator      dashPainter;
    public final Indicator      arrowPainter;
    public final Indicator      squarePainter;
    public final ScaledNumberPainter font;

    public final ThemePalette   ringPainter;
    public final ThemePalette   plainPainter;


    public MarkerPainter(int backgroundColor, int borderColor) {
        this.backgroundColor = backgroundColor;
        this.borderColor     = borderColor;
        this.bounds          = new RectF();
        this.plainPainter    = new ThemePalette(6);
        this.ringPainter     = new ThemePalette(5);
        this.arrowPainter    = new Indicator(0);
        this.dashPainter     = new Indicator(4);
        this.squarePainter   = new Indicator(3);
        this.dotPainter      = new Indicator(1);
        this.barPainter      = new Indicator(2);
        this.font  = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f); // digit source for the flag label
    }

    /** Draws a marker and, when {@code showLabel} is set, a rounded flag below it carrying {@code label}.
     *  A filled flag is a solid {@link #backgroundColor} plate with the label in {@link #borderColor};
     *  otherwise the plate is bordered in {@link #backgroundColor}, filled with {@link #borderColor},
     *  and the label is drawn in {@link #backgroundColor}. */
    public final void drawLabelledMarker(Canvas canvas, LayoutContext layout, int fillColor, float cx, float cy, float size,
            int label, int markerType, boolean filled, float inset, boolean showLabel) {

        drawMarker(canvas, layout, fillColor, cx, cy, size, markerType, inset);
        if (showLabel) {
            RectF flag      = bounds;
            // At size 10 the flag is 24 wide, starts 15 below cy, is 19 high and has a corner
            // radius of 5.
            float halfWidth = 1.2f * size;
            flag.left   = cx - halfWidth;
            flag.right  = halfWidth + cx;
            flag.top    = 1.5f * size + cy;
            flag.bottom = 1.9f * size + flag.top;
            float radius = size / 2.0f;

            Paint paint = layout.paint;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(backgroundColor);
            canvas.drawRoundRect(flag, radius, radius, paint);
            // Once inset, the rect is refilled with borderColor on an unfilled flag, leaving a
            // backgroundColor border inset wide. Reducing the radius by the inset keeps the
            // corners concentric.
            flag.inset(inset, inset);
            if (!filled) {
                paint.setColor(borderColor);
                float innerRadius = radius - inset;
                canvas.drawRoundRect(flag, innerRadius, innerRadius, paint);
            }

            // Label area inside the flag.
            flag.inset(radius / 2.0f, radius / 4.0f);
            paint.setColor(filled ? borderColor : backgroundColor);
            font.draw(canvas, paint, flag, label, 2, 4, 0);
        }
    }

    /** Draws a marker of style {@code markerType} centred at ({@code cx, cy}) with {@code size};
     *  an unknown style uses the plain painter. When {@code inset} is non-zero the outline colour
     *  is a darkened shade of the fill colour. */
    public final void drawMarker(Canvas canvas, LayoutContext layout, int fillColor, float cx, float cy, float size, int markerType, float inset) {

        // With no inset the outline matches the fill. Otherwise it is fillColor darkened by 40.
        int lineColor = (inset == 0.0f) ? fillColor : GpsUtils.darkenColor(fillColor, 40);
        Paint paint = layout.paint;
        switch (markerType) {
            case 1:  ringPainter.  draw(canvas, paint, cx, cy, size, lineColor, fillColor, inset); break;
            case 2:  arrowPainter. draw(canvas, paint, cx, cy, size, lineColor, fillColor, inset); break;
            case 3:  dashPainter.  draw(canvas, paint, cx, cy, size, lineColor, fillColor, inset); break;
            case 4:  squarePainter.draw(canvas, paint, cx, cy, size, lineColor, fillColor, inset); break;
            case 5:  dotPainter.   draw(canvas, paint, cx, cy, size, lineColor, fillColor, inset); break;
            case 6:  barPainter.   draw(canvas, paint, cx, cy, size, lineColor, fillColor, inset); break;
            // The default style passes fillColor as both line and fill colour, so the darkened
            // outline is not used.
            default: plainPainter. draw(canvas, paint, cx, cy, size, fillColor, fillColor, inset); break;
        }
    }


}
