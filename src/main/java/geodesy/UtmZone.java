/*
 * Converts a position by first running the inherited datum transform, which sets the latitude and
 * longitude fields read here. The transverse Mercator series is then applied on that datum's
 * ellipsoid. Results land in the public fields, so fromLatLon must run before they are read, and
 * each call overwrites them.
 */
package geodesy;

/**
 * Universal Transverse Mercator coordinates of a WGS84 position in the chosen datum. easting
 * includes the 500 km false easting, northing the 10 000 km false northing south of the equator.
 */
public final class UtmZone extends DatumTransform {
    /**
     * Latitude bands of 8 degrees starting at 80 degrees south, so index 0 is C.
     */
    private static final String BANDS = "CDEFGHJKLMNPQRSTUVWX";

    public double easting;
    public double northing;
    public int zoneNumber;
    public String zoneBand;

    public UtmZone(String datumCode) {
        super(datumCode);
    }

    /** Latitude and longitude in degrees; a zone of 0 takes the zone from the longitude. */
    public void fromLatLon(double lat, double lon, int zone) {
        transform(Math.toRadians(lat), Math.toRadians(lon));
        if (zone == 0) {
            // For example, lon 2.35 gives floor(182.35 / 6) + 1 = 31. Lon 180 would give 61, so it
            // is capped at 60.
            zone = Math.min(60, (int) Math.floor((lon + 180.0) / 6.0) + 1);
        }
        // For example, lat 48.85 gives floor(128.85 / 8) = 16, which is U. Latitudes past either
        // end clamp to C or X.
        int band = Math.max(0, Math.min(BANDS.length() - 1, (int) Math.floor((lat + 80.0) / 8.0)));

        Ellipsoid ellipsoid = EllipsoidTable.lookup(datum.ellipsoidCode);
        double a = ellipsoid.semiMajor;
        double f = 1.0 / ellipsoid.inverseFlattening;
        double e2 = f * (2.0 - f);
        double ep2 = e2 / (1.0 - e2);
        double k0 = 0.9996;

        double phi = latitude;
        // Wraps a longitude above pi into the negative range.
        double lambda = longitude > Math.PI ? longitude - 2.0 * Math.PI : longitude;
        // Central meridian of the zone, e.g. zone 31 gives 3 degrees.
        double lambda0 = Math.toRadians(zone * 6 - 183);
        double sinPhi = Math.sin(phi);
        double cosPhi = Math.cos(phi);
        double n = a / Math.sqrt(1.0 - e2 * sinPhi * sinPhi);
        double t = Math.tan(phi) * Math.tan(phi);
        double c = ep2 * cosPhi * cosPhi;
        double dl = lambda - lambda0;
        // Keeps the offset from the central meridian within plus or minus pi when a forced zone
        // lies across the antimeridian.
        if (dl > Math.PI) dl -= 2.0 * Math.PI;
        if (dl < -Math.PI) dl += 2.0 * Math.PI;
        double q = cosPhi * dl;
        double e4 = e2 * e2;
        double e6 = e4 * e2;
        double m = a * ((1.0 - e2 / 4.0 - 3.0 * e4 / 64.0 - 5.0 * e6 / 256.0) * phi
                - (3.0 * e2 / 8.0 + 3.0 * e4 / 32.0 + 45.0 * e6 / 1024.0) * Math.sin(2.0 * phi)
                + (15.0 * e4 / 256.0 + 45.0 * e6 / 1024.0) * Math.sin(4.0 * phi)
                - (35.0 * e6 / 3072.0) * Math.sin(6.0 * phi));

        easting = k0 * n * (q + (1.0 - t + c) * Math.pow(q, 3) / 6.0
                + (5.0 - 18.0 * t + t * t + 72.0 * c - 58.0 * ep2) * Math.pow(q, 5) / 120.0) + 500000.0;
        northing = k0 * (m + n * Math.tan(phi) * (q * q / 2.0
                + (5.0 - t + 9.0 * c + 4.0 * c * c) * Math.pow(q, 4) / 24.0
                + (61.0 - 58.0 * t + t * t + 600.0 * c - 330.0 * ep2) * Math.pow(q, 6) / 720.0));
        // Tests the input latitude in degrees, not the transformed one, to choose the southern
        // false northing.
        if (lat < 0) {
            northing += 10000000.0;
        }
        zoneNumber = zone;
        zoneBand = BANDS.substring(band, band + 1);
    }
}
