/*
 * Converts between a Julian day number and a calendar date with time of day. One constructor
 * splits a day number into these fields, the other takes the fields directly, and toJulianDay
 * rebuilds the day number from them.
 */
package app.location2;

// Calendar date and time for a Julian day number
public final class JulianDate
{
	public final int year;
	public final int month;
	public final int day;
	public final int hour;
	public final int minute;
	public final int second;

	public JulianDate(double julian)
	{
		// Julian days start at noon, so adding 0.5 makes the integer part the civil day and the
		// fraction the time of day; for example, 2451545.0 gives 2000-01-01 12:00:00.
		double jd = julian + 0.5d;
		double jdZ = Math.floor(jd);
		double jdF = jd - jdZ;
		if(!(jdZ < 2299161.0d))
		{
			double alpha = Math.floor((jdZ - 1867216.25d) / 36524.25d);
			jdZ = jdZ + 1.0d + alpha - Math.floor(alpha / 4.0d);
		}
		double jdB = jdZ + 1524.0d;
		double jdC = Math.floor((jdB - 122.1d) / 365.25d);
		double jdD = jdB - Math.floor(365.25d * jdC);
		double jdE = Math.floor(jdD / 30.6001d);
		double dayWithFraction = jdD - Math.floor(30.6001d * jdE) + jdF;
		this.day = (int) dayWithFraction;
		// E counts months from March, so 14 and 15 become January and February of the following
		// year, which is why months 1 and 2 subtract the smaller year offset.
		this.month = (int) (jdE < 14.0d ? jdE - 1.0d : jdE - 13.0d);
		this.year = (int) (jdC - (this.month > 2 ? 4716.0d : 4715.0d));
		double hours = Math.floor((dayWithFraction - Math.floor(dayWithFraction)) * 24.0d);
		double fraction = dayWithFraction - Math.floor(dayWithFraction);
		double hourPart = hours / 24.0d;
		double minutes = Math.floor((fraction - hourPart) * 1440.0d);
		double seconds = (dayWithFraction - Math.floor(dayWithFraction) - hourPart - minutes / 1440.0d) * 86400.0d;
		this.hour = (int) hours;
		this.minute = (int) minutes;
		this.second = (int) seconds;
	}

	public JulianDate(int year, int month, int day, int hour, int minute, int second)
	{
		this.year = year;
		this.month = month;
		this.day = day;
		this.hour = hour;
		this.minute = minute;
		this.second = second;
	}

	public final double toJulianDay()
	{
		long m = this.month;
		long y = this.year;
		double d = ((this.second / 60.0d + this.minute) / 60.0d + this.hour) / 24.0d + this.day;
		// January and February count as months 13 and 14 of the prior year. For example,
		// 2000-01-01 12:00 gives 2451558 before the Gregorian step, where A=19 adds 4+2-19=-13,
		// for 2451545.
		if(m < 3L)
		{
			m += 12L;
			y -= 1L;
		}
		double yearDays = Math.floor((4716.0d + y) * 365.25d);
		double julianDay = Math.floor((m + 1L) * 30.6001d) + yearDays + d - 1524.5d;
		if(julianDay > 2299160.0d)
		{
			double A = Math.floor(y / 100.0d);
			julianDay += Math.floor(A / 4.0d) + (2.0d - A);
		}
		return julianDay;
	}
}
