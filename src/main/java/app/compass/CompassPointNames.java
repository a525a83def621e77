package app.compass;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

/**
 * Names for the sixteen compass points, read once from resources.
 */
public final class CompassPointNames
{
    public final String north;
    public final String northNorthEast;
    public final String northEast;
    public final String eastNorthEast;
    public final String east;
    public final String eastSouthEast;
    public final String southEast;
    public final String southSouthEast;
    public final String south;
    public final String southSouthWest;
    public final String southWest;
    public final String westSouthWest;
    public final String west;
    public final String westNorthWest;
    public final String northWest;
    public final String northNorthWest;

    public CompassPointNames(MainActivity activity)
    {
        north = activity.getResources().getString(R.string.orientation_n);
        northNorthEast = activity.getResources().getString(R.string.orientation_nne);
        northEast = activity.getResources().getString(R.string.orientation_ne);
        eastNorthEast = activity.getResources().getString(R.string.orientation_ene);
        east = activity.getResources().getString(R.string.orientation_e);
        eastSouthEast = activity.getResources().getString(R.string.orientation_ese);
        southEast = activity.getResources().getString(R.string.orientation_se);
        southSouthEast = activity.getResources().getString(R.string.orientation_sse);
        south = activity.getResources().getString(R.string.orientation_s);
        southSouthWest = activity.getResources().getString(R.string.orientation_ssw);
        southWest = activity.getResources().getString(R.string.orientation_sw);
        westSouthWest = activity.getResources().getString(R.string.orientation_wsw);
        west = activity.getResources().getString(R.string.orientation_w);
        westNorthWest = activity.getResources().getString(R.string.orientation_wnw);
        northWest = activity.getResources().getString(R.string.orientation_nw);
        northNorthWest = activity.getResources().getString(R.string.orientation_nnw);
    }

    /**
     * Each point owns a 22.5-degree sector centred on it, e.g. NE covers 33.75 up to but not
     * including 56.25. Lower bounds are inclusive and upper bounds exclusive.
     */
    public final String nameForBearing(final double bearing)
    {
        // Returned unchanged for bearings below 0, above 360, or NaN.
        String name = "";

        // North's sector crosses the wrap, so it is tested as two ranges. Exactly 360 counts as
        // north.
        if (bearing >= 348.75d && bearing <= 360
                || bearing >= 0 && bearing < 11.25d)
        {
            name = north;
        }
        else if (bearing >= 11.25d && bearing < 33.75d)
        {
            name = northNorthEast;
        }
        else if (bearing >= 33.75d && bearing < 56.25d)
        {
            name = northEast;
        }
        else if (bearing >= 56.25d && bearing < 78.75d)
        {
            name = eastNorthEast;
        }
        else if (bearing >= 78.75d && bearing < 101.25d)
        {
            name = east;
        }
        else if (bearing >= 101.25d && bearing < 123.75d)
        {
            name = eastSouthEast;
        }
        else if (bearing >= 123.75d && bearing < 146.25d)
        {
            name = southEast;
        }
        else if (bearing >= 146.25d && bearing < 168.75d)
        {
            name = southSouthEast;
        }
        else if (bearing >= 168.75d && bearing < 191.25d)
        {
            name = south;
        }
        else if (bearing >= 191.25d && bearing < 213.75d)
        {
            name = southSouthWest;
        }
        else if (bearing >= 213.75d && bearing < 236.25d)
        {
            name = southWest;
        }
        else if (bearing >= 236.25d && bearing < 258.75d)
        {
            name = westSouthWest;
        }
        else if (bearing >= 258.75d && bearing < 281.25d)
        {
            name = west;
        }
        else if (bearing >= 281.25d && bearing < 303.75d)
        {
            name = westNorthWest;
        }
        else if (bearing >= 303.75d && bearing < 326.25d)
        {
            name = northWest;
        }
        else if (bearing >= 326.25d && bearing < 348.75d)
        {
            name = northNorthWest;
        }
        return name;
    }
}
