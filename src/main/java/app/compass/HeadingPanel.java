package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.ThickBarStyle;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

/**
 * Compass readout with heading and bearing in the top corners and declination and accuracy in the
 * bottom corners, in degrees or mils, true or magnetic.
 */
public final class HeadingPanel extends RotatingIconWidget {

    public final ThickBarStyle style;
    public final String headingCaption;
    public final String bearingCaption;
    public final String declinationEastCaption;
    public final String declinationWestCaption;
    public final String accuracyCaption;

    public final String accuracyUnits;

    public HeadingPanel(final ThickBarStyle style, final MainActivity activity, final Bundle b) {
        super(style, b);
        this.style = style;

        // Captions are chosen once here from isTrueNorth() and isDegrees(). The fields are final,
        // so a later change to either is not reflected by this panel.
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

        accuracyUnits = b.getString("accuracy.units", "metric");
        switch (accuracyUnits) {
            case "metric":
                accuracyCaption = activity.getResources().getString(R.string.caption_accuracy_meters);
                break;
            case "imperial":
            default:
                accuracyCaption = activity.getResources().getString(R.string.caption_accuracy_feet);
                break;
        }
    }

    @Override
    public void draw(final Canvas canvas, final LayoutContext lctx) {
        super.draw(canvas, lctx);

        final Paint paint = lctx.paint;

        // Compute the bounds for the text.
        final RectF bounds = this.bounds;
        // style.rightBounds is a scratch rectangle used first to measure digits, then captions,
        // and finally as the digit bounds, so these steps must keep this order. Digits are fitted
        // to the sample "180.8" within 40% of the width and a height of at most a tenth of the
        // bounds or style.barSize.
        final float textSize = Math.min(bounds.height() / 10.0f, style.barSize);
        style.rightBounds.top = 0.0f;
        style.rightBounds.left = 0.0f;
        style.rightBounds.bottom = textSize;
        style.rightBounds.right = 0.4f * bounds.width();
        // Size the digits to fit a sample reading.
        final float digitSize = TextRenderer.fitTextSize("180.8", paint, style.rightBounds, style.isBold);

        final float labelSize = Math.min(bounds.height() / 12.0f, style.textSize);
        style.rightBounds.top = 0.0f;
        style.rightBounds.left = 0.0f;
        style.rightBounds.bottom = labelSize;
        style.rightBounds.right = 0.4f * bounds.width();
        float size1 = TextRenderer.fitTextSize(headingCaption, paint, style.rightBounds, style.isBold);
        float size2 = TextRenderer.fitTextSize(bearingCaption, paint, style.rightBounds, style.isBold);
        float size3 = TextRenderer.fitTextSize(declination < 0.0f ? declinationWestCaption : declinationEastCaption, paint, style.rightBounds, style.isBold);
        float size4 = TextRenderer.fitTextSize(accuracyCaption, paint, style.rightBounds, style.isBold);
        // All four captions take the smallest fitted size so they match. The declination caption
        // measured is the one its sign selects.
        if (size1 > size2) size1 = size2;
        if (size1 > size3) size1 = size3;
        if (size1 > size4) size1 = size4;

        // Generate the label bounds.
        final float labelInset = style.stepSize + 0.25f * size1;
        // The inset is style.stepSize plus a quarter of the caption size. leftBounds is the same
        // object as style.leftBounds and is shrunk again in place below.
        style.leftBounds.set(bounds);
        style.leftBounds.inset(labelInset, labelInset);
        final RectF leftBounds = style.leftBounds;

        // Draw labels
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.topColor);
        TextRenderer.drawAlignedText(headingCaption, canvas, paint, leftBounds.left, leftBounds.top, 2, size1, false);
        TextRenderer.drawAlignedText(bearingCaption, canvas, paint, leftBounds.right, leftBounds.top, 8, size1, false);
        TextRenderer.drawAlignedText(declination < 0.0f ? declinationWestCaption : declinationEastCaption, canvas, paint, leftBounds.left, leftBounds.bottom, 0, size1, false);
        TextRenderer.drawAlignedText(accuracyCaption, canvas, paint, leftBounds.right, leftBounds.bottom, 6, size1, false);

        // Generate digit bounds, offset down by label size.
        leftBounds.inset(0.0f, size1 + 0.20f * digitSize);
        // Digit rows sit one caption height plus 20% of the digit size inside the caption
        // rectangle. The top row is digitSize tall.
        style.rightBounds.set(leftBounds);
        final RectF digitBounds = style.rightBounds;
        digitBounds.bottom = digitBounds.top + digitSize;

        // Draw heading and bearing.
        paint.setColor(isSensorActive() ? style.bottomColor : style.lineWidth);
        // In mils, heading and bearing go through GpsUtils.degreesToMils and are drawn with four
        // digits instead of three.
        final double heading = isDegrees() ? lastHeading : GpsUtils.degreesToMils(lastHeading);
        final double bearing = isDegrees() ? this.bearing : GpsUtils.degreesToMils(this.bearing);
        final int  headingDigits = isDegrees() ? 3 : 4;
        // The int cast truncates to whole units.
        style.regularFont.draw(canvas, paint, digitBounds, (int)(heading), headingDigits, 2, 0);
        style.regularFont.draw(canvas, paint, digitBounds, (int)(bearing), headingDigits, 8, 0);

        // Draw declination and accuracy
        digitBounds.top = leftBounds.bottom - digitSize;
        digitBounds.bottom = leftBounds.bottom;

        paint.setColor(gnssActive ? style.bottomColor : style.lineWidth);

        final double magDeclination = isDegrees() ? this.declination : GpsUtils.degreesToMils(this.declination);

        // The sign is dropped because the east or west caption carries the direction. In degrees
        // the value is scaled by 100 before truncation, so -3.478 gives 347; mils pass whole
        // units.
        if (isDegrees())
            style.regularFont.draw(canvas, paint, digitBounds, (int)(Math.abs(magDeclination * (double)100.0f)), 1, 0, 2);
        else
            style.regularFont.draw(canvas, paint, digitBounds, (int)(Math.abs(magDeclination)), 1, 0, 0);

        // Accuracy is converted to feet only for "imperial", then truncated to a whole number.
        long distance;
        switch (accuracyUnits) {
            case "imperial":
                distance = (long) GpsUtils.metersToFeet(this.heading);
                break;
            case "metric":
            default:
                distance = (long) this.heading;
                break;
        }
        style.regularFont.draw(canvas, paint, digitBounds, distance, 1, 6, 0);
    }

    @Override
    public void layout(final float left, final float top, final float right, final float bottom) {
        super.layout(left, top, right, bottom);
    }
}
