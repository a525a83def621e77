package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.BoldBarStyle;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.options.OrientationState;
import app.ui2.IndicatorPainter;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class HeadingWidget extends CompassDial2 {

    public final BoldBarStyle style;

    public final String orientationLabel;
    public final String magneticAccuracyLabel;
    public final String declinationWLabel;
    public final String declinationELabel;
    public final String reciprocalLabel;

    public int unitsMode = 3;
    public int magneticStatus = 0;

    public final CompassPointNames valueFormatter;
    public final IndicatorPainter headingFormatter;

    public HeadingWidget(BoldBarStyle style, MainActivity activity, Bundle args) {
        super(style, activity, args);
        this.style = style;

        // Source strings
        orientationLabel = activity.getResources().getString(R.string.caption_orientation);
        magneticAccuracyLabel = activity.getResources().getString(R.string.caption_magnetic_accuracy);

        if(isDegrees()) {
            declinationWLabel = activity.getResources().getString(R.string.caption_declination_degs_w);
            declinationELabel = activity.getResources().getString(R.string.caption_declination_degs_e);
        } else {
            declinationWLabel = activity.getResources().getString(R.string.caption_declination_mils_w);
            declinationELabel = activity.getResources().getString(R.string.caption_declination_mils_e);
        }

        if(isTrueNorth()) {
            if(isDegrees())
                reciprocalLabel = activity.getResources().getString(R.string.caption_reciprocal_heading_degrees_true);
            else
                reciprocalLabel = activity.getResources().getString(R.string.caption_reciprocal_heading_mils_true);
        } else {
            if(isDegrees())
                reciprocalLabel = activity.getResources().getString(R.string.caption_reciprocal_heading_degrees_magnetic);
            else
                reciprocalLabel = activity.getResources().getString(R.string.caption_reciprocal_heading_mils_magnetic);
        }

        // Heading Units formatters
        valueFormatter = new CompassPointNames(activity);
        headingFormatter = new IndicatorPainter(activity);
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);
    }

    @Override
    public final void draw(Canvas chartCanvas, LayoutContext context) {
        super.draw(chartCanvas, context);

        // State
        String course = valueFormatter.nameForBearing(lastHeading);
        int mode = unitsMode;
        int mag = magneticStatus;

        // Paints and Rectangles
        String units = headingFormatter.getLabel(mode, mag);
        Paint paint = context.paint;
        RectF bounds = this.bounds;

        // Work out max text size for headings
        float valueTextMax = bounds.height() / 8.f;
        valueTextMax = Math.min(valueTextMax, style.barSize);
        RectF rect = style.rightBounds;
        rect.top = 0.f;
        rect.left = 0.f;
        rect.bottom = valueTextMax;
        rect.right = bounds.width() * 0.4f;

        float unitsTextSize = TextRenderer.fitTextSize(units, paint, rect, style.isBold);

        // Work out max text size for captions
        float captionTextMax = bounds.height() / 12.f;
        captionTextMax = Math.min(captionTextMax, style.textSize);
        rect.top = 0.f;
        rect.left = 0.f;
        rect.bottom = captionTextMax;
        rect.right = bounds.width() * 0.4f;

        float orientationTextSize      = TextRenderer.fitTextSize(orientationLabel,      paint, rect, style.isBold);
        double d = declination;
        String s = (d < 0) ? declinationWLabel : declinationELabel;
        float declinationTextSize      = TextRenderer.fitTextSize(s, paint, rect, style.isBold);
        float magneticAccuracyTextSize = TextRenderer.fitTextSize(magneticAccuracyLabel, paint, rect, style.isBold);
        float reciprocalTextSize       = TextRenderer.fitTextSize(reciprocalLabel, paint, rect, style.isBold);
        // Smallest of the caption sizes
        captionTextMax = (orientationTextSize > declinationTextSize) ? declinationTextSize : orientationTextSize;
        captionTextMax = (captionTextMax > magneticAccuracyTextSize) ? magneticAccuracyTextSize : captionTextMax;
        captionTextMax = (captionTextMax > reciprocalTextSize) ? reciprocalTextSize : captionTextMax;

        // Text insets
        rect = style.leftBounds;
        float textMargin = captionTextMax * 0.25f + style.stepSize;
        rect.set(bounds);
        rect.inset(textMargin, textMargin);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.topColor);
        TextRenderer.drawAlignedText(orientationLabel,      chartCanvas, paint, rect.left,  rect.top,    2, captionTextMax, false);
        d = declination;
        s = (d < 0) ? declinationWLabel : declinationELabel;
        TextRenderer.drawAlignedText(s,                     chartCanvas, paint, rect.right, rect.top,    8, captionTextMax, false);
        TextRenderer.drawAlignedText(magneticAccuracyLabel, chartCanvas, paint, rect.left,  rect.bottom, 0, captionTextMax, false);
        TextRenderer.drawAlignedText(reciprocalLabel,       chartCanvas, paint, rect.right, rect.bottom, 6, captionTextMax, false);

        textMargin = unitsTextSize * 0.200f + captionTextMax;
        rect.inset(0.f, textMargin);

        // Course name and declination
        RectF rect2 = style.rightBounds;
        rect2.set(rect);
        rect2.bottom = rect2.top + unitsTextSize;

        paint.setColor((isSensorActive() ? style.bottomColor : style.lineWidth));
        TextRenderer.drawAlignedText(course, chartCanvas, paint, rect.left, rect.top, 2, unitsTextSize * 1.25f, style.isBold);
        paint.setColor((gnssActive ? style.bottomColor : style.lineWidth));
        double declinationValue;
        if(isDegrees()) declinationValue = declination;
        else            declinationValue = GpsUtils.degreesToMils(declination);
        if(isDegrees()) style.regularFont.draw(chartCanvas, paint, rect2, (int) Math.abs(declinationValue * 100.0), 1, 8, 2);
        else            style.regularFont.draw(chartCanvas, paint, rect2, (int) Math.abs(declinationValue), 1, 8, 0);

        rect2.top = rect2.bottom = rect.bottom;
        rect2.top -= unitsTextSize;

        // Accuracy units and reciprocal heading
        paint.setColor(style.bottomColor);
        TextRenderer.drawAlignedText(units, chartCanvas, paint, rect.left, rect.bottom, 0, unitsTextSize * 1.25f, style.isBold);
        paint.setColor((gnssActive ? style.bottomColor : style.lineWidth));
        double reciprocal = isDegrees() ? reciprocalHeading : GpsUtils.degreesToMils(reciprocalHeading);
        style.regularFont.draw(chartCanvas, paint, rect2, (int) reciprocal, (isDegrees() ? 3 : 4), 6, 0);
    }

    // Incoming status update, assume rare and return true for redraw
    @Override
    public final boolean matches(Object object) {
        boolean needsUpdate = super.matches(object);

        if(object instanceof OrientationState) {
            OrientationState state = (OrientationState) object;

            if(state.magneticReady != magneticStatus) {
                magneticStatus = state.magneticReady;
                needsUpdate = true;
            }

            if(state.magneticAccuracy != unitsMode) {
                unitsMode = state.magneticAccuracy;
                needsUpdate = true;
            }

        }

        return needsUpdate;
    }
}
