package app.location;

public final class Waypoint implements Comparable {
    /**
     * Shared by all instances. It must not change while a sort is running.
     */
    public static int sortMode = 0;
    /** Record number in the store, from 1. */
    public final int id;
    /** Display label. */
    public final String name;
    /** Millionths of a degree, as the point file holds them. */
    public final int longitude;
    public final int latitude;
    /** Metres and degrees from the current fix. */
    public final double distance;
    public final double bearing;
    /** Julian day the location was saved. */
    public final double timestamp;
    /** The same record number and label under the names some callers use. */
    public final int type;
    public final String label;
    public boolean selected;
    public boolean visible;

    public Waypoint(int id, String name, int longitude, int latitude, double distance, double bearing, double timestamp) {
        this.id = id;
        this.name = name;
        this.longitude = longitude;
        this.latitude = latitude;
        this.distance = distance;
        this.bearing = bearing;
        this.timestamp = timestamp;
        this.type = id;
        this.label = name;
        this.selected = false;
        this.visible = true;
    }

    @Override
    public final int compareTo(Object another) {
        // Mode 1 sorts by date, newest first. Mode 3 sorts by label, ignoring case via
        // toUpperCase, and needs non-null labels. Any other mode sorts by distance ascending.
        int mode = sortMode;
        Waypoint waypoint = (Waypoint) another;
        return mode != 1 ? mode != 3 ? Double.compare(this.distance, waypoint.distance): this.label.toUpperCase().
                compareTo(waypoint.label.toUpperCase()): Double.compare(waypoint.timestamp, this.timestamp);
    }
}
