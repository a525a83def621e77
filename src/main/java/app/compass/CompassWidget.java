package app.compass;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Locale;

import app.chart.cell.CompassDial;
import app.config.LayoutContext;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.needle.NeedlePath;
import app.util.GeometryUtil;

/** The analog compass. Draws a pre-rendered dial face (bezel, tick rings, compass rose and
 *  cardinal letters) and lays the needle over it, rotated by the current heading. */
public class CompassWidget extends HeadingModel {

    /**
     * Null until the first layout, and draw skips the face while it is null. Each layout replaces
     * it and recycles the previous bitmap.
     */
    public Bitmap                   faceBitmap;                 // pre-rendered dial face (set on layout)
    public NeedlePath               needle;                     // geometry for the compass needle (set on layout)
    public final Needle             theme;                      // dial art: palette, colours and insets
    public final int                accentIndex;                // needle accent colour index


    public CompassWidget(Needle provider, Bundle options) {
        super(options);
        theme       = provider;
        accentIndex = options.getInt("accent.colour.index", 4);
    }


    @Override
    public void draw(Canvas canvas, LayoutContext layout) {

        super.draw(canvas, layout);
        Paint paint = layout.paint;

        // The theme must be a CompassDial. Any other Needle throws ClassCastException here, and
        // layout makes the same cast.
        CompassDial dial = (CompassDial) theme;
        RectF       rect = bounds;

        // Pressed highlight behind the dial.
        if (pressed) {
            // tmpRect is scratch space that is overwritten on each use. The aperture below reuses
            // it, so its contents from here are not kept.
            RectF r = dial.tmpRect;
            r.set(rect);
            r.inset(dial.innerInset, dial.innerInset);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(dial.highlightColor);
            canvas.drawRoundRect(r, dial.cornerRadius, dial.cornerRadius, paint);
        }

        // Face bitmap, centred in the widget; drawn first so the needle draws on top.
        if (faceBitmap != null) {
            // The dither and filter flags are saved here and restored after the blit, so later
            // users of layout.paint see the flags they set.
            boolean dither = paint.isDither();
            boolean filter = paint.isFilterBitmap();
            paint.setDither(true);
            paint.setFilterBitmap(true);
            float  midX = GeometryUtil.centerX(rect, 2.0f, rect.left);
            float  midY = GeometryUtil.centerY(rect, 2.0f, rect.top);
            // Subtracting half the bitmap size centres the face on the aligned midpoint.
            canvas.drawBitmap(faceBitmap, midX - (faceBitmap.getWidth() / 2.0f), midY - (faceBitmap.getHeight() / 2.0f), paint);
            paint.setDither(dither);
            paint.setFilterBitmap(filter);
        }

        // Dial aperture — inset by the dial's own margin.
        RectF r = dial.tmpRect;
        r.set(rect);
        r.inset(dial.outerInset, dial.outerInset);
        float width  = r.width();
        float height = r.height();
        // Half the shorter side, so the dial fits either orientation. A 300 x 200 aperture gives
        // radius 100.
        float radius = (height > width ? width : height) / 2.0f;
        float cx     = GeometryUtil.centerX(r, 2.0f, r.left);
        float cy     = GeometryUtil.centerY(r, 2.0f, r.top);

        // Base text size for the north-reference letter on the hub.
        float textSize = radius * 0.26f;

        // Compass needle: hidden until laid out
        if (needle != null) {

            // Needle colour: accent while the sensor is active, otherwise the dial's needle colour
            int needleColor = isSensorActive() ? dial.palette[accentIndex] : dial.needleColor;

            NeedlePath p = needle;

            // Needle paths, rotated to the heading.
            canvas.save();
            // Rotation is the negated heading about the aperture centre. The save/restore pair
            // keeps this rotation off the hub and the label drawn afterwards.
            canvas.rotate((float) -lastHeading, cx, cy);
            paint.setColor(needleColor);
            // The stroke is centred on the path, so doubling halfStroke makes the outline reach
            // halfStroke beyond it. The outline is drawn before the body fill goes over it.
            paint.setStrokeWidth(p.halfStroke * 2.0f);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(p.outlinePath, paint);
            // Width is reset to 0 before the fills so the fills do not inherit the outline width.
            paint.setStrokeWidth(0.0f);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(needleColor);
            canvas.drawPath(p.bodyPath, paint);
            paint.setColor(p.hubCore);
            canvas.drawPath(p.corePath, paint);
            canvas.restore();

            // Hub: outer disc in the needle colour, inner disc in the core colour.
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(needleColor);
            canvas.drawCircle(cx, cy, 0.78f * p.hubRadius, paint);

            paint.setColor(p.hubCore);
            canvas.drawCircle(cx, cy, p.hubRadius * 0.4f, paint);

            // North reference label at the centre of the dial.
            paint.setColor(dial.labelColor);
            // Label height is radius * 0.26 * 0.33, about 0.086 of the radius: roughly 8.6 at
            // radius 100.
            float val = textSize * 0.33f;
            if (isTrueNorth()) { TextRenderer.drawAlignedText("T", canvas, paint, cx, cy, 4, val, true); }
            else               { TextRenderer.drawAlignedText("M", canvas, paint, cx, cy, 4, val, true); }
        }
    }


    @Override
    public void layout(float left, float top, float width, float height) {

        super.layout(left, top, width, height);

        RectF rect   = bounds;
        CompassDial dial = (CompassDial) theme;
        // cx and cy hold the top-left corner of the inner bounds, not its centre. The centre is
        // added when the needle is built.
        float cx     = dial.innerBounds(rect).left;
        float cy     = dial.innerBounds(rect).top;
        float w      = dial.innerBounds(rect).width();
        float h      = dial.innerBounds(rect).height();
        float radius;
        if (h > w) radius = w*0.5f;
        else       radius = h*0.5f;

        // Build the needle, centred on the aperture midpoint (needle rotates here)
        float hubR  = radius * (230.0f / 1150.0f);
        float boltR = radius * (782.0f / 1150.0f);
        needle = new NeedlePath(cx+(w/2.0f), cy+(h/2.0f), hubR, boltR, hubR/15.0f, dial.ringColor);

        float diameter = 2.0f * radius;
        // Recycling frees the old pixel memory before the face is rebuilt on a new layout.
        if (faceBitmap!=null) faceBitmap.recycle();
        // The cast truncates: a diameter of 201.4 gives 201. Bounds that make this 0 or less,
        // which Bitmap.createBitmap rejects, leave no face.
        int dim = (int)diameter;
        if (dim <= 0) { faceBitmap = null; return; }
        faceBitmap = Bitmap.createBitmap(dim, dim, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(faceBitmap);
        Paint  paint  = new Paint (Paint.ANTI_ALIAS_FLAG);

        // Debug outline of the face bitmap.
        if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRect(canvas, paint, 0, 0, dim, dim, Color.GREEN, Paint.Style.FILL_AND_STROKE);
        }

        // Face geometry in bitmap coordinates.
        float centre       = (dim - 0.0f) / 2.0f;            // face radius
        float mid          = 0.0f + centre;                  // face centre
        // The ring width is 0.5% of the face radius. At centre 100 this gives ledge 0.5, tick
        // length 5, outer 99.5 and gap 94.5.
        float ledge        = centre * 0.005f;                // thin ring width
        float facet        = 10f * ledge;                    // tick length
        float outer        = centre - ledge;                 // outer end of the ticks

        // Face: an outer disc with a slightly smaller disc of the ring colour on top.
        int dialColor = dial.dialColor, ringColor = dial.ringColor;
        paint.setStrokeWidth(0); paint.setColor(dialColor);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle( mid, mid, centre, paint);
        paint.setColor(ringColor);
        // The ring disc is 2% smaller, leaving a dial-coloured rim 0.02 * centre wide (2 px at
        // centre 100).
        canvas.drawCircle( mid, mid, centre-(centre*0.020f), paint);

        // tick rings (fan from the outer tick end inward)
        float  tickG      = ledge;                           // minor tick width
        float  tickT      = ledge   * 2.0f;                  // major tick width (2× minor)
        float  gap        = outer - facet;                   // inner end of the ticks

        paint.setStrokeWidth(tickG); paint.setColor(dialColor);
        for (int k = 0; k < 120; ++k) {                         // 120-tick fan: skip every 5th
            // Every fifth 3° step falls on a 15° position, which the heavy fan draws, so the minor
            // fan skips it.
            if ((k % 5) == 0) continue;
            // Bearings run clockwise from up, so they are mapped to 90° minus the bearing, and
            // 0.01745329 converts to radians. The y term is subtracted because canvas y grows
            // downward. k = 0 points up and k = 30 points right.
            double a   = (90.0 - k * 3.0) * 0.01745329;         // 360 / 120 = 3°
            double cos = Math.cos(a), sin = Math.sin(a);
            canvas.drawLine((float)(gap * cos + mid), (float)(mid - gap * sin), (float)(cos * outer + mid), (float)(mid - outer * sin), paint);
        }
        paint.setStrokeWidth(tickT);
        for (int k = 0; k < 24; ++k) {                           // 24-tick heavy fan
            double a   = (90.0 - k * 15.0) * 0.01745329;        // 360 / 24 = 15°
            double cos = Math.cos(a), sin = Math.sin(a);
            canvas.drawLine((float)(gap * cos + mid), (float)(mid - gap * sin), (float)(cos * outer + mid), (float)(mid - outer * sin), paint);
        }
        // Inner ring edge: a dial-coloured disc with a slightly smaller ring-coloured disc on top.
        paint.setStrokeWidth(0); paint.setColor(dialColor);
        paint.setStyle(Paint.Style.FILL);
        // A dial disc of radius gap under a ring disc of gap - tickG leaves an inner rim tickG
        // wide that stops at the inner end of the ticks.
        canvas.drawCircle( mid, mid, gap, paint);
        paint.setColor(ringColor);
        canvas.drawCircle( mid, mid, gap-tickG, paint);
        paint.setColor(dialColor);

        // cardinal letters + degree digits
        float letter = outer * 0.20f, digit = outer * 0.11f, degree = outer * 0.07f;
        // Labels sit outer - offset above the centre. With outer 99.5 and tick length 5, offset is
        // 2.5 + 14.2 = 16.7, so labels sit about 82.8 from the centre.
        float offset = facet/2.0f + 1.0f*outer/7.0f;

        canvas.save();
        paint.setStrokeWidth(0);
        paint.setColor(dial.labelColor);
        // Each label is drawn at the top and the canvas is then turned 15°. Twenty-four steps
        // cover 360°, and every third step (45°) carries a compass point.
        for (int i = 0; i < 24; ++i) {
            if      (i == 0)  TextRenderer.drawAlignedText("N",  canvas, paint,  mid, mid - (outer-offset), 4, letter, true);
            else if (i == 3)  TextRenderer.drawAlignedText("NE", canvas, paint,  mid, mid - (outer-offset), 4, digit,  true);
            else if (i == 6)  TextRenderer.drawAlignedText("E",  canvas, paint,  mid, mid - (outer-offset), 4, letter, true);
            else if (i == 9)  TextRenderer.drawAlignedText("SE", canvas, paint,  mid, mid - (outer-offset), 4, digit,  true);
            else if (i == 12) TextRenderer.drawAlignedText("S",  canvas, paint,  mid, mid - (outer-offset), 4, letter, true);
            else if (i == 15) TextRenderer.drawAlignedText("SW", canvas, paint,  mid, mid - (outer-offset), 4, digit,  true);
            else if (i == 18) TextRenderer.drawAlignedText("W",  canvas, paint,  mid, mid - (outer-offset), 4, letter, true);
            else if (i == 21) TextRenderer.drawAlignedText("NW", canvas, paint,  mid, mid - (outer-offset), 4, digit,  true);
            else {
                // The fixed locale keeps the digit formatting independent of the device locale.
                if (isDegrees()) TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", i * 15),         canvas, paint, mid, mid - (outer-offset), 4, degree, true);
                else             TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", (int)GeometryUtil.scaleValue((i * 15), (i * 15), (i * 15), (i * 15), (i * 15), 17.778)), canvas, paint, mid, mid - (outer-offset), 4, degree, true);
            }
            canvas.rotate(15, mid, mid);
        }
        // Undoes the accumulated label rotations before the crosshair is drawn.
        canvas.restore();

        // inner bezel details
        paint.setStrokeWidth(0); paint.setColor(dialColor);
        paint.setStyle(Paint.Style.STROKE);

        // Crosshair, scaled so it clears the rose + ticks.
        paint.setStrokeWidth(0.0175f * outer);
        // Each crosshair arm is 0.65 of the outer radius: about 64.7 at outer 99.5.
        float cl = outer * 0.65f;
        canvas.drawLine(mid - cl, mid, mid + cl, mid, paint);
        canvas.drawLine(mid, mid - cl, mid, mid + cl, paint);

        // Thin diagonals at ±45°.
        paint.setStrokeWidth(0.003f * outer);
        double  h45  = outer * 0.6f;
        // 0.78539805 is about π/4, so the two diagonals run at +45° and −45°, each with
        // half-length 0.6 of the outer radius.
        double  cos  = Math.cos(0.78539805), sin = Math.sin(0.78539805);
        double  ddx  = cos * h45, ddy = sin * h45;
        canvas.drawLine((float)(mid + ddx), (float)(mid - ddy), (float)(mid - ddx), (float)(ddy + mid), paint);
        double  cos1 = Math.cos(-0.78539805), sin1 = Math.sin(-0.78539805);
        double  ddx1 = cos1 * h45, ddy1 = h45 * sin1;
        canvas.drawLine((float)(mid + ddx1), (float)(mid - ddy1), (float)(mid - ddx1), (float)(mid + ddy1), paint);

        paint.setStrokeWidth(0);
    }


}
