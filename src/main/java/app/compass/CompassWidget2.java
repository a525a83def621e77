/*
 * Draws a compass dial that turns against the current heading, with a dot on it for the target's
 * bearing and distance. layout renders the fixed dial face into an off-screen bitmap sized to the
 * inset bounds: rings, radial ticks, compass points, angle labels, dashed range rings and spokes.
 * draw rotates that bitmap by lastHeading, overlays range labels, and places the dot. The dot's
 * distance from centre is the target distance over ScaleSpec.nearestStep, and its size and opacity
 * follow the heading value. The distance.units setting read in the constructor picks the unit
 * captions and every unit conversion. draw shows no dial until layout has built a bitmap, and both
 * methods require style to be a ScaleSpec.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Locale;

import app.chart.cell.ScaleSpec;
import app.config.LayoutContext;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.util.GeometryUtil;
import zh.cytera.gpstesu.R;

public class CompassWidget2 extends TargetBearing
{
    public CompassWidget2(DialStyleBase style, Activity activity, Bundle b)
    {
        super(b);
        this.style = style;

        // Indexes spec.stepColors in both draw and layout, so it must lie within that array; the
        // default is 4.
        accentIndex = b.getInt("accent.colour.index", 4);
        distanceUnits = b.getString("distance.units", "metric");

        // default sits just above case "imperial" with no break, so any unrecognised units string
        // falls through to yards and miles captions; the switches in draw also treat unknown
        // values as imperial.
        switch (distanceUnits)
        {
            default:
            case "imperial":
                shortDistanceUnit = activity.getResources().getString(R.string.caption_units_yards_short);
                longDistanceUnit = activity.getResources().getString(R.string.caption_units_miles_short);
                break;
            case "metric":
                shortDistanceUnit = activity.getResources().getString(R.string.caption_units_meters_short);
                longDistanceUnit = activity.getResources().getString(R.string.caption_units_kilometers_short);
                break;
            case "nautical.imperial":
                shortDistanceUnit = activity.getResources().getString(R.string.caption_units_yards_short);
                longDistanceUnit = activity.getResources().getString(R.string.caption_units_nautical_miles_short);
                break;
            case "nautical.metric":
                shortDistanceUnit = activity.getResources().getString(R.string.caption_units_meters_short);
                longDistanceUnit = activity.getResources().getString(R.string.caption_units_nautical_miles_short);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas, LayoutContext dc)
    {
        // The superclass draws first, so the highlight, dial and marker below paint over whatever
        // it produces.
        super.draw(canvas, dc);

        // Throws ClassCastException if the style passed to the constructor is not a ScaleSpec.
        ScaleSpec spec = (ScaleSpec)style;

        // Pressed state: a rounded fill inset by lineWidth on each side, with corner radius
        // marginStart.
        if (pressed)
        {
            RectF tmp = spec.tmpBounds;
            tmp.set(bounds);
            tmp.inset(spec.lineWidth, spec.lineWidth);
            dc.paint.setStyle(Paint.Style.FILL);
            dc.paint.setColor(spec.highlightColor);
            canvas.drawRoundRect(tmp, spec.marginStart, spec.marginStart, dc.paint);
        }

        if (dialBitmap != null)
        {
            float midX = GeometryUtil.centerX(bounds, 2f, bounds.left);
            float midY = GeometryUtil.centerY(bounds, 2f, bounds.top);
            // dc.paint is shared with other drawing, so dither and filter flags are saved here and
            // put back after the bitmap draw; filtering smooths the rotated pixels.
            boolean ditherState = dc.paint.isDither();
            boolean filterState = dc.paint.isFilterBitmap();
            dc.paint.setDither(true);
            dc.paint.setFilterBitmap(true);
            rotationMatrix.reset();
            // Rotating by -lastHeading about the bitmap centre turns the dial against the heading.
            // The translation then moves that centre onto the bounds midpoint.
            rotationMatrix.setRotate((float)(-lastHeading), dialBitmap.getWidth()/2f, dialBitmap.getHeight()/2f);
            rotationMatrix.postTranslate(midX - dialBitmap.getWidth()/2f, midY - dialBitmap.getHeight()/2f);
            canvas.drawBitmap(dialBitmap, rotationMatrix, dc.paint);
            dc.paint.setDither(ditherState);
            dc.paint.setFilterBitmap(filterState);
        }

        // Same inset and shorter-side rule as layout, so this radius matches the dial painted into
        // the bitmap.
        RectF tmp = spec.tmpBounds;
        tmp.set(bounds);
        tmp.inset(spec.spacing, spec.spacing);
        float dim = (tmp.height() > tmp.width()) ? tmp.width() : tmp.height();
        float radius = dim / 2f;
        float centreX = GeometryUtil.centerX(tmp, 2f, tmp.left);
        float centreY = GeometryUtil.centerY(tmp, 2f, tmp.top);

        Paint p = dc.paint;

        // Draw scale
        float scaleLineLength = radius * 0.75f;
        // Ticks are 6% of radius, and the labelled scale appears only when that exceeds 10 px,
        // i.e. radius above about 166.7 px.
        float tickLineLength = radius * 0.06f;
        // The full radius stands for nearestStep display units, so markers at 0.75, 0.5 and 0.25
        // of radius show those fractions of it; for example step 200 gives "150", "100", "50", and
        // step 5 gives "3.8", "2.5", "1.3".
        double nearestStep = ScaleSpec.nearestStep(this);
        int secondaryColor = spec.backColor;

        if (tickLineLength > 10)
        {
            // Locale.UK keeps '.' as the decimal separator whatever the device locale.
            String mainFormat = (nearestStep < 10) ? "%3.1f" : "%.0f";
            // Labels use the accent text colour only while the sensor is active, otherwise
            // backColor.
            int tickLabelColor = isSensorActive() ? spec.textColor : secondaryColor;

            p.setStrokeWidth(0);

            String tickLabel = String.format(Locale.UK, mainFormat, (nearestStep * 0.75));
            float offset = centreY - scaleLineLength;
            p.setColor(spec.lineColor);
            canvas.drawRect(centreX - tickLineLength/2f, offset - tickLineLength/2f, centreX + tickLineLength/2f, offset + tickLineLength/2f, p);
            p.setColor(tickLabelColor);
            TextRenderer.drawAlignedText(tickLabel, canvas, p, centreX, offset, 4, tickLineLength, true);

            tickLabel = String.format(Locale.UK, mainFormat, (nearestStep * 0.5));
            offset = centreY - radius * 0.5f;
            p.setColor(spec.lineColor);
            canvas.drawRect(centreX - tickLineLength/2f, offset - tickLineLength/2f, centreX + tickLineLength/2f, offset + tickLineLength/2f, p);
            p.setColor(tickLabelColor);
            TextRenderer.drawAlignedText(tickLabel, canvas, p, centreX, offset, 4, tickLineLength, true);

            tickLabel = String.format(Locale.UK, mainFormat, (nearestStep * 0.25));
            offset = centreY - radius * 0.25f;
            p.setColor(spec.lineColor);
            canvas.drawRect(centreX - tickLineLength/2f, offset - tickLineLength/2f, centreX + tickLineLength/2f, offset + tickLineLength/2f, p);
            p.setColor(tickLabelColor);
            TextRenderer.drawAlignedText(tickLabel, canvas, p, centreX, offset, 4, tickLineLength, true);

            // The fourth marker sits below centre and carries the unit caption instead of a
            // number, short or long by the same range test used for scaling.
            offset = centreY + radius * 0.25f;
            p.setColor(spec.lineColor);
            canvas.drawRect(centreX - tickLineLength/2f, offset - tickLineLength/2f, centreX + tickLineLength/2f, offset + tickLineLength/2f, p);
            p.setColor(tickLabelColor);
            String label = ScaleSpec.isShortRange(this) ? shortDistanceUnit : longDistanceUnit;
            TextRenderer.drawAlignedText(label, canvas, p, centreX, offset, 4, tickLineLength, true);
        }

        p.setStrokeWidth(0);

        // distance is taken as metres: dividing by 0.9144 gives yards, which the imperial cases
        // keep or divide further; for example 3218.688 m is 3520 yd, and at long range 3520 / 1760
        // = 2 miles.
        double scaledDistance = distance/0.9144;
        switch (distanceUnits)
        {
            default:
            case "imperial":
                if (!ScaleSpec.isShortRange(this)) scaledDistance /= 1760f;
                break;
            case "nautical.imperial":
                if (!ScaleSpec.isShortRange(this)) scaledDistance /= 2025.37183;
                break;
            case "nautical.metric":
                // The metric cases rebuild the value from distance, discarding the yard conversion
                // made above.
                if (!ScaleSpec.isShortRange(this)) scaledDistance = distance/1852.0;
                else scaledDistance = distance;
                break;
            case "metric":
                if (!ScaleSpec.isShortRange(this)) scaledDistance = distance/1000.0;
                else scaledDistance = distance;
                break;
        }
        // Dividing by the step gives the fraction of full scale, then radius turns it into pixels;
        // metric short range with 50 m, step 100 and radius 200 gives 0.5 × 200 = 100 px, and the
        // clamp pins farther targets to the rim.
        scaledDistance /= ScaleSpec.nearestStep(this);
        float scaledLength = (float)scaledDistance*radius;
        if (scaledLength > radius) scaledLength = radius;

        // Converts the bearing relative to lastHeading into a maths angle in radians (0.01745329
        // is about π/180), so 0° relative points straight up and angles grow clockwise. For
        // example, bearing 90 with lastHeading 0 gives 0 rad, pointing right. The y term is
        // subtracted below because canvas y grows downward.
        double dotAngle = (90f - ((float)bearing - (float)lastHeading)) * 0.01745329f;

        // Size and opacity of the target marker follow the heading value (the fix accuracy in metres)
        double step = ScaleSpec.nearestStep(this);
        // The heading value is put in the short unit, metres or yards, to match step as adjusted
        // below.
        double headingDistance;
        switch (distanceUnits)
        {
            case "metric":
            case "nautical.metric":
                headingDistance = heading;
                break;
            default:
                headingDistance = heading / 0.9144;
                break;
        }
        boolean shortRange = ScaleSpec.isShortRange(this);
        double scaledHeading = GeometryUtil.scaleValue(radius, radius, radius, radius, headingDistance, radius);
        // At long range the step is in km, miles or nautical miles, so it is multiplied into
        // metres or yards to keep the ratio below unit-consistent with headingDistance.
        if (!shortRange)
        {
            switch (distanceUnits)
            {
                case "metric":
                    step *= 1000.0;
                    break;
                case "nautical.imperial":
                    step *= 2025.371826171875;
                    break;
                case "nautical.metric":
                    step *= 1852.0;
                    break;
                default:
                    step *= 1760.0;
                    break;
            }
        }

        // Half the ratio, then held between marginEnd and radius.
        float dotRadius = (float)(scaledHeading / step) * 0.5f;
        dotRadius = Math.min((dotRadius < spec.marginEnd) ? spec.marginEnd : dotRadius, radius);
        // Opacity falls linearly from 255 at dotRadius 0 to 80 at radius minus marginEnd; with
        // radius 200, marginEnd 10 and dotRadius 105, (int)(175 − 96.7) = 78, plus 80 gives 158.
        int alpha = (int)(175f - dotRadius*175f/(radius - spec.marginEnd)) + 80;
        if (alpha < 80) alpha = 80;
        if (alpha > 255) alpha = 255;
        int color = secondaryColor;
        // The accent colour replaces backColor only while the sensor is active.
        if (isSensorActive())
        {
            color = spec.stepColors[accentIndex];
        }

        double cosDotAngle = Math.cos(dotAngle);
        double sinDotAngle = Math.sin(dotAngle);
        p.setStyle(Paint.Style.FILL);
        // Keeps the chosen colour's RGB and swaps in the computed alpha.
        p.setColor(Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color)));
        canvas.drawCircle((float)(centreX + (scaledLength * cosDotAngle)), (float)(centreY - (scaledLength * sinDotAngle)), dotRadius, p);
    }

    @Override
    public void layout(float left, float top, float right, float bottom)
    {
        super.layout(left, top, right, bottom);

        ScaleSpec spec = (ScaleSpec)style;

        // Same inset and shorter-side rule as draw, so the bitmap dial lines up with the overlay
        // drawn there.
        RectF tmp = spec.tmpBounds;
        tmp.set(bounds);
        tmp.inset(spec.spacing, spec.spacing);
        float dim = (tmp.height() > tmp.width()) ? tmp.width() : tmp.height();
        float radius = dim / 2f;

        // The previous bitmap's pixels are released before replacement; this happens even when no
        // new bitmap is made and the field ends up null.
        if (dialBitmap != null) dialBitmap.recycle();
        // One extra pixel lets the whole diameter fit: radius 100.4 gives a bitmap 200 + 1 = 201
        // pixels square. A radius of -0.5 or less gives 0 or less, which createBitmap rejects.
        if ((int)(radius*2f) + 1 <= 0)
        {
            dialBitmap = null;
            return;
        }
        dialBitmap = Bitmap.createBitmap((int)(radius*2f) + 1, (int)(radius*2f) + 1, Bitmap.Config.ARGB_8888);
        Canvas dialCanvas = new Canvas(dialBitmap);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        // When ShapeDrawer.UNSET is set, the whole bitmap is first filled green.
        if (ShapeDrawer.UNSET) ShapeDrawer.drawStyledRect(dialCanvas, p, 0f, 0f, radius*2f, radius*2f, Color.GREEN, Paint.Style.FILL_AND_STROKE);

        // The bitmap origin is its top-left corner, so its centre is at (radius, radius).
        float centreX = radius;
        float centreY = radius;

        float outerRadius = radius;
        // Border is 0.5% of radius and major ticks are ten border widths; radius 200 gives border
        // 1, tick 10 and dialRadius 199.
        float borderWidth = radius * 0.005f;
        float dialRadius = outerRadius - borderWidth;
        float majorTickLength = borderWidth *10f;

        // Draw open face outer background rings
        p.setStrokeWidth(0f);
        int mainColor = spec.textColor;
        p.setColor(mainColor);
        p.setStyle(Paint.Style.FILL);
        // A textColor disc covered by a lineColor disc 2% smaller leaves a thin outer ring.
        dialCanvas.drawCircle(centreX, centreY, outerRadius, p);
        p.setColor(spec.lineColor);
        dialCanvas.drawCircle(centreX, centreY, outerRadius - 0.02f*outerRadius, p);

        // Draw inner radials
        p.setStrokeWidth(borderWidth);
        p.setColor(mainColor);
        // 120 steps of 3° round the dial; every fifth (each 15°) is skipped because the next loop
        // draws it at double width. (90 − 3·angle) with y subtracted puts angle 0 at the top and
        // runs clockwise, so angle 1 is 87°.
        for (int angle=0; angle<120; angle++)
        {
            if ((angle % 5) == 0) continue;
            double lineRadius = (90.0 - (3.0*angle)) * 0.01745329;
            double cosLineAngle = Math.cos(lineRadius);
            double sinLineAngle = Math.sin(lineRadius);
            dialCanvas.drawLine((float)(centreX +((dialRadius -majorTickLength)*cosLineAngle)), (float)(centreY -((dialRadius -majorTickLength)*sinLineAngle)),
                    (float)(centreX +(dialRadius *cosLineAngle)), (float)(centreY -(dialRadius *sinLineAngle)), p);
        }
        p.setStrokeWidth(borderWidth*2f);

        // Draw major radials
        for (int angle=0; angle<24; angle++)
        {
            double lineRadius = (90.0 - (15.0*angle)) * 0.01745329;
            double cosLineAngle = Math.cos(lineRadius);
            double sinLineAngle = Math.sin(lineRadius);
            dialCanvas.drawLine((float)(centreX +((dialRadius -majorTickLength)*cosLineAngle)), (float)(centreY -((dialRadius -majorTickLength)*sinLineAngle)),
                    (float)(centreX +(dialRadius *cosLineAngle)), (float)(centreY -(dialRadius *sinLineAngle)), p);
        }

        // Draw edge ring
        p.setStrokeWidth(0f);
        // Another textColor disc under a lineColor disc one border width smaller draws a thin ring
        // at the inner end of the ticks and clears the area inside it.
        p.setColor(mainColor);
        dialCanvas.drawCircle(centreX, centreY, dialRadius - majorTickLength , p);
        p.setColor(spec.lineColor);
        dialCanvas.drawCircle(centreX, centreY, dialRadius - majorTickLength - borderWidth, p);

        // Draw angle labels
        p.setColor(mainColor);

        float smallTextSize = dialRadius*0.07f;
        float bigTextSize = dialRadius*0.11f;
        float specialTextSize = dialRadius*0.18f;
        float labelFraction = 0.125f;
        // How far in from the dial edge labels sit: 12.5% of dialRadius plus half a tick, e.g.
        // 24.875 + 5 = 29.875 for dialRadius 199.
        float labelOffset = (dialRadius*labelFraction) + (majorTickLength /2f);
        // Each label is drawn at the top and the canvas then turned 15° clockwise, so label i
        // lands at 15·i degrees; restore undoes the full 360° of rotation.
        dialCanvas.save();
        p.setColor(spec.fillColor);
        for (int i=0; i<24; i++)
        {
            // Every third index (each 45°) gets a compass point; only N passes the accent colour
            // to labelY, the others pass fillColor.
            if (i == 0)
            {
                TextRenderer.drawAlignedText("N", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.stepColors[accentIndex], dialRadius, labelOffset, centreX), 4, specialTextSize, true);
            }
            else if (i == 3)
            {
                TextRenderer.drawAlignedText("NE", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else if (i == 6)
            {
                TextRenderer.drawAlignedText("E", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else if (i == 9)
            {
                TextRenderer.drawAlignedText("SE", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else if (i == 12)
            {
                TextRenderer.drawAlignedText("S", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else if (i == 15)
            {
                TextRenderer.drawAlignedText("SW", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else if (i == 18)
            {
                TextRenderer.drawAlignedText("W", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else if (i == 21)
            {
                TextRenderer.drawAlignedText("NW", dialCanvas, p, centreX, GeometryUtil.labelY(p, spec.fillColor, dialRadius, labelOffset, centreX), 4, bigTextSize, true);
            }
            else
            {
                p.setColor(spec.fillColor);
                // In degree mode the label is 15·i; otherwise it is the int part of
                // GeometryUtil.scaleValue for that angle.
                if (isDegrees())
                {
                    TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", (15*i)), dialCanvas, p, centreX, centreY - (dialRadius - labelOffset), 4, smallTextSize, true);
                }
                else
                {
                    int scaledValue = (int) GeometryUtil.scaleValue(15d * i, 15d * i, 15d * i, 15d * i, 15d * i, 17.778);
                    TextRenderer.drawAlignedText(String.format(Locale.UK, "%d", scaledValue), dialCanvas, p, centreX, centreY - (dialRadius - labelOffset), 4, smallTextSize, true);
                }
            }
            dialCanvas.rotate(15, centreX, centreY);
        }
        dialCanvas.restore();

        // Dashed rings at 0.75, 0.5 and 0.25 of dialRadius sit at the same fractions draw labels
        // with the scale values.
        float shortRadius = dialRadius*0.75f;
        float shortTickLength = dialRadius*0.01f;

        // Draw inner ring
        p.setStrokeWidth(0);
        p.setAntiAlias(true);
        // Dash and gap are each 1% of dialRadius.
        p.setPathEffect(new DashPathEffect(new float[]{shortTickLength, shortTickLength}, 0f));
        p.setColor(mainColor);
        p.setStyle(Paint.Style.STROKE);
        dialCanvas.drawCircle(centreX, centreY, shortRadius, p);
        dialCanvas.drawCircle(centreX, centreY, dialRadius*0.5f, p);
        dialCanvas.drawCircle(centreX, centreY, dialRadius*0.25f, p);

        // Four dashed spokes along the axes, each as long as the outer dashed ring's radius.
        dialCanvas.drawLine(centreX, centreY, centreX + shortRadius, centreY, p);
        dialCanvas.drawLine(centreX, centreY, centreX - shortRadius, centreY, p);
        dialCanvas.drawLine(centreX, centreY, centreX, centreY + shortRadius, p);
        dialCanvas.drawLine(centreX, centreY, centreX, centreY - shortRadius, p);
        // Eight more dashed spokes follow at fixed radian angles, with the y term subtracted as
        // elsewhere because canvas y grows downward.
        double piOverThree = 1.0471974;
        double cosThirdAngle = Math.cos(piOverThree);
        double sinThirdAngle = Math.sin(piOverThree);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)GeometryUtil.scaleValue(shortRadius, shortRadius, shortRadius, shortRadius, cosThirdAngle, shortRadius), centreY-(float)(sinThirdAngle*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(0.5235987)*shortRadius), centreY-(float)(Math.sin(0.5235987)*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(-0.5235987)*shortRadius), centreY-(float)(Math.sin(-0.5235987)*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(-piOverThree)*shortRadius), centreY-(float)(Math.sin(-piOverThree)*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(-2.0943948)*shortRadius), centreY-(float)(Math.sin(-2.0943948)*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(-2.6179935)*shortRadius), centreY-(float)(Math.sin(-2.6179935)*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(-3.6651909)*shortRadius), centreY-(float)(Math.sin(-3.6651909)*shortRadius), p);
        dialCanvas.drawLine(centreX, centreY, centreX+(float)(Math.cos(-4.1887896)*shortRadius), centreY-(float)(shortRadius*Math.sin(-4.1887896)), p);

        p.setPathEffect(null);
    }

    /**
     * Cast to ScaleSpec in both draw and layout.
     */
    public final DialStyleBase style;
    /**
     * Reset and rebuilt on every draw.
     */
    public final Matrix rotationMatrix = new Matrix();
    /**
     * Rebuilt by each layout and null when the size is too small; draw skips the dial while it is
     * null.
     */
    public Bitmap dialBitmap;
    public final int accentIndex;
    /**
     * Selects unit captions and conversions; any unrecognised value is handled as imperial in
     * every switch.
     */
    public final String distanceUnits;
    /**
     * Caption shown on the scale when ScaleSpec.isShortRange reports false.
     */
    public final String longDistanceUnit;
    /**
     * Caption shown on the scale when ScaleSpec.isShortRange reports true.
     */
    public final String shortDistanceUnit;
}
