/*
 * Extends the direction radar with four corner readouts: heading, bearing, declination and
 * accuracy. The constructor picks every caption once from the inherited true-north and degree
 * settings and the bundle's accuracy units. draw lets CompassWidget2 draw the radar first. It then
 * reuses the spec's shared titleBounds and valueBounds rectangles as scratch space to size and
 * place captions and digits. Heading and bearing take the accent colour while the sensor is
 * active, and declination and accuracy while GNSS is active; otherwise they use backColor.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.SeriesScaleSpec;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

/**
 * Direction radar with heading and bearing in the top corners and declination and accuracy in the
 * bottom corners, in degrees or mils, true or magnetic (the radar counterpart of HeadingPanel).
 */
public final class HeadingPanel2 extends CompassWidget2 {

    public final SeriesScaleSpec spec;
    public final String headingCaption;
    public final String bearingCaption;
    public final String declinationEastCaption;
    public final String declinationWestCaption;
    public final String accuracyCaption;
    public final String accuracyUnits;

    public HeadingPanel2(SeriesScaleSpec spec, MainActivity activity, Bundle b) {
        super(spec, activity, b);
        this.spec = spec;

        // There are four heading/bearing caption pairs, one for each combination of true or
        // magnetic north and degrees or mils. The declination captions depend only on the unit,
        // because draw chooses west or east from the sign.
        if (isTrueNorth()) {
            if (isDegrees()) {
                headingCaption = activity.getResources().getString(R.string.caption_heading_degrees_true);
                bearingCaption = activity.getResources().getString(R.string.caption_bearing_degrees_true);
            } else {
                headingCaption = activity.getResources().getString(R.string.caption_heading_mils_true);
                bearingCaption = activity.getResources().getString(R.string.caption_bearing_mils_true);
            }
        } else {
            if (isDegrees()) {
                headingCaption = activity.getResources().getString(R.string.caption_heading_degrees_magnetic);
                bearingCaption = activity.getResources().getString(R.string.caption_bearing_degrees_magnetic);
            } else {
                headingCaption = activity.getResources().getString(R.string.caption_heading_mils_magnetic);
                bearingCaption = activity.getResources().getString(R.string.caption_bearing_mils_magnetic);
            }
        }
        if (isDegrees()) {
            declinationWestCaption = activity.getResources().getString(R.string.caption_declination_degs_w);
            declinationEastCaption = activity.getResources().getString(R.string.caption_declination_degs_e);
        } else {
            declinationWestCaption = activity.getResources().getString(R.string.caption_declination_mils_w);
            declinationEastCaption = activity.getResources().getString(R.string.caption_declination_mils_e);
        }

        // "metric" selects the metres caption; any other stored value selects the feet caption.
        accuracyUnits = b.getString("accuracy.units", "metric");
        switch (accuracyUnits) {
            case "metric":
                accuracyCaption = activity.getResources().getString(R.string.caption_accuracy_meters);
                break;
            default:
                accuracyCaption = activity.getResources().getString(R.string.caption_accuracy_feet);
                break;
        }
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);

        Paint paint = context.paint;
        // A declination of exactly zero counts as east.
        String declinationCaption = declination < 0.0 ? declinationWestCaption : declinationEastCaption;

        // The captions share one size, the smallest that fits a fifth of the width at titleSize.
        RectF title = spec.titleBounds;
        // The fitting box is 0.4 of the width and no taller than a twelfth of the height or
        // titleSize. For example, bounds of 300 by 240 with titleSize 24 give a 120 by 20 box.
        title.set(0.0f, 0.0f, 0.4f * bounds.width(), Math.min(bounds.height() / 12.0f, spec.titleSize));
        // Taking the minimum over all four captions, including the one declination caption in use,
        // keeps the corners the same size.
        float captionSize = TextRenderer.fitTextSize(headingCaption, paint, title, spec.bold);
        captionSize = Math.min(captionSize, TextRenderer.fitTextSize(bearingCaption, paint, title, spec.bold));
        captionSize = Math.min(captionSize, TextRenderer.fitTextSize(declinationCaption, paint, title, spec.bold));
        captionSize = Math.min(captionSize, TextRenderer.fitTextSize(accuracyCaption, paint, title, spec.bold));
        // Digits are capped at a tenth of the height or valueSize; with a 240-high view and
        // valueSize 30 that is 24.
        float digitSize = Math.min(bounds.height() / 10.0f, spec.valueSize);

        title.set(bounds);
        // The inset keeps the text clear of the frame line by a quarter of the caption size.
        title.inset(spec.lineWidth + 0.25f * captionSize, spec.lineWidth + 0.25f * captionSize);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(spec.captionColor);
        // Each caption is anchored at one corner of the inset box, with the grid code choosing how
        // it hangs from that point.
        TextRenderer.drawAlignedText(headingCaption, canvas, paint, title.left, title.top, 2, captionSize, false);
        TextRenderer.drawAlignedText(bearingCaption, canvas, paint, title.right, title.top, 8, captionSize, false);
        TextRenderer.drawAlignedText(declinationCaption, canvas, paint, title.left, title.bottom, 0, captionSize, false);
        TextRenderer.drawAlignedText(accuracyCaption, canvas, paint, title.right, title.bottom, 6, captionSize, false);

        // Digit rows sit one caption height plus a fifth of the digit size inside the captions.
        title.inset(0.0f, captionSize + 0.2f * digitSize);
        RectF value = spec.valueBounds;
        value.set(title);
        value.bottom = value.top + digitSize;

        // accentIndex is inherited and must be a valid index into the spec's stepColors.
        int activeColour = spec.stepColors[accentIndex];
        // Degrees get three digits and mils four.
        int digits = isDegrees() ? 3 : 4;
        double heading = isDegrees() ? lastHeading : GpsUtils.degreesToMils(lastHeading);
        double bearing = isDegrees() ? this.bearing : GpsUtils.degreesToMils(this.bearing);
        paint.setColor(isSensorActive() ? activeColour : spec.backColor);
        // The cast truncates, so a heading of 359.7 shows as 359.
        spec.font.draw(canvas, paint, value, (int) heading, digits, 2, 0);
        spec.font.draw(canvas, paint, value, (int) bearing, digits, 8, 0);

        // The second digit row is moved to the bottom edge of the inset box, above the bottom
        // captions.
        value.top = title.bottom - digitSize;
        value.bottom = title.bottom;
        // Declination in degrees is shown with two decimals, in mils as whole units; the caption
        // carries the sign.
        paint.setColor(gnssActive ? activeColour : spec.backColor);
        if (isDegrees()) {
            // The absolute value is scaled to hundredths. For example, -3.456 degrees gives 345,
            // drawn with two decimals as 3.45 under the west caption.
            spec.font.draw(canvas, paint, value, (int) Math.abs(declination * 100.0), 1, 0, 2);
        } else {
            spec.font.draw(canvas, paint, value, (int) Math.abs(GpsUtils.degreesToMils(declination)), 1, 0, 0);
        }
        // heading holds the fix accuracy in metres (see TargetBearing).
        long accuracy = accuracyUnits.equals("imperial") ? (long) GpsUtils.metersToFeet(this.heading) : (long) this.heading;
        // The value is converted to feet only when the units are "imperial"; otherwise the metres
        // value is drawn, truncated to a whole number.
        spec.font.draw(canvas, paint, value, accuracy, 1, 6, 0);
    }

    /**
     * Layout is left entirely to CompassWidget2, because draw recomputes every rectangle from
     * bounds.
     */
    @Override
    public void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);
    }
}
