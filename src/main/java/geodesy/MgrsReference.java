/*
 * Converts a latitude and longitude into the parts of a military grid reference: UTM zone number
 * and band, a two-letter 100 km square, and easting and northing digits at a chosen precision.
 * encode drives a UtmZone built for the same datum and reprojects into zone 32 when the Norway
 * rule applies. It then derives the column and row letters from the zone number and the truncated
 * coordinates. Both branches of encode run the same steps, except that variant 0 moves the row
 * lettering for four ellipsoid codes. Results land in public fields that each call overwrites.
 */
package geodesy;

import app.util.GeometryUtil;
import h0.CoordinateException;

public final class MgrsReference {
    /**
     * Its easting, northing, zoneNumber and zoneBand are overwritten by each fromLatLon call, and
     * encode reads them straight after, so one MgrsReference must not run encode from two threads
     * at once.
     */
    public final UtmZone utm;
    /**
     * Column letter followed by row letter, both set by encode.
     */
    public String gridSquare;
    /**
     * Digits within the 100 km square, scaled by the precision step: metres at precision 5, 100 km
     * units at precision 0.
     */
    public double easting;
    public double northing;
    public int zoneNumber;
    public String zoneBand;
    public final Datum datum;
    // 0 = row lettering depends on the datum's ellipsoid, otherwise the standard lettering
    public final int variant;

    public MgrsReference(String datumCode, int variant) {
        this.variant = variant;
        if (variant == 1) {
            this.utm = new UtmZone(datumCode);
            this.datum = Datums.findDatum(datumCode);
        } else {
            this.utm = new UtmZone(datumCode);
            this.datum = Datums.findDatum(datumCode);
        }
    }

    /**
     * precision is the digit count per coordinate, 0 to 5. The step m2k is 10^(5 - precision)
     * metres, so precision 3 gives a 100 m step. The latitude bounds use the same unit as the
     * 56..64 Norway test.
     */
    public final void encode(double lat, double lon, int precision) {
        UtmZone utm = this.utm;
        switch (variant) {
            case 0: {
                if (precision < 0 || precision > 5) {
                    throw new IllegalArgumentException("Invalid precision");
                }
                if (lat < -80 || lat > 84) {
                    throw new CoordinateException("Coordinates outside datum bounds");
                }

                utm.fromLatLon(lat, lon, 0);

                // Norway exception: parts of zone 31 are projected in zone 32
                double m2k = Math.pow(10, 5 - precision);
                // eSlop rounds the easting to the nearest step, so at coarse precision a point
                // whose easting rounds up to 500000 also moves to zone 32. Example: precision 0,
                // easting 460000 → 4.6 → 5 → 500000.
                double eSlop = Math.round((float) (utm.easting / m2k)) * m2k;

                if (utm.zoneNumber == 31 && lat >= 56 && lat < 64 && (lon >= 3 || eSlop >= 500e3)) {
                    utm.fromLatLon(lat, lon, 32);
                }

                // truncate easting/northing to the requested precision
                m2k = Math.pow(10, 5 - precision);
                // The floor keeps the lower corner of the step. e and n are whatever
                // GeometryUtil.scaleValue returns for the floored count and the step.
                double roundedEasting = Math.floor(utm.easting / m2k);
                double e = GeometryUtil.scaleValue(roundedEasting, roundedEasting, roundedEasting, roundedEasting, roundedEasting, m2k);
                double roundedNorthing = Math.floor(utm.northing / m2k);
                double n = GeometryUtil.scaleValue(roundedNorthing, roundedNorthing, roundedNorthing, roundedNorthing, roundedNorthing, m2k);

                // the equator seen from the southern hemisphere
                if (lat <= 0 && n == 10000000) {
                    n = 0;
                }

                // get grid square column set from grid zone
                int zoneSet = utm.zoneNumber % 6;
                // A zone number that divides by 6 maps to set 6, so zones 6 and 12 share a set.
                // Sets 1 and 4 start their column letters at index 0, sets 2 and 5 at 9, and sets
                // 3 and 6 at 18.
                if (zoneSet == 0)
                    zoneSet = 6;
                String ellipsoidCode = datum.ellipsoidCode;
                // These four codes choose the alternate row offsets below. A null ellipsoidCode
                // matches none of them, because equals on a literal returns false for null.
                boolean isCC = "CC".equals(ellipsoidCode)
                        || "CD".equals(ellipsoidCode)
                        || "BR".equals(ellipsoidCode)
                        || "BN".equals(ellipsoidCode);
                int col;
                switch (zoneSet) {
                    case 1: case 4: col = 0; break;
                    case 2: case 5: col = 9; break;
                    default: col = 18; break;
                }

                // northing at which the row lettering starts
                double rowOffset;
                if (isCC) {
                    rowOffset = zoneSet % 2 == 0 ? 500000.0 : 1000000.0;
                } else {
                    rowOffset = zoneSet % 2 == 0 ? 1500000.0 : 0.0;
                }
                // Row letters repeat every 2000 km, twenty rows of 100 km each.
                double wrapRow = 500e3 * 4;
                double n4 = n;
                while (n4 >= wrapRow) n4 -= wrapRow; // truncate n to <2000km
                double rowNorthing = n4 - rowOffset;
                // Example with standard offsets in an odd set: n4 = 1432100 gives row 14, which
                // becomes 16 after both skips. Even sets start 1500 km later: n4 = 200000 →
                // -1300000 + 2000000 = 700000 → row 7.
                int row = (int) ((rowNorthing < 0 ? rowNorthing + wrapRow : rowNorthing) / 100e3);

                // skip rows 'I' and 'O'
                if (row > 7) row++;
                // Row indices 8 and 14 are never produced, and the largest row, 19, ends at index
                // 21.
                if (row > 13) row++;

                // In band V of zone 31, an easting of exactly 500000 becomes 499999, so it falls
                // in the column below.
                if ("V".equals(utm.zoneBand) && utm.zoneNumber == 31 && e == 500e3) e = e - 1;
                // Example: set 1, e = 456000 → 4 - 1 + 0 = 3, the fourth letter. An e below 100000
                // in set 1 would give index -1, and substring would throw
                // StringIndexOutOfBoundsException.
                int column = (int) (e / 100e3) - 1 + col;
                if (col == 9 && column > 13) column++; // skip column 'O'

                String letters = "ABCDEFGHIJKLMN0PQRSTUVWXYZ";
                gridSquare = letters.substring(column, column + 1);
                gridSquare += letters.substring(row, row + 1);

                // strip any 100km digits
                easting = e % 100e3;
                // Example at precision 3 with a step of 100: e = 456700 → 56700 → 567, so the
                // stored value has as many digits as precision asks for.
                if (easting >= 99999.5) easting = 99999;
                easting /= m2k;
                northing = n % 100e3;
                if (northing >= 99999.5) northing = 99999;
                northing /= m2k;

                // Copied after any zone 32 reprojection, so the zone and band match the zone the
                // letters were built from.
                this.zoneNumber = utm.zoneNumber;
                this.zoneBand = utm.zoneBand;
                break;
            }
            // Any variant other than 0 runs the same procedure, with the row offset fixed by set
            // parity and no check of the ellipsoid.
            default: {
                if (precision < 0 || precision > 5) {
                    throw new IllegalArgumentException("Invalid precision");
                }
                if (lat < -80 || lat > 84) {
                    throw new CoordinateException("Coordinates outside datum bounds");
                }

                utm.fromLatLon(lat, lon, 0);

                // Norway exception: parts of zone 31 are projected in zone 32
                double m2k = Math.pow(10, 5 - precision);
                double eSlop = Math.round((float) (utm.easting / m2k)) * m2k;

                if (utm.zoneNumber == 31 && lat >= 56 && lat < 64 && (lon >= 3 || eSlop >= 500e3)) {
                    utm.fromLatLon(lat, lon, 32);
                }

                // truncate easting/northing to the requested precision
                m2k = Math.pow(10, 5 - precision);
                double roundedEasting = Math.floor(utm.easting / m2k);
                double e = GeometryUtil.scaleValue(roundedEasting, roundedEasting, roundedEasting, roundedEasting, roundedEasting, m2k);
                double roundedNorthing = Math.floor(utm.northing / m2k);
                double n = GeometryUtil.scaleValue(roundedNorthing, roundedNorthing, roundedNorthing, roundedNorthing, roundedNorthing, m2k);

                // the equator seen from the southern hemisphere
                if (lat <= 0 && n == 10000000) {
                    n = 0;
                }

                // get grid square column set from grid zone
                int zoneSet = utm.zoneNumber % 6;
                if (zoneSet == 0)
                    zoneSet = 6;
                int col;
                switch (zoneSet) {
                    case 1:
                    case 4:
                        col = 0;
                        break;
                    case 2:
                    case 5:
                        col = 9;
                        break;
                    default:
                        col = 18;
                        break;
                }

                // northing at which the row lettering starts
                double rowOffset = zoneSet % 2 == 0 ? 1500000.0 : 0.0;
                // Odd sets start lettering at northing 0 and even sets at 1500 km, whatever the
                // datum.
                double wrapRow = 500e3 * 4;
                double n4 = n;
                while (n4 >= wrapRow) n4 -= wrapRow; // truncate n to <2000km
                double rowNorthing = n4 - rowOffset;
                // Same arithmetic as the variant 0 branch: the 2000 km cycle and the 100 km rows.
                int row = (int) ((rowNorthing < 0 ? rowNorthing + wrapRow : rowNorthing) / 100e3);

                // skip rows 'I' and 'O'
                if (row > 7) row++;
                if (row > 13) row++;

                if ("V".equals(utm.zoneBand) && utm.zoneNumber == 31 && e == 500e3)
                    e = e - 1;

                // Example: set 2, e = 567000 → 5 - 1 + 9 = 13, which stays below the skip
                // threshold.
                int column = (int) (e / 100e3) - 1 + col;
                if (col == 9 && column > 13) column++; // skip column 'O'

                String letters = "ABCDEFGHIJKLMN0PQRSTUVWXYZ";
                gridSquare = letters.substring(column, column + 1);
                gridSquare += letters.substring(row, row + 1);

                // strip any 100km digits
                easting = e % 100e3;
                // Clamps a remainder that would reach a full 100 km back to 99999 before scaling
                // by the step.
                if (easting >= 99999.5) easting = 99999;
                easting /= m2k;
                northing = n % 100e3;
                if (northing >= 99999.5) northing = 99999;
                northing /= m2k;

                // Zone and band are set last, after any reprojection into zone 32.
                this.zoneNumber = utm.zoneNumber;
                this.zoneBand = utm.zoneBand;
                break;
            }
        }
    }
}
