/*
 * Converts latitude and longitude in decimal degrees into Swiss grid easting and northing, stored
 * in escale and nscale. toAngle also uses these two fields as the state of its filter, so both
 * uses share state on one instance.
 */
package app.location2;

public final class SwissGridConverter
{
	public double escale;
	public double nscale;

	public SwissGridConverter()
	{
	}

	public SwissGridConverter(int mode)
	{
		if(mode != 1)
		{
			return;
		}
		this.escale = 0.0d;
		this.nscale = 0.0d;
	}

	// Converts an angle written as degrees.minutesseconds into seconds
	public static double toSeconds(double angle)
	{
		double intfloor = Math.floor(angle);
		// The digits after the point are minutes and then seconds: 46.5708 gives 46*3600 + 57*60 +
		// 8 = 169028 seconds.
		double fraction = (angle - intfloor) * 100.0d;
		double intfloor2 = Math.floor(fraction);
		return intfloor * 3600.0d + (intfloor2 * 60.0d + (fraction - intfloor2) * 100.0d);
	}

	// Converts latitude/longitude in degrees into Swiss grid easting and northing
	public void convert(double lat, double lng)
	{
		double n;
		double e;
		if(!(5.97d <= lng && lng <= 10.49d && 45.83d <= lat && lat <= 47.81d))
		{
			throw new h0.CoordinateException("Coordinates outside datum bounds");
		}
		double intfloor = Math.floor(lat);
		double latMinutes = (lat - intfloor) * 60.0d;
		double intfloor2 = Math.floor(latMinutes);

		double intfloor3 = Math.floor(lng);
		double lngMinutes = (lng - intfloor3) * 60.0d;
		double intfloor4 = Math.floor(lngMinutes);

		// Each decimal-degree value is first rewritten as degrees.minutesseconds so that toSeconds
		// can turn it into arc seconds.
		double lat_sec = toSeconds(((latMinutes - intfloor2) * 60.0d) / 10000.0d + (intfloor2 / 100.0d + intfloor));
		double lng_sec = toSeconds(((lngMinutes - intfloor4) * 60.0d) / 10000.0d + (intfloor4 / 100.0d + intfloor3));

		// The values are taken as offsets from 169028.66 and 26782.5 arc seconds and divided by
		// 10000 before they enter the easting and northing polynomials.
		double lat_rel = (lat_sec - 169028.66d) / 10000.0d;
		double lng_rel = (lng_sec - 26782.5d) / 10000.0d;
		e = 211455.93d * lng_rel + 600072.37d - 10938.51d * lng_rel * lat_rel - Math.pow(lat_rel, 2.0d) * (0.36d * lng_rel) - Math.pow(lng_rel, 3.0d) * 44.54d;
		n = Math.pow(lat_rel, 3.0d) * 119.79d + (Math.pow(lat_rel, 2.0d) * 76.63d + (Math.pow(lng_rel, 2.0d) * 3745.25d + (308807.95d * lat_rel + 200147.07d)) - Math.pow(lng_rel, 2.0d) * 194.56d * lat_rel);
		this.escale = e;
		this.nscale = n;
	}

	// Low-pass filters the angle through its cosine and sine components
	public double toAngle(double angle)
	{
		double cos = Math.cos(angle);
		double sin = Math.sin(angle);
		// Each call keeps 0.88 of the old vector and adds 0.12 of the new unit vector. From a zero
		// state, angle 0 gives escale 0.12 and nscale 0, and returns 0.
		this.escale = this.escale * 0.8799999952316284d + cos * 0.11999999731779099d;
		this.nscale = this.nscale * 0.8799999952316284d + sin * 0.11999999731779099d;
		return Math.atan2(this.nscale, this.escale);
	}
}
