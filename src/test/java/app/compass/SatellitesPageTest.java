/*
 * Checks the sky view of the satellites page by building a GnssStatus of GPS satellites at chosen
 * elevations and azimuths, plus one Galileo satellite that a setting hides, then locating the
 * drawn number labels. The zenith satellite fixes the centre, and its distance to the
 * north-horizon satellite gives the dial radius. Every other expected position is expressed in
 * that radius, both before and after a heading of 90 degrees.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.location.GnssStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.MainActivity;

/**
 * The satellites page: a sky view with each satellite placed by azimuth and elevation, its number
 * on a flag under the marker, the dial turned so that its top is the way the device faces.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SatellitesPageTest {

    @Test
    public void skyViewPlacesSatellitesByAzimuthAndElevationAndTurnsWithTheHeading() {
        Device.settings("show.galileo.satellites", false);
        MainActivity activity = Device.open("SatellitesPage", null);
        GnssStatus.Builder sky = new GnssStatus.Builder();
        // Each row is svid, elevation, azimuth; all are added with the same signal strength of 40
        // and flagged as used in the fix.
        float[][] satellites = {{1, 90, 0}, {2, 0, 0}, {3, 30, 90}, {4, 60, 180}, {5, 0, 270}};
        for (float[] s : satellites) {
            sky.addSatellite(GnssStatus.CONSTELLATION_GPS, (int) s[0], 40f, s[1], s[2], true, true, true, false, 0f, false, 0f);
        }
        sky.addSatellite(GnssStatus.CONSTELLATION_GALILEO, 9, 40f, 45f, 45f, true, true, true, false, 0f, false, 0f);
        Device.satellites(sky.build());

        Drawn screen = Drawn.page(activity);
        Drawn.Text zenith = screen.find("01");
        // Elevation maps linearly to distance from the centre, radius × (1 − elevation / 90): 30
        // degrees gives 2/3 of the radius, 60 gives 1/3 and the horizon the full radius.
        float radius = zenith.y - screen.find("02").y;
        assertEquals("north at the top", x(zenith), x(screen.find("02")), 1);
        assertEquals("east at 30 degrees up", x(zenith) + radius * 2 / 3, x(screen.find("03")), 1);
        assertEquals(zenith.y, screen.find("03").y, 1);
        assertEquals("south at 60 degrees up", zenith.y + radius / 3, screen.find("04").y, 1);
        assertEquals("west on the horizon", x(zenith) - radius, x(screen.find("05")), 1);
        assertNull("Galileo is hidden", screen.find("09"));

        // Facing east, east is at the top.
        Device.heading(90);
        screen = Drawn.page(activity);
        assertEquals(x(screen.find("01")), x(screen.find("03")), 1);
        assertEquals(screen.find("01").y - radius * 2 / 3, screen.find("03").y, 1);
        assertEquals("north to the left", x(screen.find("01")) - radius, x(screen.find("02")), 1);
        assertEquals(screen.find("01").y, screen.find("02").y, 1);
    }

    /**
     * A label's x is its left edge, so the horizontal centre is used; vertical checks compare y
     * directly, the label's offset under its marker cancelling in the differences.
     */
    static float x(Drawn.Text label) {
        return label.x + label.width / 2;
    }
}
