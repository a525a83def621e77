package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import com.cytera.gpstest.MainActivity;

import app.chart.cell.FontCompassDial;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.options.OrientationState;
import app.ui2.IndicatorPainter;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

/**
 * Compass dial with four corner captions and values: point name, accuracy label, declination and
 * reciprocal heading.
 */
public final class OrientationIndicator extends CompassDial
{
    public final String orientationCaption;
    public final String declinationWCaption;
    public final String declinationECaption;
    public final String magneticAccuracyCaption;
    public final String reciprocalCaption;
    public int mode;
    public int pointIndex;
    public final IndicatorPainter angleFormatter;
    public final FontCompassDial renderer;
    public final CompassPointNames pointNames;
    public OrientationIndicator(FontCompassDial renderer, MainActivity activity, Bundle source)
    {
        super(renderer, activity, source);

        this.renderer = renderer;

        // Starting accuracy-label arguments, used until the first OrientationState arrives.
        mode = 3;
        pointIndex = 0;

        orientationCaption = activity.getResources().getString(R.string.caption_orientation);
        magneticAccuracyCaption = activity.getResources().getString(R.string.caption_magnetic_accuracy);

        // Captions are fixed here by unit and north reference. A change of either needs a new
        // instance.
        if (this.isDegrees())
        {
            declinationWCaption = activity.getResources().getString(R.string.caption_declination_degs_w);
            declinationECaption = activity.getResources().getString(R.string.caption_declination_degs_e);
        }
        else
        {
            declinationWCaption = activity.getResources().getString(R.string.caption_declination_mils_w);
            declinationECaption = activity.getResources().getString(R.string.caption_declination_mils_e);
        }

        if (this.isTrueNorth())
        {
            if (this.isDegrees())
            {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_degrees_true);
            }
            else
            {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_mils_true);
            }
        }
        else
        {
            if (this.isDegrees())
            {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_degrees_magnetic);
            }
            else
            {
                reciprocalCaption = activity.getResources().getString(R.string.caption_reciprocal_heading_mils_magnetic);
            }
        }

        pointNames = new CompassPointNames(activity);
        angleFormatter = new IndicatorPainter(activity);
    }

    @Override
    public final boolean matches(Object data)
    {
        boolean invalidated = super.matches(data);

        if (data instanceof OrientationState)
        {
            OrientationState state = (OrientationState) data;

            // pointIndex follows magneticReady, and mode follows magneticAccuracy.
            if (state.magneticReady != this.pointIndex)
            {
                this.pointIndex = state.magneticReady;
                invalidated = true;
            }

            if (state.magneticAccuracy != this.mode)
            {
                this.mode = state.magneticAccuracy;
                invalidated = true;
            }
        }

        return invalidated;
    }

    @Override
    public final void layout(float left, float top, float right, float bottom)
    {
        super.layout(left, top, right, bottom);
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext context)
    {
        super.draw(canvas, context);

        // Find out which name to display
        final String compassName = pointNames.nameForBearing(lastHeading);
        // Accuracy label built from the current mode and pointIndex.
        final String compassReading = angleFormatter.getLabel(this.mode, this.pointIndex);

        // Use values to size the labels
        final Paint paint = context.paint;
        // rightRect and leftRect belong to the renderer and serve as scratch. Their contents are
        // overwritten on every draw.
        final RectF bounds = this.bounds;
        final RectF rightRect = renderer.rightRect;

        float angleSize = renderer.tickLength;
        float captionSize = renderer.tickPadding;

        // Cap the text heights at a tenth and a twelfth of the dial height.
        angleSize = Math.min(bounds.height() / 10f, angleSize);
        captionSize = Math.min(bounds.height() / 12f, captionSize);

        float dailyErrorSize;
        float magneticErrorSize;
        float reciprocalSize;

        // Trial box 40% of the width wide and angleSize tall. fitTextSize returns the size that
        // fits it.
        rightRect.top = 0;
        rightRect.left = 0;
        rightRect.bottom = angleSize;
        rightRect.right = bounds.width() * 0.4f;

        angleSize = TextRenderer.fitTextSize(compassReading, paint, rightRect, renderer.bold);

        // Every caption is measured against this same box, so their sizes can be compared.
        rightRect.top = 0;
        rightRect.left = 0;
        rightRect.bottom = captionSize;
        rightRect.right = bounds.width() * 0.4f;

        captionSize = TextRenderer.fitTextSize(this.orientationCaption, paint, rightRect, renderer.bold);

        // West caption for negative declination; zero and positive use the east caption.
        if (this.declination < 0)
        {
            dailyErrorSize = TextRenderer.fitTextSize(declinationWCaption, paint, rightRect, renderer.bold);
        }
        else
        {
            dailyErrorSize = TextRenderer.fitTextSize(declinationECaption, paint, rightRect, renderer.bold);
        }

        magneticErrorSize = TextRenderer.fitTextSize(magneticAccuracyCaption, paint, rightRect, renderer.bold);
        reciprocalSize = TextRenderer.fitTextSize(reciprocalCaption, paint, rightRect, renderer.bold);

        // All captions share the smallest fitting size
        if (captionSize > dailyErrorSize) captionSize = dailyErrorSize;
        if (captionSize > magneticErrorSize) captionSize = magneticErrorSize;
        if (captionSize > reciprocalSize) captionSize = reciprocalSize;

        // Allow for the gaps in the heading+reading captions
        float labelInset = renderer.labelSize + (captionSize * 0.25f);

        // Rect for the captions
        final RectF leftRect = renderer.leftRect;
        // Captions sit inside the bounds, inset by the label size plus a quarter of the caption
        // height.
        leftRect.set(this.bounds);
        leftRect.inset(labelInset, labelInset);

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.ringColor);

        // The four captions are anchored at the corners of leftRect: top-left, top-right,
        // bottom-left, bottom-right.
        TextRenderer.drawAlignedText(this.orientationCaption,
                canvas,
                paint,
                leftRect.left,
                leftRect.top,
                2,
                captionSize,
                false);

        if (this.declination < 0)
        {
            TextRenderer.drawAlignedText(this.declinationWCaption,
                    canvas,
                    paint,
                    leftRect.right,
                    leftRect.top,
                    8,
                    captionSize,
                    false);
        }
        else
        {
            TextRenderer.drawAlignedText(this.declinationECaption,
                    canvas,
                    paint,
                    leftRect.right,
                    leftRect.top,
                    8,
                    captionSize,
                    false);
        }

        TextRenderer.drawAlignedText(this.magneticAccuracyCaption,
                canvas,
                paint,
                leftRect.left,
                leftRect.bottom,
                0,
                captionSize,
                false);

        TextRenderer.drawAlignedText(this.reciprocalCaption,
                canvas,
                paint,
                leftRect.right,
                leftRect.bottom,
                6,
                captionSize,
                false);

        // Gap between captions and values
        leftRect.inset(0, captionSize + (angleSize * 0.2f));
        // Top row of values, angleSize tall, just below the top captions.
        rightRect.set(leftRect);
        rightRect.bottom = rightRect.top + angleSize;
        rightRect.right = GeometryUtil.centerX(leftRect, 4, leftRect.left);

        // Colour shows whether the heading sensor is active.
        paint.setColor(isSensorActive() ? renderer.markWidth : renderer.markCount);

        TextRenderer.drawAlignedText(compassName,
                canvas,
                paint,
                leftRect.left,
                leftRect.top,
                2,
                angleSize,
                renderer.bold);

        // Declination goes in the right quarter of the row.
        rightRect.left = leftRect.right - leftRect.width() / 4f;
        rightRect.right = leftRect.right;

        paint.setColor(gnssActive ? renderer.markWidth : renderer.markCount);

        double displayDeclination;

        if (this.isDegrees())
        {
            displayDeclination = this.declination;
        }
        else
        {
            displayDeclination = GpsUtils.degreesToMils(this.declination);
        }

        // The sign is dropped because the W/E caption gives the direction. Degrees are scaled by
        // 100 before truncation, e.g. -3.456 -> 345.
        if (this.isDegrees())
        {
            renderer.font.draw(canvas,
                    paint,
                    rightRect,
                    (int) (Math.abs(displayDeclination * 100)),
                    1,
                    8,
                    2);
        }
        else
        {
            renderer.font.draw(canvas,
                    paint,
                    rightRect,
                    (int) (Math.abs(displayDeclination)),
                    1,
                    8,
                    0);
        }

        // Bottom row of values: its bottom edge is on leftRect.bottom and its height is angleSize.
        rightRect.top = leftRect.bottom;
        rightRect.bottom = rightRect.top;
        rightRect.top = (rightRect.bottom - angleSize);
        rightRect.left = leftRect.left;
        rightRect.right = GeometryUtil.centerX(leftRect, 4, leftRect.left);

        TextRenderer.drawClippedText(compassReading,
                canvas,
                paint,
                rightRect,
                renderer.markWidth,
                0,
                renderer.bold,
                false);

        // Reciprocal heading goes in the right quarter of the bottom row.
        rightRect.left = leftRect.right - leftRect.width() / 4f;
        rightRect.right = leftRect.right;

        paint.setColor(gnssActive ? renderer.markWidth : renderer.markCount);

        double displayReciprocal;

        if (this.isDegrees())
        {
            displayReciprocal = this.reciprocalHeading;
        }
        else
        {
            displayReciprocal = GpsUtils.degreesToMils(reciprocalHeading);
        }

        int displayDigits;

        // Three digits are enough for whole degrees up to 359. Mils need four.
        if (this.isDegrees())
        {
            displayDigits = 3;
        }
        else
        {
            displayDigits = 4;
        }

        // The cast truncates, e.g. 359.9 -> 359.
        renderer.font.draw(canvas,
                paint,
                rightRect,
                (int) (displayReciprocal),
                displayDigits,
                6,
                0);
    }
}
