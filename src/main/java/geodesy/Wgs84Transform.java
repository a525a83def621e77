/*
 * Degree-based front for DatumTransform: it converts both inputs to radians, runs transform, and
 * converts the radian results into its own degree fields.
 */
package geodesy;

public final class Wgs84Transform extends DatumTransform {
    public double latitudeDegrees;
    public double longitudeDegrees;

    public Wgs84Transform(String name) {
        super(name);
    }

    public final void transformToDegrees(double lat, double lon) {
        if (this.datum == null) {
            throw new IllegalArgumentException("Invalid datum");
        }
        // A datum named wgs84 in any case passes the input straight through, skipping transform
        // and its range checks.
        if ("wgs84".equalsIgnoreCase(this.datum.name)) {
            this.latitudeDegrees  = lat;
            this.longitudeDegrees = lon;
        } else {
            transform(lat * Math.PI / 180.0, lon * Math.PI / 180.0);
            this.latitudeDegrees  = this.latitude  * 180.0 / Math.PI;
            this.longitudeDegrees = this.longitude * 180.0 / Math.PI;
        }
    }
}
