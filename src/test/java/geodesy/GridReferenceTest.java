/*
 * Checks the coordinate conversions against fixed expected strings: MGRS through
 * MgrsReference.encode, the British and Irish grids through NationalGrid.fromLatLon, and datum
 * shifts through Wgs84Transform. The two helpers print all parts of a result as one string, so
 * each assertion compares zone, band, square, easting and northing together. Other tests give
 * out-of-range inputs and expect CoordinateException or IllegalArgumentException.
 */
package geodesy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import h0.CoordinateException;
import org.junit.Test;

/** Reference values computed independently with PROJ (cs2cs) from the same WGS84 points; MGRS truncates them. */
public class GridReferenceTest {

    /**
     * "%.0f" prints easting and northing without leading zeros, so a northing of zero shows as "0"
     * and not padded to the precision.
     */
    private static String mgrs(String datum, int variant, double lat, double lon, int precision) {
        MgrsReference m = new MgrsReference(datum, variant);
        m.encode(lat, lon, precision);
        return String.format("%d%s %s %.0f %.0f", m.zoneNumber, m.zoneBand, m.gridSquare, m.easting, m.northing);
    }

    private static String national(int variant, double lat, double lon) {
        NationalGrid g = new NationalGrid(variant);
        // Always uses precision 5. letters is turned into a String to print the grid letters.
        g.fromLatLon(lat, lon, 5);
        return String.format("%s %.0f %.0f", new String(g.letters), g.eastingRemainder, g.northingRemainder);
    }

    @Test
    public void mgrsOnKnownPoints() {
        assertEquals("31N AA 66021 0", mgrs("WGS84", 0, 0, 0, 5));
        assertEquals("18S UJ 23478 6483", mgrs("WGS84", 0, 38.8895, -77.0353, 5));
        assertEquals("56H LH 34900 52288", mgrs("WGS84", 0, -33.8568, 151.2153, 5));
        // Precision 3 keeps three digits, so 66021 becomes 660.
        assertEquals("31N AA 660 0", mgrs("WGS84", 0, 0, 0, 3));
    }

    @Test
    public void mgrsNorwayExceptionUsesZone32() {
        // Longitude 5.5 lies in zone 31 by the plain six-degree rule, but this latitude band takes
        // zone 32, as the MGRS standard's Norway exception sets.
        assertEquals("32V LN 7200 1082", mgrs("WGS84", 0, 60.4, 5.5, 5));
    }

    @Test
    public void mgrsRowLettersFollowTheEllipsoidOnlyInVariantZero() {
        // With this datum, variant 0 gives row letter U and variant 1 gives J. Easting and
        // northing are the same in both.
        assertEquals("18S UU 23445 6272", mgrs("NAS-C", 0, 38.8895, -77.0353, 5));
        assertEquals("18S UJ 23445 6272", mgrs("NAS-C", 1, 38.8895, -77.0353, 5));
    }

    @Test
    public void mgrsRejectsPolarLatitudesAndBadPrecision() {
        try {
            // Latitude 85 is outside the MGRS range and throws CoordinateException. The case below
            // is valid apart from its precision of 6, which throws IllegalArgumentException.
            mgrs("WGS84", 0, 85, 0, 5);
            fail();
        } catch (CoordinateException expected) {
        }
        try {
            mgrs("WGS84", 1, 10, 0, 6);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void britishAndIrishGrids() {
        // Variant 0 gives two grid letters and variant 1 gives one.
        assertEquals("TQ 30268 79643", national(0, 51.500729, -0.124625));
        assertEquals("O 15900 34671", national(1, 53.3498, -6.2603));
    }

    @Test
    public void britishGridRejectsPointsOutsideDatumAndGrid() {
        try {
            // These two points give different messages: one is outside the datum's bounds, the
            // other is inside them but off the grid.
            national(0, 40.0, 0.0);
            fail();
        } catch (CoordinateException e) {
            assertEquals("Coordinates outside datum bounds", e.getMessage());
        }
        try {
            national(0, 48.8566, 2.3522);
            fail();
        } catch (CoordinateException e) {
            assertEquals("Coordinates outside OSGB grid", e.getMessage());
        }
    }

    @Test
    public void datumShiftMatchesGeocentricTranslation() {
        // The shift is checked to within 3e-5 degrees on each axis.
        Wgs84Transform t = new Wgs84Transform("OGB-M");
        t.transformToDegrees(51.500729, -0.124625);
        assertEquals(51.5002716, t.latitudeDegrees, 3e-5);
        assertEquals(-0.1230381, t.longitudeDegrees, 3e-5);

        t = new Wgs84Transform("NAS-C");
        t.transformToDegrees(38.8895, -77.0353);
        assertEquals(38.8894671, t.latitudeDegrees, 3e-5);
        assertEquals(-77.0356239, t.longitudeDegrees, 3e-5);
    }

    @Test
    public void wgs84PassesThroughNearThePole() {
        // WGS84 to WGS84 leaves the value unchanged (delta 0), even at 89.9 degrees.
        Wgs84Transform t = new Wgs84Transform("WGS84");
        t.transformToDegrees(89.9, 10.0);
        assertEquals(89.9, t.latitudeDegrees, 0);
    }
}
