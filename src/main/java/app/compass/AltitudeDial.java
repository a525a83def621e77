/*
 * Shows GPS altitude as a three-hand dial with a five-digit readout. The constructor reads unit,
 * geoid and accent settings from the Bundle. layout sizes the three hands and paints the static
 * face (rim, ticks, digits, caption, unit label, readout frame) once into dialBitmap. draw copies
 * that bitmap to the canvas and then paints the live readout and hands over it. matches updates
 * flag and lastAltitude from each FixStatus, and draw reads them; the hands and bitmap stay null
 * until layout has run, and draw skips them while they are null.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.InsetRectHolder;
import app.config.LayoutContext;
import app.dial.DialHand;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.options.FixStatus;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import java.util.Locale;

import zh.cytera.gpstesu.R;

public final class AltitudeDial extends BaseComponent implements Matcher {
    public final InsetRectHolder style;
    public final String caption;
    public final String altitudeUnits;
    public final String unitLabel;
    public final int accentIndex;
    public final boolean useGeoid;
    /**
     * Static dial face, rebuilt on every layout. It is null when layout produced a size of zero or
     * less, and draw then skips it.
     */
    public Bitmap dialBitmap;
    /**
     * Zero-padded readout drawn inside the dial; it starts as "00000" to match the "%05d" form
     * that matches() writes.
     */
    public String displayText;
    /**
     * Altitude in the chosen unit, truncated to an int. It starts at 0, so a first fix at exactly
     * 0 does not count as a change.
     */
    public int lastAltitude;
    /**
     * True while the latest FixStatus had a fix; in draw it selects the accent colour over
     * style.maxSize.
     */
    public boolean flag;
    public DialHand hourHand;
    public DialHand minuteHand;
    public DialHand secondHand;

    public AltitudeDial(InsetRectHolder parent, Activity activity, final Bundle c) {
        super(c);

        this.style = parent;
        this.caption = activity.getResources().getString(R.string.caption_altitude);
        this.displayText = "00000";
        this.accentIndex = c.getInt("accent.colour.index", 4);
        this.altitudeUnits = c.getString("altitude.units", "metric");
        this.useGeoid = c.getBoolean("use.geoid", true);

        // "imperial" maps to 0 and "metric" to 2; any other value keeps -1. The same mapping is
        // repeated in matches().
        int unitCode = -1;
        switch (this.altitudeUnits) {
        case "imperial": unitCode = 0; break;
        case "metric": unitCode = 2; break;
        default: break;
        }

        // Only code 2 picks the meters label; 0 and -1 both fall to the feet label.
        switch (unitCode) {
        default: this.unitLabel = activity.getResources().getString(R.string.caption_units_feet_long); break;
        case 2: this.unitLabel = activity.getResources().getString(R.string.caption_units_meters_long); break;
        }
    }

    @Override
    public final void draw(Canvas c, LayoutContext lc) {
        super.draw(c, lc);

        InsetRectHolder s = this.style;
        boolean p = this.pressed;
        RectF b = this.bounds;

        RectF r = s.insetBounds;
        // While pressed, a filled rounded rectangle in style.steps is drawn first, so the face and
        // hands sit on top of it.
        if (p) {
            r.set(b);
            r.inset(s.inset, s.inset);
            lc.paint.setStyle(Paint.Style.FILL);
            Paint lp = lc.paint;
            lp.setColor(s.steps);
            c.drawRoundRect(r, s.padding, s.padding, lp);
        }

        if (this.dialBitmap != null) {
            float cx = GeometryUtil.centerX(b, 2.0F, b.left);
            float cy = GeometryUtil.centerY(b, 2.0F, b.top);
            // Dither and bitmap filtering are switched on only for this copy and then restored,
            // because lc.paint is reused for the text and hands that follow.
            boolean dither = lc.paint.isDither();
            Paint lp = lc.paint;
            boolean filter = lp.isFilterBitmap();
            lp.setDither(true);
            lp.setFilterBitmap(true);
            c.drawBitmap(this.dialBitmap, cx - this.dialBitmap.getWidth() / 2.0F,
                    cy - this.dialBitmap.getHeight() / 2.0F, lp);
            lp.setDither(dither);
            lp.setFilterBitmap(filter);
        }

        // The live parts use the bounds inset by four times style.inset, and radius is half the
        // shorter side. With style.inset 5, a 300×200 area becomes 260×160, giving radius 80.
        float inset = style.inset * 4.0F;
        r.set(b);
        r.inset(inset, inset);

        float min = (r.height() > r.width()) ? r.width() : r.height();
        float radius = min / 2.0F;
        float cx = GeometryUtil.centerX(r, 2.0F, r.left);
        float cy = GeometryUtil.centerY(r, 2.0F, r.top);
        int dialColor = flag ? style.colors[accentIndex] : style.maxSize;

        // The readout box spans 5/12 of the radius on either side of the centre, starts radius/8
        // below it (radius/6 minus radius/24) and is radius/4 tall. With radius 96 it is 80 wide,
        // with its top at cy+12 and bottom at cy+36, before a radius/60 inset on each side. These
        // are the same proportions as the frame that layout paints.
        RectF box = style.scratch;
        box.left = cx - radius * 5.0F / 12.0F;
        box.right = cx + radius * 5.0F / 12.0F;
        box.top = cy + radius / 6.0F - radius / 24.0F;
        box.bottom = box.top + radius / 4.0F;
        float pad = radius / 60.0F;
        box.inset(pad, pad);

        TextRenderer.drawClippedText(this.displayText, c, lc.paint, style.scratch, dialColor,
                4, true, false);

        // Each hand turns once per 100000, 10000 and 1000 units of altitude
        if (this.hourHand != null) {
            double d = lastAltitude;
            // All three hands point at -180 for altitude 0. At 2500 the bearings are -171, -90 and
            // 720 for the hour, minute and second hand.
            float bearing = (float) (d / 100000.0D * 360.0D - 180.0D);
            this.hourHand.draw(cx, cy, bearing, dialColor, c, lc.paint);
        }

        if (this.minuteHand != null) {
            double d = lastAltitude;
            float bearing = (float) (d / 10000.0D * 360.0D - 180.0D);
            this.minuteHand.draw(cx, cy, bearing, dialColor, c, lc.paint);
        }

        if (this.secondHand != null) {
            double d = lastAltitude;
            float bearing = (float) (d / 1000.0D * 360.0D - 180.0D);
            this.secondHand.draw(cx, cy, bearing, dialColor, c, lc.paint);
        }
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);

        RectF b = this.bounds;
        InsetRectHolder s = this.style;

        // insetRect(b) is called once for each of the four values. All hands are centred on the
        // middle of that rectangle, and radius is half its shorter side.
        float cx = s.insetRect(b).left;
        float cy = s.insetRect(b).top;
        float w = s.insetRect(b).width();
        float h = s.insetRect(b).height();
        float radius = (h > w) ? w / 2.0F : h / 2.0F;
        float inset2 = radius * 0.13F;

        // The three hands share a centre and a last argument, and differ only in their third and
        // fourth arguments, each derived from radius and inset2 (13% of radius).
        this.hourHand = new DialHand(cx + w / 2.0F, cy + h / 2.0F, inset2 * 0.25F,
                radius * 0.93F, inset2 / 15.0F);
        this.minuteHand = new DialHand(cx + w / 2.0F, cy + h / 2.0F, inset2,
                radius * 0.5F, inset2 / 15.0F);
        this.secondHand = new DialHand(cx + w / 2.0F, cy + h / 2.0F, inset2 * 0.75F,
                radius * 0.9F, inset2 / 15.0F);

        // cx is reused here to hold the dial diameter, which becomes the bitmap's side length.
        cx = radius * 2.0F;

        // The previous bitmap is recycled before being replaced, so it must not be drawn after
        // this point.
        if (this.dialBitmap != null) {
            this.dialBitmap.recycle();
        }

        int size = (int) cx;
        // The cast truncates, so a diameter below 1 gives size 0; dialBitmap is then left null and
        // the face is not painted.
        if (size <= 0) {
            this.dialBitmap = null;
            return;
        }
        this.dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas dialCanvas = new Canvas(this.dialBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRect(dialCanvas, p, 0.0F, 0.0F, size, size,
                    Color.GREEN, Paint.Style.FILL_AND_STROKE);
        }

        // From here the face is drawn in bitmap coordinates, centred at (radius, radius). For size
        // 200: radius 100 and radius2 1.5. Minor ticks start 6 in from the edge and major ticks 9
        // in. The digit ring is 25 in, caption and unit text size is 12, and digit size is 33.3.
        radius = (size - 0.0F) / 2.0F;
        cx = 0.0F + radius;
        cy = cx;
        float degreeSize = 0.333F * radius;
        inset2 = 0.25F * radius;
        float inset = 0.02F * radius;
        float radius2 = radius * 0.015F;
        float textSize2 = radius2 * 2.0F;
        float p1 = radius2 * 4.0F;
        float p2 = radius2 * 6.0F;
        float textSize = radius * 0.12F;
        p.setStrokeWidth(0.0F);
        p.setStyle(Paint.Style.FILL);
        int startColor = style.startColor;
        p.setColor(startColor);
        // A startColor disc with a style.minSize disc 0.02·radius smaller drawn on top leaves a
        // rim of that width in startColor.
        dialCanvas.drawCircle(cx, cy, radius, p);
        p.setColor(style.minSize);
        dialCanvas.drawCircle(cx, cy, radius - inset, p);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(startColor);
        p.setStrokeWidth(radius2);
        // Minor ticks
        for (int i = 0; i < 50; ++i) {
            double angle = (90.0D - i * 7.2D) * 0.01745329;
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);

            double innerR = radius - p1;
            float x1 = (float) GeometryUtil.scaleValue(innerR, innerR, innerR, innerR, innerR, cosAngle) + cx;
            double outerR = radius - radius2 / 2.0F;
            // Each tick ends half a stroke width inside the edge, so the stroke does not spill
            // past the circle.
            float x2 = (float) GeometryUtil.scaleValue(outerR, outerR, outerR, outerR, cosAngle, outerR) + cx;

            dialCanvas.drawLine(x1, cy - (float) (innerR * sinAngle), x2, cy - (float) (outerR * sinAngle), p);
        }

        p.setStrokeWidth(textSize2);

        // Major ticks
        for (int i = 0; i < 10; ++i) {
            double angle = (90.0D - (i * 36.0D)) * 0.01745329;
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);

            double innerR = radius - p2;
            float x1 = (float) GeometryUtil.scaleValue(innerR, innerR, innerR, innerR, innerR, cosAngle) + cx;
            double outerR = radius - radius2 / 2.0F;
            float x2 = cx + (float) GeometryUtil.scaleValue(outerR, outerR, outerR, outerR, cosAngle, outerR);

            dialCanvas.drawLine(x1, cy - (float) (innerR * sinAngle), x2, cy - (float) (outerR * sinAngle), p);
        }

        p.setStrokeWidth(0.0F);
        int endColor = style.endColor;
        p.setColor(endColor);
        p.setStyle(Paint.Style.FILL_AND_STROKE);

        // Digits 0-9 around the dial
        for (int i = 0; i < 10; ++i) {
            double angle = (90.0D - (i * 36.0D)) * 0.01745329;
            double cosAngle = Math.cos(angle);
            double sinAngle = Math.sin(angle);
            double textR = radius - inset2;
            float x = (float) GeometryUtil.scaleValue(textR, textR, textR, textR, cosAngle, textR) + cx;
            // Locale.UK keeps the digits in ASCII whatever the device locale.
            TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", i), dialCanvas, p, x,
                    cy - (float) (textR * sinAngle), 4, degreeSize, true);
        }

        // szRect reuses style.scratch with the same proportions that draw uses for the readout
        // box.
        RectF szRect = style.scratch;
        szRect.left = cx - radius * 5.0F / 12.0F;
        szRect.right = cx + radius * 5.0F / 12.0F;
        szRect.top = cy + radius / 6.0F - radius / 24.0F;
        szRect.bottom = szRect.top + radius / 4.0F;

        p.setColor(endColor);
        // The caption sits a third of the radius above the centre; the unit label sits half a text
        // size below the frame.
        TextRenderer.drawAlignedText(this.caption, dialCanvas, p, cx, cy - radius * 1.0F / 3.0F,
                4, textSize, false);
        TextRenderer.drawAlignedText(this.unitLabel, dialCanvas, p, cx, szRect.bottom + textSize / 2.0F,
                5, textSize, false);
        // The frame is an endColor rectangle overdrawn by a style.minSize rectangle inset by
        // radius2/2, which leaves a border of that width.
        p.setStyle(Paint.Style.FILL);
        p.setColor(endColor);
        dialCanvas.drawRect(szRect, p);
        float inset3 = radius2 / 2.0F;
        szRect.inset(inset3, inset3);
        p.setColor(style.minSize);
        dialCanvas.drawRect(szRect, p);
    }

    @Override
    public final boolean matches(Object msg) {
        // Returns true when the fix flag flips or the displayed altitude changes; any other
        // message type returns false.
        boolean changed = false;

        if (msg instanceof FixStatus) {
            FixStatus fix = (FixStatus) msg;

            boolean oldActive = this.flag;
            if (fix.hasFix != oldActive) {
                this.flag = fix.hasFix;
                changed = true;
            }

            // Without a location, only the flag is updated, and lastAltitude and the readout keep
            // their old values.
            if (fix.hasLocation) {
                int unitCode = -1;
                switch (this.altitudeUnits) {
                case "imperial": unitCode = 0; break;
                case "metric": unitCode = 2; break;
                default: break;
                }

                // Only "imperial" converts to feet; any other setting keeps meters. With useGeoid,
                // geoidOffset is subtracted before converting. The cast truncates toward zero, so
                // 123.9 gives 123.
                int altitude = (int) ((unitCode != 0) ?
                        (this.useGeoid ? fix.altitude - fix.geoidOffset : fix.altitude) :
                        (this.useGeoid ? GpsUtils.metersToFeet(fix.altitude - fix.geoidOffset) : GpsUtils.metersToFeet(fix.altitude)));

                if (altitude != this.lastAltitude) {
                    this.lastAltitude = altitude;
                    // %05d pads to five characters, so 123 gives "00123" and -12 gives "-0012";
                    // values over 99999 gain extra digits.
                    this.displayText = String.format(Locale.UK, "%05d", altitude);
                    changed = true;
                }
            }
        }

        return changed;
    }
}
