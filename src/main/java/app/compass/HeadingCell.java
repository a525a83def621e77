/*
 * Supplies a heading reading to its owner cell in one of two forms. The three-argument constructor
 * (kind 0) builds a heading cell captioned by true or magnetic north and by degrees or mils. Its
 * drawing is done by owner.draw, which uses this cell as the data source through the getters and
 * value(). The four-argument constructor (kind 1) builds an orientation cell that draws its frame,
 * caption and compass label through the owner's DateFormatCell methods, using lastHeading. Layout
 * is the base class's in both kinds.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.coordinate.CompassRoseLabeler;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

public final class HeadingCell extends HeadingModel implements DialSource {
    /**
     * 0 or 1, fixed by which constructor ran; it selects the drawing path in draw().
     */
    public final int kind;
    public final IndicatorPainter owner;
    public final int alignment;
    public final int accentIndex;
    public final String caption;
    /**
     * A ScaledNumberPainter for kind 0 and a CompassRoseLabeler for kind 1. draw casts it to
     * CompassRoseLabeler for kind 1, and getUnits casts it to ScaledNumberPainter.
     */
    public final Object font;

    public HeadingCell(DateFormatCell cell, Activity activity, final Bundle c) {
        super(c);
        this.kind = 0;
        this.owner = cell;

        this.alignment = c.getInt("alignment", 4);
        this.accentIndex = c.getInt("accent.colour.index", 4);
        this.font = new ScaledNumberPainter(GpsUtils.fontForKey(c.getString("display.font", "com.cytera.font.ascii")), 1.0F);

        // isTrueNorth and isDegrees come from HeadingModel and are called after super(c); together
        // they choose one of four captions.
        if (this.isTrueNorth())
        {
            if (this.isDegrees())
            {
                this.caption = activity.getResources().getString(R.string.caption_heading_degrees_true);
            }
            else
            {
                this.caption = activity.getResources().getString(R.string.caption_heading_mils_true);
            }
        }
        else
        {
            if (this.isDegrees())
            {
                this.caption = activity.getResources().getString(R.string.caption_heading_degrees_magnetic);
            }
            else
            {
                this.caption = activity.getResources().getString(R.string.caption_heading_mils_magnetic);
            }
        }
    }

    /**
     * The int argument is not read; it only tells this constructor apart from the kind-0 one.
     */
    public HeadingCell(DateFormatCell cell, Activity activity, final Bundle c, int unused) {
        super(c);
        this.kind = 1;
        this.owner = cell;

        this.alignment = c.getInt("alignment", 4);
        this.accentIndex = c.getInt("accent.colour.index", 4);
        this.caption = activity.getResources().getString(R.string.caption_orientation);
        this.font = new CompassRoseLabeler(GpsUtils.fontForKey(c.getString("display.font", "com.cytera.font.ascii")),
                0);
    }

    @Override
    public final int getAccentIndex() {
        return accentIndex;
    }

    @Override
    public final int getSize() {
        // Returns the alignment setting, which defaults to 4.
        return alignment;
    }

    @Override
    public final String getLabel() {
        return caption;
    }

    @Override
    public final ScaledNumberPainter getUnits() {
        return (ScaledNumberPainter) font;
    }

    @Override
    public final int getMode() {
        // 3 for degrees, 4 for mils.
        return isDegrees() ? 3 : 4;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void draw(Canvas c, LayoutContext lc) {
        switch (kind) {
        case 0: {
            super.draw(c, lc);
            owner.draw(c, lc, this);
            return;
        }
        default: {
            super.draw(c, lc);

            DateFormatCell dfc = (DateFormatCell) owner;
            RectF r = dfc.bounds;
            // bounds is the owner's scratch rectangle. It is overwritten on each draw before the
            // frame and the label use it.
            r.set(this.bounds);
            dfc.drawFrame(c, lc.paint, this.pressed);
            Paint p = lc.paint;
            dfc.drawLabel(c, p, caption);
            // The accent colour from the owner's palette is used while isSensorActive() is true;
            // otherwise the colour is fillColor2.
            int colour = (isSensorActive()) ? dfc.palette[accentIndex] : dfc.fillColor2;
            p.setColor(colour);
            ((CompassRoseLabeler) font).drawLabel(c, p, r, lastHeading, alignment);
            return;
        }
        }
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        switch (kind) {
        case 0: {
            super.layout(left, top, right, bottom);
            return;
        }
        default: {
            super.layout(left, top, right, bottom);
            return;
        }
        }
    }

    @Override
    public final long value() {
        // Mils go through GpsUtils.degreesToMils. In either unit the cast truncates toward zero, so
        // a heading of 359.9 reads 359.
        return (int) ((isDegrees()) ? lastHeading : GpsUtils.degreesToMils(lastHeading));
    }
}
