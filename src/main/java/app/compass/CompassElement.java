/*
 * Displays a heading in one of two forms, picked by the constructor used. The three-argument form
 * sets viewType 0 and lets the ScaleDial owner draw a scale. The four-argument form sets viewType
 * 1 and draws a compass rose itself, using the owner's rectangle, colours and sizes. Captions are
 * chosen once at construction from isTrueNorth and isDegrees. value reports lastHeading in degrees
 * or converted to mils.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.ScaleDial;
import app.config.LayoutContext;
import app.coordinate.CompassRoseLabeler;
import app.coordinate.ScaledNumberPainter;
import app.icon.TextRenderer;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

public final class CompassElement extends HeadingModel implements OrientationSource {
    /**
     * 0 for the scale form and 1 for the rose form. draw treats any value other than 0 as the
     * rose.
     */
    public final int viewType;
    public final int alignment;
    public final int accentColourIndex;
    public final String headingCaption;
    public final String unitsCaption;
    /**
     * Holds a ScaledNumberPainter in the scale form and a CompassRoseLabeler in the rose form. It
     * is declared as Object and cast where used.
     */
    public final Object fontStyle;
    public final ScaleDial owner;

    public CompassElement(ScaleDial scaleDial, Activity activity, Bundle bundle) {
        super(bundle);
        this.viewType = 0;
        this.owner = scaleDial;
        // Alignment is fixed at 4 in both forms. The bundle's alignment key is not read.
        this.alignment = 4;
        this.accentColourIndex = bundle.getInt("accent.colour.index", 4);
        this.fontStyle = new ScaledNumberPainter(GpsUtils.fontForKey(bundle.getString("display.font", "com.cytera.font.ascii")), 1.0f);
        if (isTrueNorth()) {
            this.headingCaption = activity.getResources().getString(R.string.caption_heading_true);
        } else {
            this.headingCaption = activity.getResources().getString(R.string.caption_heading_magnetic);
        }
        if (isDegrees()) {
            this.unitsCaption = activity.getResources().getString(R.string.caption_units_degrees);
        } else {
            this.unitsCaption = activity.getResources().getString(R.string.caption_units_mils);
        }
    }

    /**
     * Rose form. fontStyle is a CompassRoseLabeler, so getUnits's cast fails for objects
     * built here.
     */
    public CompassElement(ScaleDial scaleDial, Activity activity, Bundle bundle, int kind) {
        super(bundle);
        this.viewType = 1;
        this.owner = scaleDial;
        this.alignment = 4;
        this.accentColourIndex = bundle.getInt("accent.colour.index", 4);
        this.headingCaption = activity.getResources().getString(R.string.caption_orientation);
        if (isTrueNorth()) {
            this.unitsCaption = activity.getResources().getString(R.string.caption_true);
        } else {
            this.unitsCaption = activity.getResources().getString(R.string.caption_magnetic);
        }
        this.fontStyle = new CompassRoseLabeler(GpsUtils.fontForKey(bundle.getString("display.font", "com.cytera.font.ascii")), 0);
    }

    @Override
    public final int getAccentIndex() {
        return this.accentColourIndex;
    }

    @Override
    public final int getSize() {
        return this.alignment;
    }

    @Override
    public final ScaledNumberPainter getUnits() {
        return (ScaledNumberPainter) this.fontStyle;
    }

    @Override
    public final int getMode() {
        int i;
        int i3;
        // 3 for degrees and 4 for mils, the same isDegrees split that picks unitsCaption.
        if (isDegrees()) {
            i = 7 >> 3;
            i3 = 3;
        } else {
            i3 = 4;
        }
        return i3;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext layoutContext) {
        switch (this.viewType) {
            case 0:
                super.draw(canvas, layoutContext);
                this.owner.drawScale(canvas, layoutContext, this);
                return;
            default:
                super.draw(canvas, layoutContext);
                ScaleDial scaleDial = this.owner;
                scaleDial.getClass();
                boolean showBackground = this.pressed;
                // scaleDial.bounds is reused as working space. It is overwritten on every draw,
                // first with this element's bounds and later with the inscribed square.
                RectF rectF = scaleDial.bounds;
                RectF rectF2 = this.bounds;
                if (showBackground) {
                    rectF.set(rectF2);
                    float f = scaleDial.radius;
                    rectF.inset(f, f);
                    layoutContext.paint.setStyle(Paint.Style.FILL);
                    Paint paint = layoutContext.paint;
                    paint.setColor(scaleDial.highlightColor);
                    float f2 = scaleDial.innerInset;
                    canvas.drawRoundRect(rectF, f2, f2, paint);
                }
                // paint, paint2 and paint3 are all the same layoutContext.paint, so each step sets
                // its own style and colour before drawing.
                Paint paint2 = layoutContext.paint;
                rectF.set(rectF2);
                float f3 = scaleDial.radius * 4.0f;
                rectF.inset(f3, f3);
                // Radius from the shorter side
                boolean zHeight = rectF.height() > rectF.width();
                float fWidth = rectF.height();
                if (zHeight) {
                    fWidth = rectF.width();
                }
                // With a 200 by 120 rectangle after the inset, the radius f4 is 60 and the caption
                // size f6 is 7.2.
                float f4 = fWidth / 2.0f;
                float centreX = GeometryUtil.centerX(rectF, 2.0f, rectF.left);
                float centreY = GeometryUtil.centerY(rectF, 2.0f, rectF.top);
                float f6 = f4 * 0.12f;
                paint2.setStrokeWidth(0.0f);
                paint2.setStyle(Paint.Style.FILL);
                paint2.setColor(scaleDial.dialColor);
                canvas.drawCircle(centreX, centreY, f4, paint2);
                paint2.setColor(scaleDial.ringColor);
                // The ring-coloured disk is 3% smaller, so only a thin band of dialColor shows at
                // the edge. With f4 at 60, f7 is 58.2.
                float f7 = f4 - 0.03f * f4;
                canvas.drawCircle(centreX, centreY, f7, paint2);
                // Square inscribed in the inner circle
                float fSqrt = (float) Math.sqrt(Math.pow(f7 * 2.0f, 2.0d) / 2.0d);
                // The side is f7 times the square root of 2. With f7 at 58.2 it is about 82.3, so
                // the rectangle spans about 41.2 on each side of the centre.
                rectF.left = centreX - (fSqrt / 2.0f);
                rectF.right = (fSqrt / 2.0f) + centreX;
                rectF.top = centreY - (fSqrt / 2.0f);
                rectF.bottom = (fSqrt / 2.0f) + centreY;
                paint2.setColor(scaleDial.tickColor);
                String heading = headingCaption;
                float f8 = rectF.top;
                String str = unitsCaption;
                TextRenderer.drawAlignedText(heading, canvas, paint2, centreX, f8, 5, f6, false);
                TextRenderer.drawAlignedText(str, canvas, paint2, centreX, rectF.bottom, 3, f6, false);
                float f9 = (2.0f * f6) / 1.0f;
                // The square shrinks vertically by twice the caption size, 14.4 in the example, so
                // the rose label sits between the two captions.
                rectF.inset(0.0f, f9);
                Paint paint3 = layoutContext.paint;
                if (isSensorActive()) {
                    // accentColourIndex comes straight from the bundle and indexes
                    // scaleDial.palette without a range check, so it must be a valid index.
                    paint3.setColor(scaleDial.palette[accentColourIndex]);
                } else {
                    paint3.setColor(scaleDial.needleColor);
                }
                ((CompassRoseLabeler) fontStyle).drawLabel(canvas, paint3, rectF, lastHeading, alignment);
                return;
        }
    }

    /**
     * getTitle returns unitsCaption and getValueText returns headingCaption. In the rose form
     * these are the true or magnetic caption and the orientation caption.
     */
    @Override
    public final String getTitle() {
        return this.unitsCaption;
    }

    @Override
    public final void layout(float f, float f2, float f3, float f4) {
        switch (this.viewType) {
            case 0:
                super.layout(f, f2, f3, f4);
                return;
            default:
                super.layout(f, f2, f3, f4);
                return;
        }
    }

    @Override
    public final String getValueText() {
        return this.headingCaption;
    }

    @Override
    public final long value() {
        double lastHeading;
        if (isDegrees()) {
            lastHeading = this.lastHeading;
        } else {
            lastHeading = GpsUtils.degreesToMils(this.lastHeading);
        }
        // Both branches truncate to an int, so a heading of 359.9 degrees reports 359.
        return (int) lastHeading;
    }
}
