package geodesy;

/**
 * A geodetic datum: its shift from WGS84 in metres, the code of its ellipsoid and the area, in
 * degrees, where it applies.
 */
public final class Datum {
    public final int type;
    public final String code;
    public final String name;
    public final String description;
    public final String ellipsoidCode;
    public final int dx;
    public final int dy;
    public final int dz;
    public final int minLat;
    public final int maxLat;
    public final int minLon;
    public final int maxLon;

    public Datum(int type, String code, String name, String description, String ellipsoidCode,
                 int dx, int dy, int dz, int minLat, int maxLat, int minLon, int maxLon) {
        this.type = type;
        this.code = code;
        this.name = name;
        this.description = description;
        this.ellipsoidCode = ellipsoidCode;
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
        this.minLat = minLat;
        this.maxLat = maxLat;
        this.minLon = minLon;
        this.maxLon = maxLon;
    }

    /** Latitude and longitude in degrees. */
    public boolean containsPoint(double lat, double lon) {
        return lat >= minLat && lat <= maxLat && lon >= minLon && lon <= maxLon;
    }

    /** Latitude and longitude in radians. */
    public boolean isWithinBounds(double lat, double lon) {
        return containsPoint(Math.toDegrees(lat), Math.toDegrees(lon));
    }
}
