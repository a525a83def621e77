package app.location;

public final class Waypoint implements Comparable {
    /**
     * Shared by all instances. It must not change while a sort is running.
     */
    public static int sortMode = 0;
    public final int type;
    /** Display label. */
    public final String label;
    public final int rank;
    public final int flags;
    public final double latitude;
    public final double longitude;
    public final double distance;
    public boolean selected;
    public boolean visible;

    public Waypoint(int type, String label, int rank, int flags, double latitude, double longitude, double distance) {
        this.type = type;
        this.label = label;
        this.rank = rank;
        this.flags = flags;
        this.latitude = latitude;
        this.longitude = longitude;
        this.distance = distance;
        this.selected = false;
        this.visible = true;
    }

    @Override
    public final int compareTo(Object another) {
        // Mode 1 sorts by distance, largest first (5 before 2). Mode 3 sorts by label, ignoring
        // case via toUpperCase, and needs non-null labels. Any other mode sorts by latitude
        // ascending.
        int mode = sortMode;
        Waypoint waypoint = (Waypoint) another;
        return mode != 1 ? mode != 3 ? Double.compare(this.latitude, waypoint.latitude): this.label.toUpperCase().
                compareTo(waypoint.label.toUpperCase()): Double.compare(waypoint.distance, this.distance);
    }
}
