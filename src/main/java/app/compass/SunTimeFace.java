/*
 * Shows one sunrise or sunset time, picked by the variant, as hour, minute and second fields that
 * the shared renderer reads back through the getters. The constructor fixes the caption, the font
 * and the 12/24-hour and seconds options from the Bundle. matches takes FixStatus messages, keeps
 * sunUp equal to the fix flag, and recomputes the time only when the UTC day of the fix changes or
 * the position moves more than 0.01 degrees. draw delegates to the renderer, passing this object
 * as its data source.
 */
package app.compass;

import android.graphics.Canvas;
import android.os.Bundle;

import com.cytera.gpstest.MainActivity;
import com.google.android.gms.internal.measurement.v_2;

import java.util.Calendar;
import java.util.TimeZone;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.draw.SolarCalculator;
import app.options.FixStatus;
import app.util.GpsUtils;
import zh.cytera.gpstesu.R;

public final class SunTimeFace extends BaseComponent implements Matcher, OverlayConfig
{
	public final int alignment;
	public final String caption;
	public final v_2 font;
	public final boolean showSeconds;
	public final boolean twelveHour;
	public final Calendar calendar;
	public final SolarCalculator sunCalc;
	public final int variant; // 0=rise, 1=set
	public final int accentIndex;
	public final ConfigRenderer renderer;

	/**
	 * Mirrors the fix flag; isBlue returns it.
	 */
	public boolean sunUp;
	public boolean isAm;
	public int minute;
	public int second;
	public int hour;
	public double lat, lng;
	public int doy;

	public SunTimeFace(DateFormatCell cr, MainActivity ma, Bundle args, int v)
	{
		super(args);

		variant = v;

		renderer = cr;

		calendar = Calendar.getInstance();
		calendar.setTimeInMillis(0);
		sunCalc = new SolarCalculator();
		isAm = true;

		alignment = args.getInt("alignment", 4);
		accentIndex = args.getInt("accent.colour.index", 4);

		// The time.format key sets the 12-hour and seconds flags; an unknown value falls back to
		// 24-hour without seconds.
		String timeFormat = args.getString("time.format", "hh.mm.ss.24");

		font = new v_2(GpsUtils.fontForKey(args.getString("display.font", "com.cytera.font.ascii")));

		switch (timeFormat)
		{
		case "hh.mm.12":
			twelveHour = true;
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
		case "hh.mm.24":
			twelveHour = false;
			showSeconds = false;
			break;
		default:
			twelveHour = false;
			showSeconds = false;
			break;
		}

		// Variant 1 shows the sunset caption, and every other value shows the sunrise caption.
		switch (variant)
		{
		case 1:
			caption = ma.getResources().getString(R.string.caption_sunset);
			break;
		default:
			caption = ma.getResources().getString(R.string.caption_sunrise);
			break;
		}
	}

	@Override
	public final int getPaletteIndex()
	{
		return accentIndex;
	}

	@Override
	public final int getAlignment()
	{
		return alignment;
	}

	@Override
	public final boolean isBlue()
	{
		// Both branches return sunUp, so the variant makes no difference here.
		boolean flag;

		switch (variant)
		{
		case 0:
		default:
			flag = sunUp;
			break;
		case 1:
			flag = sunUp;
			break;
		}

		return flag;
	}

	@Override
	public final String getCaption()
	{
		return caption;
	}

	@Override
	public final void draw(Canvas canvas, LayoutContext lc)
	{
		switch (variant)
		{
		case 0:
		default:
			super.draw(canvas, lc);
			// The renderer pulls its values back through this object's getters.
			renderer.draw(canvas, lc, this);
			break;
		case 1:
			super.draw(canvas, lc);
			renderer.draw(canvas, lc, this);
			break;
		}
	}

	@Override
	public final void layout(float x, float y, float w, float h)
	{
		switch (variant)
		{
		case 0:
		default:
			super.layout(x, y, w, h);
			break;
		case 1:
			super.layout(x, y, w, h);
			break;
		}
	}

	@Override
	public final boolean matches(Object msg)
	{
		boolean redraw = false;

		switch (variant)
		{
		case 0:
			if (msg instanceof FixStatus)
			{
				FixStatus fs = (FixStatus) msg;

				// sunUp mirrors fs.hasFix and triggers a redraw whenever it flips.
				if (fs.hasFix != sunUp)
				{
					sunUp = fs.hasFix;
					redraw = true;
				}

				if (fs.hasLocation)
				{
					// Calculate with UTC time
					calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
					calendar.setTimeInMillis(fs.time);
					// The day of year is taken in UTC, the same frame as the solar calculation.
					int fixDOY = calendar.get(Calendar.DAY_OF_YEAR);

					double da = Math.abs(lat - fs.latitude);
					double dg = Math.abs(lng - fs.longitude);

					// If none of these changed, the hour, minute and second fields keep their
					// earlier values.
					if (doy != fixDOY || da > 0.01 || dg > 0.01)
					{
						lat = fs.latitude;
						lng = fs.longitude;
						doy = fixDOY;

						double sunrise = sunCalc.computeSunrise(lat, lng, doy, 0.0);

						// The result is split into UTC minutes of the day. For example, 375.5
						// minutes gives hour 6, minute 15 (0.2583 h * 60) and second 30.
						hour = (int) (sunrise / 60.0);
						minute = (int) ((sunrise / 60.0 - (int) (sunrise / 60.0)) * 60.0);
						second = (int) (((sunrise / 60.0 - hour) * 60.0 - minute) * 60.0);

						// These fields are written onto the UTC calendar for the fix's day, so
						// getTimeInMillis gives the sunrise instant.
						calendar.set(Calendar.HOUR_OF_DAY, hour);
						calendar.set(Calendar.MINUTE, minute);
						calendar.set(Calendar.SECOND, second);
						calendar.set(Calendar.MILLISECOND, 0);

						long timeMillis = calendar.getTimeInMillis();

						// Reading the same instant in the default zone turns the UTC time into
						// local wall-clock fields.
						calendar.setTimeZone(TimeZone.getDefault());
						calendar.setTimeInMillis(timeMillis);

						// Calendar.HOUR is 0 to 11, so in 12-hour mode noon and midnight show as
						// 0, and isAm tells the two apart.
						hour = twelveHour ? calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR_OF_DAY);
						minute = calendar.get(Calendar.MINUTE);
						second = calendar.get(Calendar.SECOND);
						isAm = calendar.get(Calendar.AM_PM) == Calendar.AM;
						redraw = true;
					}
				}
			}
			break;
		// Every variant other than 0 takes this branch and computes the sunset.
		default:
			if (msg instanceof FixStatus)
			{
				FixStatus fs = (FixStatus) msg;

				if (fs.hasFix != sunUp)
				{
					sunUp = fs.hasFix;
					redraw = true;
				}

				if (fs.hasLocation)
				{
					// Calculate with UTC time
					calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
					calendar.setTimeInMillis(fs.time);
					int fixDOY = calendar.get(Calendar.DAY_OF_YEAR);

					double da = Math.abs(lat - fs.latitude);
					double dg = Math.abs(lng - fs.longitude);

					if (doy != fixDOY || da > 0.01 || dg > 0.01)
					{
						lat = fs.latitude;
						lng = fs.longitude;
						doy = fixDOY;

						double sunset = sunCalc.computeSunset(lat, lng, doy, 0.0);

						hour = (int) (sunset / 60.0);
						minute = (int) ((sunset / 60.0 - hour) * 60.0);
						second = (int) (((sunset / 60.0 - hour) * 60.0 - minute) * 60.0);

						calendar.set(Calendar.HOUR_OF_DAY, hour);
						calendar.set(Calendar.MINUTE, minute);
						calendar.set(Calendar.SECOND, second);
						calendar.set(Calendar.MILLISECOND, 0);

						long timeMillis = calendar.getTimeInMillis();

						calendar.setTimeZone(TimeZone.getDefault());
						calendar.setTimeInMillis(timeMillis);
						hour = twelveHour ? calendar.get(Calendar.HOUR) : calendar.get(Calendar.HOUR_OF_DAY);
						minute = calendar.get(Calendar.MINUTE);
						second = calendar.get(Calendar.SECOND);
						isAm = calendar.get(Calendar.AM_PM) == Calendar.AM;
						redraw = true;
					}
				}
			}
			break;
		}

		return redraw;
	}

	@Override
	public final boolean isAm()
	{
		boolean flag;

		switch (variant)
		{
		case 0:
		default:
			flag = isAm;
			break;
		case 1:
			flag = isAm;
			break;
		}

		return flag;
	}

	@Override
	public final boolean isClockMode()
	{
		// Returns the seconds flag from the time format.
		return showSeconds;
	}

	@Override
	public final boolean is12HrFormat()
	{
		return twelveHour;
	}

	@Override
	public final int isDisabled()
	{
		int i;

		switch (variant)
		{
		case 0:
		default:
			// Returns the minute of the computed time, whatever the variant.
			i = minute;
			break;
		case 1:
			i = minute;
			break;
		}

		return i;
	}

	@Override
	public final int getMode()
	{
		int i;

		switch (variant)
		{
		case 0:
		default:
			i = second;
			break;
		case 1:
			i = second;
			break;
		}

		return i;
	}

	@Override
	public final int isDoublePoint()
	{
		int i;

		switch (variant)
		{
		case 0:
		default:
			i = hour;
			break;
		case 1:
			i = hour;
			break;
		}

		return i;
	}

	@Override
	public final v_2 getFont()
	{
		return font;
	}
}
