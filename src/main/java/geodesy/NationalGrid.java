/*
 * Turns a latitude and longitude into a British or Irish national grid reference, with the grid
 * chosen by variant at construction. fromLatLon puts the point into a Cartesian frame on the 'WE'
 * ellipsoid and applies a fixed linear shift. It then recovers latitude and longitude on the
 * target ellipsoid by iteration and checks them against the datum's bounds. A Transverse Mercator
 * series projects them into full easting and northing. toGridReference then splits those metres
 * into 100 km square letters and truncated digits within the square, all held in public fields
 * that every call rewrites.
 */
package geodesy;

import h0.CoordinateException;

public final class NationalGrid {
    // 0 = OSGB36, 1 = 爱尔兰
    public final int variant;
    /**
     * Sized by variant: two letters for variant 0 and one otherwise, and toGridReference writes
     * exactly that many.
     */
    public final char[] letters;
    /**
     * Full grid metres from the last fromLatLon. toGridReference reads them but does not change
     * them.
     */
    public double easting;
    public double northing;
    /**
     * Position within the 100 km square, truncated to the precision's digit count.
     */
    public double eastingRemainder;
    public double northingRemainder;
    public final Datum datum;

    public NationalGrid(int variant) {
        this.variant = variant;
        if (variant == 1) {
            letters = new char[1]; // 爱尔兰一个网格字符
            datum = Datums.findDatum("IRL");
        } else {
            letters = new char[2]; // OSGB 两个网格字符
            datum = Datums.findDatum("OGB-M");
        }
    }

    public final void fromLatLon(double lat, double lon, int precision) {
        Datum datum = this.datum;
        // start value for the latitude iteration
        double previousLat = 2.0 * Math.PI;
        switch (variant) {
            case 0: { // WGS84 -> OSGB36 (Airy 1830)
                double latRad = lat / 57.2957795129;
                double lonRad = lon / 57.2957795129;
                double a1 = EllipsoidTable.lookup("WE").semiMajor;
                double b1 = EllipsoidTable.lookup("WE").semiMinor;
                double sa = Math.sin(latRad), ca = Math.cos(latRad);
                double sb = Math.sin(lonRad), cb = Math.cos(lonRad);
                // Ellipsoid height is taken as zero. v is the prime-vertical radius, and z uses (1
                // - e2)·v, which places the point on the surface. e2 comes from the semi-axes as
                // (a² - b²) / a².
                double a1Sq = a1 * a1;
                double e2 = (a1Sq - b1 * b1) / a1Sq;
                double v = a1 / Math.sqrt(1.0 - e2 * sa * sa);
                double vCos = (v + 0.0) * ca;
                double x = cb * vCos;
                double y = vCos * sb;
                double z = ((1.0 - e2) * v + 0.0) * sa;

                // Helmert transformation
                double x2 = z * -1.1974897923405538e-06
                        + (x * 1.0000204894 + -446.448 - y * -4.082616008623402e-06);
                // Each of x2, y2 and z2 is the scaled input coordinate, plus a constant offset,
                // plus small cross terms from the other two coordinates.
                double y2 = y * 1.0000204894 + (-4.082616008623402e-06 * x + 125.157)
                        - z * -7.281901490265231e-07;
                double z2 = z * 1.0000204894
                        + (y * -7.281901490265231e-07 + (-542.06 - x * -1.1974897923405538e-06));

                double a2 = EllipsoidTable.lookup("AA").semiMajor;
                double b2 = EllipsoidTable.lookup("AA").semiMinor;
                // tolerance is an angle in radians equal to 4 metres of arc on a circle of the
                // target's semi-major radius.
                double tolerance = 4.0 / a2;
                double a2Sq = a2 * a2;
                double e22 = (a2Sq - b2 * b2) / a2Sq;
                double p = Math.sqrt(y2 * y2 + x2 * x2);

                // The first guess divides by (1 - e22). Each pass recomputes nu·e² from the latest
                // phi and solves atan2 again.
                double phi = Math.atan2(z2, (1.0 - e22) * p);
                // phi starts within -π/2..π/2, so its distance to the starting 2π is at least
                // 3π/2. The loop therefore runs at least once, and it stops when two passes differ
                // by no more than tolerance.
                while (Math.abs(phi - previousLat) > tolerance) {
                    double eSin = Math.sin(phi) * e22;
                    double ev = a2 / Math.sqrt(1.0 - Math.sin(phi) * eSin) * e22;
                    double nextPhi = Math.atan2(Math.sin(phi) * ev + z2, p);
                    previousLat = phi;
                    phi = nextPhi;
                }
                // atan2 returns lambda in -π..π, so the bounds check and the offset from the
                // central meridian both see a signed longitude.
                double lambda = Math.atan2(y2, x2);
                Math.cos(phi);

                // isWithinBounds receives radians, and a point outside the datum's area throws
                // before any projection work.
                if (!datum.isWithinBounds(phi, lambda)) {
                    throw new CoordinateException("Coordinates outside datum bounds");
                }

                // Transverse Mercator projection
                double cosPhi = Math.cos(phi);
                double sinPhi = Math.sin(phi);
                // w, nu and nuOverRho follow the radius-of-curvature pattern in DatumTransform,
                // written with fixed figures for this grid's ellipsoid, and eta2 is nu/rho - 1.
                double w = 1.0 - 0.006670539761597605 * sinPhi * sinPhi;
                double nu = 6.375020480988971E06 / Math.sqrt(w);
                double nuOverRho = nu / (0.9933294602384024 * nu / w);
                double eta2 = nuOverRho - 1.0;
                double dPhi = phi - 0.8552113334799429;
                double sumPhi = phi + 0.8552113334799429;
                double mb = Math.cos(sumPhi) * (Math.sin(dPhi) * 0.005028072045695437);
                double mc = Math.cos(sumPhi * 2.0) * (Math.sin(dPhi * 2.0) * 5.2581571199128295e-06);
                double md = Math.sin(dPhi * 3.0) * 6.831501039343566e-09;
                // Meridional arc from the grid's origin latitude to phi, built from series terms
                // in dPhi and sumPhi.
                double meridionalArc = (1.001676725688405 * dPhi - mb + mc - Math.cos(sumPhi * 3.0) * md)
                        * 6.353722490487913E06;
                double cos3 = cosPhi * cosPhi * cosPhi;
                double cos5 = cos3 * cosPhi * cosPhi;
                double tan = Math.tan(phi);
                double tan2 = Math.tan(phi) * tan;
                double tan4 = tan2 * tan2;
                double tan2x58 = 58.0 * tan2;
                // dLon is measured from a fixed central meridian, and the series uses its powers
                // up to the sixth.
                double dLon = lambda - -0.03490658503999767;
                double dLon2 = dLon * dLon;
                double dLon3 = dLon2 * dLon;
                double dLon4 = dLon3 * dLon;
                double dLon5 = dLon4 * dLon;

                // The northing is the arc plus a fixed offset plus even powers of dLon, and the
                // easting is a fixed offset plus odd powers. Both are in metres and are stored in
                // the fields before toGridReference splits them.
                double n = northing = (61.0 - tan2x58 + tan4) * (nu / 720.0 * sinPhi * cos5) * (dLon5 * dLon)
                        + ((9.0 * eta2 + (5.0 - tan2)) * (nu / 24.0 * sinPhi * cos3) * dLon4
                        + (nu / 2.0 * sinPhi * cosPhi * dLon2 + (meridionalArc + -100000.0)));
                easting = (14.0 * eta2 + (5.0 - tan2 * 18.0 + tan4) - tan2x58 * eta2) * (nu / 120.0 * cos5) * dLon5
                        + ((nuOverRho - tan2) * (nu / 6.0 * cos3) * dLon3 + (cosPhi * nu * dLon + 400000.0));
                toGridReference(easting, n, precision);
                break;
            }
            // Same pipeline as variant 0, using the 'AM' ellipsoid with its own shift figures,
            // origin, central meridian and offsets.
            default: { // WGS84 -> Irish grid (Airy modified)
                double latRad = lat / 57.2957795129;
                double lonRad = lon / 57.2957795129;
                double a1 = EllipsoidTable.lookup("WE").semiMajor;
                double b1 = EllipsoidTable.lookup("WE").semiMinor;
                double sa = Math.sin(latRad), ca = Math.cos(latRad);
                double sb = Math.sin(lonRad), cb = Math.cos(lonRad);
                double a1Sq = a1 * a1;
                double e2 = (a1Sq - b1 * b1) / a1Sq;
                double v = a1 / Math.sqrt(1.0 - e2 * sa * sa);
                double vCos = (v + 0.0) * ca;
                double x = cb * vCos;
                double y = vCos * sb;
                double z = ((1.0 - e2) * v + 0.0) * sa;

                // Helmert transformation
                double x2 = z * 1.037501277574407e-06
                        + (x * 0.99999185 + -482.53 - y * 3.0591743278011716e-06);
                double y2 = y * 0.99999185 + (3.0591743278011716e-06 * x + 130.596)
                        - z * 5.051758557161365e-06;
                double z2 = z * 0.99999185
                        + (y * 5.051758557161365e-06 + (-564.557 - x * 1.037501277574407e-06));

                double a2 = EllipsoidTable.lookup("AM").semiMajor;
                double b2 = EllipsoidTable.lookup("AM").semiMinor;
                // Same 4-metre angular stop as variant 0, scaled to this ellipsoid's radius.
                double tolerance = 4.0 / a2;
                double a2Sq = a2 * a2;
                double e22 = (a2Sq - b2 * b2) / a2Sq;
                double p = Math.sqrt(y2 * y2 + x2 * x2);

                double phi = Math.atan2(z2, (1.0 - e22) * p);
                while (Math.abs(phi - previousLat) > tolerance) {
                    double eSin = Math.sin(phi) * e22;
                    double ev = a2 / Math.sqrt(1.0 - Math.sin(phi) * eSin) * e22;
                    double nextPhi = Math.atan2(Math.sin(phi) * ev + z2, p);
                    previousLat = phi;
                    phi = nextPhi;
                }
                // Signed longitude in -π..π, as in variant 0.
                double lambda = Math.atan2(y2, x2);
                Math.cos(phi);

                if (!datum.isWithinBounds(phi, lambda)) {
                    throw new CoordinateException("Coordinates outside datum bounds");
                }

                // Transverse Mercator projection
                double cosPhi = Math.cos(phi);
                double sinPhi = Math.sin(phi);
                double w = 1.0 - 0.006670539980773601 * sinPhi * sinPhi;
                double nu = 6.377563395906615E06 / Math.sqrt(w);
                double nuOverRho = nu / (0.9933294600192264 * nu / w);
                double eta2 = nuOverRho - 1.0;
                double dPhi = phi - 0.9337511498199377;
                double sumPhi = phi + 0.9337511498199377;
                double mb = Math.cos(sumPhi) * (Math.sin(dPhi) * 0.005028072211735869);
                double mc = Math.cos(sumPhi * 2.0) * (Math.sin(dPhi * 2.0) * 5.258157466898494e-06);
                double md = Math.sin(dPhi * 3.0) * 6.831501714995152e-09;
                double meridionalArc = (1.0016767257437982 * dPhi - mb + mc - Math.cos(sumPhi * 3.0) * md)
                        * 6.35625690920568E06;
                double cos3 = cosPhi * cosPhi * cosPhi;
                double cos5 = cos3 * cosPhi * cosPhi;
                double tan = Math.tan(phi);
                double tan2 = Math.tan(phi) * tan;
                double tan4 = tan2 * tan2;
                double tan2x58 = 58.0 * tan2;
                // Offset from this grid's own fixed central meridian.
                double dLon = lambda - -0.13962634015999068;
                double dLon2 = dLon * dLon;
                double dLon3 = dLon2 * dLon;
                double dLon4 = dLon3 * dLon;
                double dLon5 = dLon4 * dLon;

                // The offsets added here differ from variant 0, so the two grids use different
                // origins.
                double n = northing = (61.0 - tan2x58 + tan4) * (nu / 720.0 * sinPhi * cos5) * (dLon5 * dLon)
                        + ((9.0 * eta2 + (5.0 - tan2)) * (nu / 24.0 * sinPhi * cos3) * dLon4
                        + (nu / 2.0 * sinPhi * cosPhi * dLon2 + (meridionalArc + 250000.0)));
                easting = (14.0 * eta2 + (5.0 - tan2 * 18.0 + tan4) - tan2x58 * eta2) * (nu / 120.0 * cos5) * dLon5
                        + ((nuOverRho - tan2) * (nu / 6.0 * cos3) * dLon3 + (cosPhi * nu * dLon + 200000.0));
                // The single-letter branch of toGridReference handles these metres.
                toGridReference(easting, n, precision);
                break;
            }
        }
    }

    /**
     * precision is not range-checked here. digits = 5 - precision, so precision 5 keeps metres,
     * while precision 0 divides the remainder by 100000, which floors to 0.
     */
    public final void toGridReference(double east, double north, int precision) {
        switch (variant) {
            case 0: {
                double e100k = Math.floor(east / 100000.0);
                double n100k = Math.floor(north / 100000.0);
                // Only the 7 by 13 block of 100 km squares starting at the grid origin is
                // accepted.
                if (e100k < 0 || e100k > 6 || n100k < 0 || n100k > 12) {
                    throw new CoordinateException("Coordinates outside OSGB grid");
                }

                // get letter-pair from coordinates (grid squares are 100km side)
                double rowFromTop = 19.0 - n100k;
                // Example: east 530000, north 180000 → e100k 5, n100k 1, rowFromTop 18. Then l1 =
                // 3 + 15 = 18 and l2 = 0 + 15 = 15, which become 19 and 16 after skipping I,
                // giving the letters T and Q.
                int l1 = (int) (Math.floor((e100k + 10.0) / 5.0) + (rowFromTop - rowFromTop % 5.0));
                int l2 = (int) (e100k % 5.0 + rowFromTop * 5.0 % 25.0);

                // skip letter 'I'
                if (l1 > 7) l1++;
                if (l2 > 7) l2++;
                letters[0] = (char) (l1 + 'A');
                letters[1] = (char) (l2 + 'A');

                double digits = 5 - precision;
                // Example at precision 3: east 530123 → 30123 / 100 → 301.
                eastingRemainder = Math.floor(east % 100000.0 / Math.pow(10.0, digits));
                northingRemainder = Math.floor(north % 100000.0 / Math.pow(10.0, digits));
                break;
            }
            default: { // irish
                // Example: east 315000, north 234000 → eastUnits 0.63 gives column 3, and
                // northUnits 0.468 gives row 2, so rowStart is 10. l100k is 13, which is past 7.5,
                // so it becomes 14 and gives O.
                double eastUnits = east / 500000.0;
                double northUnits = north / 500000.0;
                double rowStart = 20.0 - Math.floor((northUnits - Math.floor(northUnits)) * 5.0) * 5.0;
                // rowStart drops by 5 for each 100 km of northing within a 500 km block, so the
                // single letter repeats every 500 km in both directions.
                double l100k = Math.floor((eastUnits - Math.floor(eastUnits)) * 5.0) + rowStart;
                // skip letter 'I'
                letters[0] = (char) (int) ((l100k > 7.5 ? l100k + 1.0 : l100k) + 65.0);

                // Same digit truncation as the two-letter grid.
                double digits = 5 - precision;
                eastingRemainder = Math.floor(east % 100000.0 / Math.pow(10.0, digits));
                northingRemainder = Math.floor(north % 100000.0 / Math.pow(10.0, digits));
                break;
            }
        }
    }
}
