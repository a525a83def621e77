/*
 * Turns each fix update into a whole-number altitude, like a numeric altitude element, but draws
 * it as a scale. It gives the ScaleDial a fixed caption, a long units label, the value and the fix
 * state, and the dial reads them back from this object. matches keeps hasFix and altitude from
 * each FixStatus and reports true only when either changed. draw then hands this object to
 * renderer.drawScale. Settings are read once when the element is constructed.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.ScaleDial;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.options.FixStatus;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

public final class AltitudeUnitsElement extends BaseComponent implements Matcher, OrientationSource
{
    public final ScaleDial renderer;
    public final String caption;
    public final String unitsLabel;
    public final ScaledNumberPainter textStyle;
    public final int alignment;
    public final int accentColourIndex;

    // configuration setting
    public final String altitudeUnits;
    public final boolean useGeoid;

    // readings/state
    public boolean hasFix;
    public int altitude;

    public AltitudeUnitsElement(ScaleDial renderer, Activity context, Bundle config)
    {
        super(config);
        this.renderer = renderer;
        // Alignment is fixed at 4 here rather than read from config, so an "alignment" entry in
        // the bundle has no effect on this element.
        alignment = 4;
        accentColourIndex = config.getInt("accent.colour.index", 4);
        altitudeUnits = config.getString("altitude.units", "metric");
        useGeoid = config.getBoolean("use.geoid", true);
        textStyle = new ScaledNumberPainter(GpsUtils.fontForKey(config.getString("display.font", "com.cytera.font.ascii")), 1.0F);

        caption = context.getResources().getString(R.string.caption_altitude);
        // Only "metric" selects the meters label; every other value, including "imperial", selects
        // the feet label.
        switch (altitudeUnits)
        {
            case "metric":
                unitsLabel = context.getResources().getString(R.string.caption_units_meters_long);
                break;

            default:
                unitsLabel = context.getResources().getString(R.string.caption_units_feet_long);
        }
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context)
    {
        super.draw(canvas, context);
        renderer.drawScale(canvas, context, this);
    }

    @Override
    public void layout(float xLeft, float yTop, float xRight, float yBottom)
    {
        super.layout(xLeft, yTop, xRight, yBottom);
    }

    @Override
    public boolean matches(Object data)
    {
        boolean dirty = false;

        if(data instanceof FixStatus)
        {
            FixStatus newfix = (FixStatus) data;

            boolean isFix = newfix.hasFix;
            // A fix-state change marks the element dirty even if the update carries no location.
            if(isFix!=hasFix)
            {
                hasFix = isFix;
                dirty = true;
            }

            if(newfix.hasLocation)
            {
                int altConv;
                // With "imperial" and useGeoid, the geoid offset is subtracted in meters first.
                // The result is then converted to feet and truncated toward zero by the int cast.
                // Without useGeoid the raw altitude is converted directly.
                switch (altitudeUnits)
                {
                    case "imperial":
                        altConv = useGeoid? (int) GpsUtils.metersToFeet(newfix.altitude - newfix.geoidOffset) : (int) GpsUtils.metersToFeet(newfix.altitude);
                        break;

                    default:
                        altConv = useGeoid? (int) (newfix.altitude - newfix.geoidOffset) : (int) newfix.altitude;
                }
                // Comparing with the stored value avoids reporting a change when the truncated
                // altitude did not move. A first reading of 0 matches the initial value, so it is
                // not flagged.
                if (altConv != altitude)
                {
                    altitude = altConv;
                    dirty = true;
                }
            }
        }

        return dirty;
    }

    @Override
    public ScaledNumberPainter getUnits()
    {
        return textStyle;
    }

    @Override
    public int getAccentIndex()
    {
        return accentColourIndex;
    }

    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public int getMode()
    {
        return 1;
    }

    @Override
    public int getSize()
    {
        return alignment;
    }

    /**
     * Returns the fixed caption, not a formatted value.
     */
    @Override
    public String getValueText()
    {
        return caption;
    }

    @Override
    public long value()
    {
        return (long) altitude;
    }

    /**
     * Returns the long units label chosen in the constructor.
     */
    @Override
    public String getTitle()
    {
        return unitsLabel;
    }

    @Override
    public boolean isActive()
    {
        return hasFix;
    }

}
