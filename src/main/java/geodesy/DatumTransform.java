/*
 * Shifts a latitude and longitude given in radians from the constructor's datum and leaves the
 * result in the public latitude and longitude fields. The datum is fixed once by code, and each
 * transform call checks the input ranges before picking a path from the datum's type. Type 0
 * copies the input unchanged. Type 2 computes a shift from the datum's offsets and from the gap
 * between its ellipsoid and the 'WE' entry of EllipsoidTable. Callers read the fields after each
 * call, which overwrites them.
 */
package geodesy;

import h0.CoordinateException;

public abstract class DatumTransform {
    /**
     * Resolved once through Datums.findDatum; its type picks the branch in transform, and type 2
     * also reads its ellipsoidCode and dx, dy, dz.
     */
    public final Datum datum;
    /**
     * Output of the last transform call, in radians. Datum types other than 0 and 2 write neither
     * field, so both keep their earlier values.
     */
    public double latitude;
    public double longitude;

    public DatumTransform(String datumCode) {
        this.datum = Datums.findDatum(datumCode);
    }

    public final void transform(double lat, double lon) {
        if (lat < -Math.PI / 2.0 || lat > Math.PI / 2.0) {
            throw new CoordinateException("Latitude out of bounds");
        }
        // This bound is narrower than π/2, so cosLat below stays above zero and the longitude
        // shift never divides by zero at a pole.
        if (lat < -1.5664330036649106 || lat > 1.5664330036649106) {
            throw new CoordinateException("Latitude out of bounds");
        }
        // Longitude is accepted from -π up to 2π, so inputs in either the -π..π or the 0..2π
        // convention pass.
        if (lon < -Math.PI || lon > 2.0 * Math.PI) {
            throw new CoordinateException("Longitude out of bounds");
        }
        switch (this.datum.type) {
            case 0:
                this.latitude = lat;
                this.longitude = lon;
                break;
            case 2:
                // Molodensky shift at zero ellipsoidal height
                Ellipsoid ellipsoid = EllipsoidTable.lookup(this.datum.ellipsoidCode);
                // A datum whose ellipsoidCode is not in EllipsoidTable gets null from lookup, and
                // this read throws NullPointerException.
                double semiMajor = ellipsoid.semiMajor;
                double flattening = 1.0 / ellipsoid.inverseFlattening;
                Ellipsoid wgs84 = EllipsoidTable.lookup("WE");
                double deltaA = semiMajor - wgs84.semiMajor;
                double deltaF = flattening - 1.0 / wgs84.inverseFlattening;
                // The datum's stored offsets enter the formulas with their sign flipped.
                double dx = -this.datum.dx;
                double dy = -this.datum.dy;
                double dz = -this.datum.dz;
                double lonNormalized;
                // Moves 0..2π input into -π..π for the sine and cosine; the output longitude below
                // is still built from the raw lon.
                if (lon > Math.PI) {
                    lonNormalized = lon - 2.0 * Math.PI;
                } else {
                    lonNormalized = lon;
                }

                // e2 is the first eccentricity squared, 2f - f², and ePrime2 the second. rho and
                // nu are the meridian and prime-vertical radii of curvature at lat.
                double e2 = flattening * 2.0 - flattening * flattening;
                double oneMinusE2 = 1.0 - e2;
                double ePrime2 = e2 / oneMinusE2;
                double sinLat = Math.sin(lat);
                double cosLat = Math.cos(lat);
                double sinLon = Math.sin(lonNormalized);
                double cosLon = Math.cos(lonNormalized);
                double sinLat2 = sinLat * sinLat;
                double w = 1.0 - e2 * sinLat2;
                double sqrtW = Math.sqrt(w);
                double rho = oneMinusE2 * semiMajor / (w * sqrtW);
                double nu = semiMajor / sqrtW;
                // Each shift is metres divided by a radius, giving radians. At lat 0, sinLat is 0
                // and cosLat is 1, so the latitude shift reduces to dz / rho and the longitude
                // shift to (cosLon·dy - sinLon·dx) / nu.
                this.latitude = lat + (dz * cosLat - sinLat * cosLon * dx - sinLat * sinLon * dy + e2 * sinLat * cosLat / sqrtW * deltaA + (1.0 - flattening) * ((ePrime2 * rho * sinLat2 + 2.0 * nu) * (sinLat * cosLat)) * deltaF) / (rho + 0.0);
                this.longitude = lon + (cosLon * dy + -sinLon * dx) / ((nu + 0.0) * cosLat);

                // The small shift can push the result just past the accepted range, and one wrap
                // of 2π on either side brings it back inside -π..2π.
                if (this.longitude > 2.0 * Math.PI) {
                    this.longitude -= 2.0 * Math.PI;
                }

                if (this.longitude < -Math.PI) {
                    this.longitude += 2.0 * Math.PI;
                }
                break;
            default:
                break;
        }
    }
}
