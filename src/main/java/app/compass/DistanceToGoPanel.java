/*
 * Shows the distance to the navigation target as a numeric readout drawn by an IndicatorPainter.
 * The constructor reads the unit system, alignment, accent colour and digit font from the widget's
 * bundle and picks a matching caption. draw lets the inherited TargetBearing part draw first, then
 * hands this object to the painter, which reads the value, caption, font and other settings back
 * through the DialSource getters. The distance comes from inherited state and is converted on each
 * value() call.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

/**
 * Distance to the navigation target in kilometres, statute miles or nautical miles (two
 * decimals), drawn by the shared IndicatorPainter.
 */
public final class DistanceToGoPanel extends TargetBearing implements DialSource {
    public final IndicatorPainter owner;
    public final String distanceUnits;
    public final String caption;
    public final ScaledNumberPainter font;
    public final int alignment;
    public final int accentIndex;

    public DistanceToGoPanel(DateFormatCell cell, Activity activity, Bundle bundle) {
        super(bundle);
        this.owner = cell;
        this.alignment = bundle.getInt("alignment", 4);
        this.accentIndex = bundle.getInt("accent.colour.index", 4);
        this.distanceUnits = bundle.getString("distance.units", "metric");
        this.font = new ScaledNumberPainter(GpsUtils.fontForKey(bundle.getString("display.font", "com.cytera.font.ascii")), 1.0f);
        // Units "metric" get the kilometre caption and both nautical settings the nautical-mile
        // caption. Any other string, imperial or unknown, falls to statute miles, the same split
        // that value() uses.
        switch (distanceUnits) {
            case "metric":
                caption = activity.getResources().getString(R.string.caption_distance_to_go_kilometers);
                break;
            case "nautical.imperial":
            case "nautical.metric":
                caption = activity.getResources().getString(R.string.caption_distance_to_go_nautical_miles);
                break;
            default:
                caption = activity.getResources().getString(R.string.caption_distance_to_go_miles);
                break;
        }
    }

    /**
     * The inherited drawing runs first, so the painter's readout lies on top of it.
     */
    @Override
    public final void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);
        owner.draw(canvas, context, this);
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);
    }

    /**
     * The distance in hundredths of the chosen unit, e.g. 12345 m metric gives 1234 (12.34 km).
     */
    @Override
    public final long value() {
        // Metres are divided by 1000, 1852 or 1609.344 and the cast truncates toward zero. For
        // example, 5000 m in statute miles is 3.1069, giving 310 (3.10 mi), and 1852 m nautical
        // gives 100.
        double units;
        switch (distanceUnits) {
            case "metric":
                units = distance / 1000.0;
                break;
            case "nautical.imperial":
            case "nautical.metric":
                units = distance / 1852.0;
                break;
            default:
                units = distance / 1609.344;
                break;
        }
        return (long) (units * 100.0);
    }

    @Override
    public final boolean isActive() {
        return gnssActive;
    }

    @Override
    public final int getMode() {
        return 1;
    }

    /**
     * The bundle's alignment code, default 4, is what the painter receives through getSize.
     */
    @Override
    public final int getSize() {
        return alignment;
    }

    @Override
    public final ScaledNumberPainter getUnits() {
        return font;
    }

    @Override
    public final String getLabel() {
        return caption;
    }

    /**
     * The count 2 matches value() being given in hundredths.
     */
    @Override
    public final int getCount() {
        return 2;
    }

    @Override
    public final int getAccentIndex() {
        return accentIndex;
    }
}
