package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import com.cytera.gpstest.MainActivity;

import app.chart.cell.FontCell;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.options.OrientationState;
import app.ui2.IndicatorPainter;
import app.util.GeometryUtil;
import app.util.GpsUtils;
import zh.cytera.gpstesu.R;

public final class OrientationWidget extends CompassWidget {
    public final String orientationCaption;
    public final String magneticAccuracyCaption;
    public final String reciprocalCaption;
    public final String westLabel;
    public final String eastLabel;
    public final CompassPointNames headingFormatter;
    public final IndicatorPainter angleFormatter;

    public int mode = 0;
    public int precision = 3;
    public final FontCell style;

    public OrientationWidget(FontCell fontCell, MainActivity activity, Bundle bundle) {
        super(fontCell, bundle);
        this.style = fontCell;
        orientationCaption = activity.getResources().getString(R.string.caption_orientation);
        magneticAccuracyCaption = activity.getResources().getString(R.string.caption_magnetic_accuracy);
        if (isDegrees()) {
            westLabel = activity.getResources().getString(R.string.caption_declination_degs_w);
            eastLabel = activity.getResources().getString(R.string.caption_declination_degs_e);
        } else {
            westLabel = activity.getResources().getString(R.string.caption_declination_mils_w);
            eastLabel = activity.getResources().getString(R.string.caption_declination_mils_e);
        }
        if (isTrueNorth()) {
            if (isDegrees()) {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_degrees_true);
            } else {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_mils_true);
            }
        } else {
            if (isDegrees()) {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_degrees_magnetic);
            } else {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_mils_magnetic);
            }
        }
        headingFormatter = new CompassPointNames(activity);
        angleFormatter = new IndicatorPainter(activity);
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext renderContext) {
        super.draw(canvas, renderContext);
        FontCell f = this.style;
        String headingText  = headingFormatter.nameForBearing(lastHeading);
        String precisionText = angleFormatter.getLabel(precision, mode);
        Paint paint = renderContext.paint;
        RectF measureFrame = this.style.valueBounds;
        RectF bounds = this.bounds;
        float plaqueSize = Math.min(bounds.height() / 10, f.headerSize);
        measureFrame.set(0, 0, bounds.width() * 0.4f, plaqueSize);
        float precisionSize = TextRenderer.fitTextSize(precisionText, paint, measureFrame, this.style.bold);
        paint = renderContext.paint;
        plaqueSize = Math.min(bounds.height() / 12, f.labelSize);
        measureFrame.set(0, 0, bounds.width() * 0.4f, plaqueSize);
        float plaqueTextSize = TextRenderer.fitTextSize(orientationCaption, paint, measureFrame, this.style.bold);
        float declinationTextSize = TextRenderer.fitTextSize(this.declination < 0 ? westLabel : eastLabel, paint, measureFrame, this.style.bold);
        float accuracyTextSize = TextRenderer.fitTextSize(magneticAccuracyCaption, paint, measureFrame, this.style.bold);
        float reciprocalTextSize = TextRenderer.fitTextSize(reciprocalCaption, paint, measureFrame, this.style.bold);
        if (plaqueTextSize > declinationTextSize) plaqueTextSize = declinationTextSize;
        if (plaqueTextSize > accuracyTextSize) plaqueTextSize = accuracyTextSize;
        if (plaqueTextSize > reciprocalTextSize) plaqueTextSize = reciprocalTextSize;

        float inset = f.gap;
        inset += plaqueTextSize * 0.25f;
        measureFrame = this.style.labelBounds;
        measureFrame.set(this.bounds);
        measureFrame.inset(inset, inset);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(this.style.startColumn);
        TextRenderer.drawAlignedText(orientationCaption, canvas, paint, measureFrame.left, measureFrame.top, 2, plaqueTextSize, false);
        TextRenderer.drawAlignedText(this.declination < 0 ? westLabel : eastLabel, canvas, paint, measureFrame.right, measureFrame.top, 8, plaqueTextSize, false);
        TextRenderer.drawAlignedText(magneticAccuracyCaption, canvas, paint, measureFrame.left, measureFrame.bottom, 0, plaqueTextSize, false);
        TextRenderer.drawAlignedText(reciprocalCaption, canvas, paint, measureFrame.right, measureFrame.bottom, 6, plaqueTextSize, false);

        inset = plaqueTextSize + (0.2f * precisionSize);
        measureFrame.inset(0, inset);
        RectF measureFrame2 = this.style.valueBounds;
        measureFrame2.set(measureFrame);
        measureFrame2.bottom = measureFrame2.top + precisionSize;
        measureFrame2.right = GeometryUtil.centerX(measureFrame, 4, measureFrame.left);
        paint.setColor(isSensorActive() ? this.style.endColumn : this.style.columnCount);
        TextRenderer.drawAlignedText(headingText, canvas, paint, measureFrame.left, measureFrame.top, 2, precisionSize, this.style.bold);
        measureFrame2.left = measureFrame.right - measureFrame.width() / 4;
        measureFrame2.right = measureFrame.right;
        paint.setColor(gnssActive ? this.style.endColumn : this.style.columnCount);
        double d = (this.isDegrees() ? this.declination : GpsUtils.degreesToMils(this.declination));
        if (this.isDegrees()) {
            f.font.draw(canvas, paint, measureFrame2, (int) Math.abs(d * 100), 1, 8, 2);
        } else {
            f.font.draw(canvas, paint, measureFrame2, (int) Math.abs(d), 1, 8, 0);
        }

        measureFrame2.bottom = measureFrame.bottom;
        measureFrame2.top = measureFrame2.bottom - precisionSize;
        measureFrame2.left = measureFrame.left;
        measureFrame2.right = GeometryUtil.centerX(measureFrame, 4, measureFrame.left);
        TextRenderer.drawClippedText(precisionText, canvas, paint, measureFrame2, this.style.endColumn, 0, this.style.bold, false);

        measureFrame2.left = measureFrame.right - measureFrame.width() / 4;
        measureFrame2.right = measureFrame.right;
        paint.setColor(gnssActive ? this.style.endColumn : this.style.columnCount);
        d = (this.isDegrees() ? this.reciprocalHeading : GpsUtils.degreesToMils(this.reciprocalHeading));
        int digits = this.isDegrees() ? 3 : 4;
        f.font.draw(canvas, paint, measureFrame2, (int) d, digits, 6, 0);
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);
    }

    @Override
    public final boolean matches(Object matched) {
        boolean result = super.matches(matched);
        if (matched instanceof OrientationState) {
            OrientationState orientationState = (OrientationState) matched;
            if (orientationState.magneticReady != this.mode) {
                this.mode = orientationState.magneticReady;
                result = true;
            }
            if (orientationState.magneticAccuracy != this.precision) {
                this.precision = orientationState.magneticAccuracy;
                result = true;
            }
        }
        return result;
    }

}
