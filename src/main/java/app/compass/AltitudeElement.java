/*
 * Turns each fix update into a whole-number altitude in the configured units and hands it, with
 * its caption, font, accent index and fix state, to the painter that draws it. matches keeps
 * hasFix and altitude from each FixStatus and returns true only when one of them changed. draw
 * then passes this object to the painter, which reads the values back through the getters.
 * Settings are read once in the constructor, so the unit and geoid choices stay fixed for the
 * element's life.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.options.FixStatus;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

public final class AltitudeElement extends BaseComponent implements Matcher, DialSource
{
    /**
     * Painter that receives this element in draw and reads its values through the getters.
     */
    public final IndicatorPainter renderer;
    public final String caption;
    public final ScaledNumberPainter textStyle;
    public final int alignment;
    public final int accentColourIndex;

    // configuration setting
    public final String altitudeUnits;
    /**
     * When true, geoidOffset is subtracted from the raw altitude before any unit conversion.
     */
    public final boolean useGeoid;

    // readings/state
    public boolean hasFix;
    public int altitude;

    public AltitudeElement(DateFormatCell renderer, Activity context, Bundle config)
    {
        super(config);
        this.renderer = renderer;
        alignment = config.getInt("alignment", 4);
        accentColourIndex = config.getInt("accent.colour.index", 4);
        altitudeUnits = config.getString("altitude.units", "metric");
        useGeoid = config.getBoolean("use.geoid", true);
        textStyle = new ScaledNumberPainter(GpsUtils.fontForKey(config.getString("display.font", "com.cytera.font.ascii")), 1.0F);
        // Only "metric" and "imperial" get a unit-specific caption; any other value falls back to
        // the plain altitude caption.
        switch (altitudeUnits)
        {
            case "metric":
                caption = context.getResources().getString(R.string.caption_altitude_meters);
                break;

            case "imperial":
                caption = context.getResources().getString(R.string.caption_altitude_feet);
                break;

            default:
                caption = context.getResources().getString(R.string.caption_altitude);
        }
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context)
    {
        super.draw(canvas, context);
        renderer.draw(canvas, context, this);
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
            // A change in fix state alone is enough to report a change, even when the update
            // carries no location.
            if(isFix!=hasFix)
            {
                hasFix = isFix;
                dirty = true;
            }

            if(newfix.hasLocation)
            {
                int altConv;
                // Any units value other than "imperial" keeps meters. For example, altitude 120.7
                // with geoidOffset 30.2 and useGeoid true gives 90.5, which the int cast truncates
                // to 90; a negative result such as -3.7 becomes -3.
                switch (altitudeUnits)
                {
                    case "imperial":
                        altConv = useGeoid? (int) GpsUtils.metersToFeet(newfix.altitude - newfix.geoidOffset) : (int) GpsUtils.metersToFeet(newfix.altitude);
                        break;

                    default:
                        altConv = useGeoid? (int) (newfix.altitude - newfix.geoidOffset) : (int) newfix.altitude;
                }
                // altitude starts at 0, so a first reading that also truncates to 0 is not
                // reported as a change.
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

    @Override
    public String getLabel()
    {
        return caption;
    }

    @Override
    public long value()
    {
        return (long) altitude;
    }

    @Override
    public boolean isActive()
    {
        return hasFix;
    }

}
