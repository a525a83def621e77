/*
 * Keeps an hour, minute, second and AM/PM reading taken from the time in each fix update, in
 * either the device's local zone or UTC depending on variant. matches runs FixStatus.time through
 * a shared Calendar and applies the 12- or 24-hour setting. It returns true only when a shown
 * field or the fix state changed. draw then passes this object to the renderer, which reads the
 * fields back through the getters. The variant only chooses the time zone, the caption and which
 * formats are recognised; drawing, layout and every getter behave the same for both.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.config.LayoutContext;
import app.options.FixStatus;
import app.util.GpsUtils;

import com.google.android.gms.internal.measurement.v_2;

import java.util.Calendar;
import java.util.TimeZone;

import zh.cytera.gpstesu.R;

public final class ClockElement extends BaseComponent implements Matcher, OverlayConfig
{
    public final ConfigRenderer renderer;
    public final v_2 textStyle;
    public final String caption;
    public final int alignment;
    public final int accentColourIndex;

    /**
     * Reused on every update; its zone is set each time before fields are read.
     */
    public final Calendar calendar = Calendar.getInstance();

    /**
     * In the constructor, any value other than VARIANT_UTC takes the local-time path, while
     * matches treats every value other than VARIANT_LOCAL as UTC.
     */
    public final int variant;

    final static int VARIANT_LOCAL = 0;
    final static int VARIANT_UTC = 1;

    // configuration settings
    public boolean twelveHour;
    public boolean showSeconds;

    // readings/state
    public boolean hasFix;
    public boolean isAm;
    /**
     * second stays 0 while seconds are hidden, because matches only stores it when showSeconds is
     * set.
     */
    public int hour, minute, second;

    public ClockElement(ConfigRenderer renderer, Activity context, Bundle configuration, int variant)
    {
        super(configuration);
        this.variant = variant;
        if(variant!=VARIANT_UTC)
        {
            this.renderer = renderer;
            // Starting from epoch and AM means a first update whose fields match these zero values
            // is seen as unchanged.
            calendar.setTimeInMillis(0);
            isAm = true;
            alignment = configuration.getInt("alignment", 4);
            accentColourIndex = configuration.getInt("accent.colour.index", 4);
            String displayFormat = configuration.getString("time.format", "hh.mm.ss.24");
            textStyle = new v_2(GpsUtils.fontForKey(configuration.getString("display.font", "com.cytera.font.ascii")));
            // "hh.mm.12" has no case here and lands in the default. That gives the same 12-hour,
            // no-seconds result as any unrecognised format.
            switch(displayFormat)
            {
                case "hh.mm.24":
                    twelveHour = false;
                    showSeconds = false;
                    break;
                case "hh.mm.ss.12":
                    twelveHour = true;
                    showSeconds = true;
                    break;
                case "hh.mm.ss.24":
                    twelveHour = false;
                    showSeconds = true;
                    break;
                default:
                    twelveHour = true;
                    showSeconds = false;
            }
            caption = context.getResources().getString(R.string.caption_time_local);
        }
        else
        {
            this.renderer = renderer;
            calendar.setTimeInMillis(0);
            isAm = true;
            alignment = configuration.getInt("alignment", 4);
            accentColourIndex = configuration.getInt("accent.colour.index", 4);
            String displayFormat = configuration.getString("time.format", "hh.mm.ss.24");
            textStyle = new v_2(GpsUtils.fontForKey(configuration.getString("display.font", "com.cytera.font.ascii")));
            switch(displayFormat)
            {
                case "hh.mm.12":
                    twelveHour = true;
                    showSeconds = false;
                    break;
                case "hh.mm.24":
                    twelveHour = false;
                    showSeconds = false;
                    break;
                case "hh.mm.ss.12":
                    twelveHour = true;
                    showSeconds = true;
                    break;
                case "hh.mm.ss.24":
                    twelveHour = false;
                    showSeconds = true;
                    break;
                default:
                    // unknown formats leave both flags unset
                    break;
            }
            caption = context.getResources().getString(R.string.caption_time_utc);
        }
    }

    @Override
    public boolean matches(Object data)
    {
        boolean dirty = false;

        if(data instanceof FixStatus)
        {
            switch (variant)
            {
                case VARIANT_LOCAL:

                    FixStatus newfixLocal = (FixStatus) data;
                    if (newfixLocal.hasFix != this.hasFix)
                    {
                        this.hasFix = newfixLocal.hasFix;
                        dirty = true;
                    }
                    if (newfixLocal.hasLocation)
                    {
                        // The zone is set after the instant; Calendar recomputes its fields from
                        // the stored instant on the next get, so the fields reflect local time.
                        calendar.setTimeInMillis(newfixLocal.time);
                        calendar.setTimeZone(TimeZone.getDefault());
                        // In 12-hour mode HOUR runs 0 to 11, so 0 is shown as 12. For example,
                        // 00:30 gives hour 12 with isAm true, and 13:05 gives hour 1 with isAm
                        // false; in 24-hour mode 13:05 gives 13.
                        int hhChk = twelveHour ? calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR_OF_DAY);
                        int mmChk = calendar.get(Calendar.MINUTE);
                        int ssChk = calendar.get(Calendar.SECOND);
                        boolean ampmChk = calendar.get(Calendar.AM_PM)==Calendar.AM;
                        // Seconds only count toward a change when they are shown, so a minute-only
                        // clock reports a change once per minute rather than on every update.
                        if ((showSeconds && ssChk != second) || hhChk != hour || mmChk != minute || ampmChk != isAm)
                        {
                            hour = hhChk;
                            minute = mmChk;
                            if (showSeconds)
                            {
                                second = ssChk;
                            }
                            isAm = ampmChk;
                            dirty = true;
                        }
                    }
                    break;

                default:

                    FixStatus newfix = (FixStatus) data;
                    if (newfix.hasFix != this.hasFix)
                    {
                        this.hasFix = newfix.hasFix;
                        dirty = true;
                    }
                    if (newfix.hasLocation)
                    {
                        calendar.setTimeInMillis(newfix.time);
                        // Same conversion as the local branch but with the UTC zone, so the
                        // readings follow UTC whatever the device setting.
                        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                        int hhChk = twelveHour ? calendar.get(Calendar.HOUR) == 0 ? 12 : calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR_OF_DAY);
                        int mmChk = calendar.get(Calendar.MINUTE);
                        int ssChk = calendar.get(Calendar.SECOND);
                        boolean ampmChk = calendar.get(Calendar.AM_PM)==Calendar.AM;
                        if ((showSeconds && ssChk != second) || hhChk != hour || mmChk != minute || ampmChk != isAm)
                        {
                            hour = hhChk;
                            minute = mmChk;
                            if (showSeconds)
                            {
                                second = ssChk;
                            }
                            isAm = ampmChk;
                            dirty = true;
                        }
                    }

            }
        }

        return dirty;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context)
    {
        // Both variants draw the same way: the base component first, then the renderer on top,
        // using this object's getters.
        switch (variant)
        {
            case VARIANT_LOCAL:
                super.draw(canvas, context);
                renderer.draw(canvas, context, this);
                break;
            default:
                super.draw(canvas, context);
                renderer.draw(canvas, context, this);
        }
    }

    @Override
    public void layout(float xLeft, float yTop, float xRight, float yBottom)
    {
        switch (variant)
        {
            case VARIANT_LOCAL:
                super.layout(xLeft, yTop, xRight, yBottom);
                break;
            default:
                super.layout(xLeft, yTop, xRight, yBottom);
        }
    }

    @Override
    public v_2 getFont()
    {
        return textStyle;
    }

    @Override
    public int getPaletteIndex()
    {
        return accentColourIndex;
    }

    @Override
    public int getAlignment()
    {
        return alignment;
    }

    @Override
    public String getCaption()
    {
        return caption;
    }

    /**
     * Returns the stored second, which remains 0 whenever seconds are hidden.
     */
    @Override
    public int getMode()
    {
        // Seconds
        switch (variant)
        {
            case VARIANT_LOCAL:
                return second;
            default:
                return second;
        }
    }

    @Override
    public int isDisabled()
    {
        // Minutes
        switch (variant)
        {
            case VARIANT_LOCAL:
                return minute;
            default:
                return minute;
        }
    }

    @Override
    public int isDoublePoint()
    {
        // Hours
        switch (variant)
        {
            case VARIANT_LOCAL:
                return hour;
            default:
                return hour;
        }
    }

    /**
     * Set once in the constructor from time.format; in the UTC variant an unrecognised format
     * leaves it at false.
     */
    @Override
    public boolean is12HrFormat()
    {
        // Twelve Hour Format ?
        switch (variant)
        {
            case VARIANT_LOCAL:
                return twelveHour;
            default:
                return twelveHour;
        }
    }

    @Override
    public boolean isClockMode()
    {
        // Seconds shown ?
        switch (variant)
        {
            case VARIANT_LOCAL:
                return showSeconds;
            default:
                return showSeconds;
        }
    }

    /**
     * Mirrors the fix state last seen in matches, which is updated even on updates without a
     * location.
     */
    @Override
    public boolean isBlue()
    {
        // GPS fix available ?
        switch (variant)
        {
            case VARIANT_LOCAL:
                return hasFix;
            default:
                return hasFix;
        }
    }

    /**
     * isAm is computed in both 12- and 24-hour modes, so it holds a valid value whichever format
     * is active.
     */
    @Override
    public boolean isAm()
    {
        // AM ?
        switch (variant)
        {
            case VARIANT_LOCAL:
                return isAm;
            default:
                return isAm;
        }
    }
}
