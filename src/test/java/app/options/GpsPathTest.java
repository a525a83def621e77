/*
 * Runs MainActivity under Robolectric with native graphics and feeds it GNSS satellites, locations
 * and sensor readings through Feed and Device, then checks what pages draw through Drawn. The
 * tests cover the fix status text, the six-second stale limit, the corrections added to each fix
 * (GPS week rollover, magnetic declination, geoid offset), the compass heading in each sensor
 * mode, and when redraws and sensor listening happen. Several tests reach the GpsTracker through
 * activity.gpsHolder.source to read its fix state. The static helpers at the end reduce drawn
 * widget text to the single value each assertion compares.
 */
package app.options;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.location.LocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import app.compass.AltitudeElement;
import app.compass.Device;
import app.compass.Drawn;
import app.compass.GnssStatusOverlay;
import app.compass.OrientationWidget;
import app.compass.SnrGraph;
import app.compass.SpeedPanel;
import app.ui2.PageEntry;

/**
 * The GPS and compass data path: MainActivity.startGps registers the GNSS callback, the location
 * listener and the orientation sensors, and FixListenerNotifier hands what they report to the
 * current page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GpsPathTest {

    /** 2026-12-16 10:30 UTC, the time of the feed's fix. */
    static final long TIME = 1797417000000L;

    @Test
    public void fixAndSatellitesReachTheSnrPageAndTheDashboard() throws Exception {
        MainActivity activity = Feed.start();
        // Feed.send pushes a fix and satellites; the SNR widget's first two lines hold the header
        // and the in-view and in-use counts.
        new Feed().send(activity);

        Drawn screen = Drawn.page(activity);
        // firstTwoLines drops the rest of the widget text so that only the header and the counts
        // are compared.
        assertEquals("In view In use\n10 7", firstTwoLines(screen.in(Drawn.widget(activity, SnrGraph.class))));
        assertEquals("GPS status\n3D fix", screen.in(Drawn.widget(activity, GnssStatusOverlay.class)));
        GpsTracker tracker = (GpsTracker) activity.gpsHolder.source;
        assertEquals(4200, tracker.satellites.timeToFirstFix);

        // A page opened later gets the last fix, satellites and heading at once.
        activity.navigateTo(new PageEntry("DashboardPage", null));
        // The dashboard did not exist when the fix arrived, so its speed and altitude prove it
        // received the last fix on opening.
        screen = Drawn.page(activity);
        assertEquals("Speed (km/h)\n4", screen.in(Drawn.widget(activity, SpeedPanel.class)));
        assertEquals("Altitude (m)\n35", screen.in(Drawn.widget(activity, AltitudeElement.class)));
        assertTrue(screen.find("Speed (km/h)").visible());
    }

    @Test
    public void fixStateFollowsTheProviderAndTheSatellitesUsed() {
        // The LocationManager is fetched before launch so its shadow can toggle the GPS provider
        // later.
        LocationManager locations = Device.locations();
        ActivityController<MainActivity> controller = Device.launch();
        MainActivity activity = controller.get();
        assertEquals("No fix", status(activity));

        // Only the third argument varies across these calls: 3 gives a 2D fix, 4 a 3D fix, and 2
        // no fix.
        Device.satellites(Device.satellites(1, 6, 3));
        Device.location(Device.fix(51.5, -0.12, 35, 0, 0, TIME));
        assertEquals("2D fix", status(activity));
        Device.satellites(Device.satellites(1, 6, 4));
        assertEquals("3D fix", status(activity));
        Device.satellites(Device.satellites(1, 6, 2));
        // Dropping to 2 loses the fix even though a location has already arrived.
        assertEquals("No fix", status(activity));

        // Switching the location off while the app runs shows once it comes back to the front.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The disabled provider appears in the status only after this pause/resume cycle.
        controller.pause().resume();
        assertEquals("Location off", status(activity));

        shadowOf(locations).removeProvider(LocationManager.GPS_PROVIDER);
        // With the provider removed outright, a fresh launch shows "No GPS status" rather than
        // "Location off".
        assertEquals("No GPS status", status(Feed.start()));
    }

    @Test
    public void fixGoesStaleWithoutLocationsForSixSeconds() {
        MainActivity activity = Feed.start();
        activity.navigateTo(new PageEntry("DashboardPage", null));
        Device.satellites(Device.satellites(1, 6, 5));
        // The speed argument 5 is drawn as 18 km/h: 5 m/s × 3.6 = 18.
        Device.location(Device.fix(51.5, -0.12, 35, 5, 90, TIME));
        SpeedPanel speed = Drawn.widget(activity, SpeedPanel.class);
        // The colour of the speed panel's last draw call is the accent used for a fresh fix.
        int accent = Drawn.page(activity).last(speed).color;

        // After 5.9 s without a location, the fix is still within the six-second limit; satellites
        // are re-sent after each wait before the page is read.
        Device.idle(5900);
        Device.satellites(Device.satellites(1, 6, 5));
        Drawn screen = Drawn.page(activity);
        assertEquals("the speed still shows", "Speed (km/h)\n18", screen.in(speed));
        assertEquals("within six seconds the fix holds", accent, screen.last(speed).color);

        // Another 200 ms makes 6.1 s, past the limit, so the speed turns plain and the SNR page
        // reports no fix.
        Device.idle(200);
        Device.satellites(Device.satellites(1, 6, 5));
        screen = Drawn.page(activity);
        assertTrue("an old fix is drawn in the plain colour", accent != screen.last(speed).color);
        activity.navigateTo(new PageEntry("SnrPage", null));
        assertEquals("No fix", status(activity));

        // A provider that reports itself out of service drops the fix at once.
        Device.location(Device.fix(51.5, -0.12, 35, 5, 90, TIME));
        // A new location with five satellites restores the 3D fix at once.
        assertEquals("3D fix", status(activity));
        GpsTracker tracker = (GpsTracker) activity.gpsHolder.source;
        // An OUT_OF_SERVICE report through onStatusChanged drops the fix without waiting for the
        // six seconds.
        tracker.locationListener.onStatusChanged(LocationManager.GPS_PROVIDER, android.location.LocationProvider.OUT_OF_SERVICE, null);
        assertEquals("No fix", status(activity));
    }

    @Test
    public void eachFixGetsDeclinationGeoidAndTheGpsWeekRollover() {
        // With the geoid applied, the drawn altitude is the fix altitude minus the geoid offset:
        // 35 − 45.0 = −10 m.
        Device.settings("is.geoid.applied", true);
        MainActivity activity = Feed.start();
        activity.navigateTo(new PageEntry("DashboardPage", null));
        // 2007-05-02 10:30 UTC: a receiver that lost 1024 weeks reports 19.6 years too early.
        long early = TIME - 619315200000L;
        Device.location(Device.fix(50.0, 0.0, 35, 0, 0, early));

        GpsTracker tracker = (GpsTracker) activity.gpsHolder.source;
        // 619,315,200,000 ms is 1024 × 604,800,000, one week in ms, so adding 1024 weeks back
        // yields exactly TIME.
        assertEquals(TIME, tracker.fixState.time);
        GeomagneticField field = new GeomagneticField(50f, 0f, 35f, TIME);
        // The declination is checked against Android's GeomagneticField at the corrected time, to
        // within 1e-6.
        assertEquals(field.getDeclination(), tracker.fixState.declination, 1e-6);
        // EGM96 puts the geoid 45.0 m above the ellipsoid at 50 N 0 E.
        assertEquals("Altitude (m)\n-10", Drawn.page(activity).in(Drawn.widget(activity, AltitudeElement.class)));

        // Between grid points the offset is interpolated: London (EGM96 45.8 m) and the South Pole (-29.5 m).
        Device.location(Device.fix(51.5, -0.125, 35, 0, 0, TIME));
        assertEquals(45.8, tracker.fixState.geoidOffset, 0.5);
        // The south pole and a longitude just below 180 at the north pole test the offset lookup
        // at the grid edges.
        Device.location(Device.fix(-90, 0, 0, 0, 0, TIME));
        assertEquals(-29.5, tracker.fixState.geoidOffset, 0.1);
        Device.location(Device.fix(90, 179.99, 0, 0, 0, TIME));
        assertEquals(13.6, tracker.fixState.geoidOffset, 0.1);
    }

    @Test
    public void compassHeadingComesFromTheSensorsOfEachMode() {
        // "auto" uses the rotation vector while it reports.
        MainActivity activity = Device.open("CompassPage", null);
        Device.sensor(Sensor.TYPE_MAGNETIC_FIELD, -14.14f, 14.14f, -40f);
        // A quaternion with z = −sin 22.5° and w = cos 22.5° is a 45° turn about the vertical
        // axis, drawn as heading 45, NE.
        Device.sensor(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, -0.3826834f, 0.9238795f);
        assertEquals(45.0, Drawn.widget(activity, OrientationWidget.class).lastHeading, 0.01);
        assertEquals("NE", orientation(activity));
        // 600 ms is past the 500 ms window, and auto keeps the rotation vector because it
        // reported.
        Device.idle(600);
        assertTrue("the rotation vector stays in use", Device.listening(activity, Sensor.TYPE_ROTATION_VECTOR));
        assertFalse(Device.listening(activity, Sensor.TYPE_ACCELEROMETER));

        // "auto" falls back to the accelerometer when no rotation vector came within 500 ms.
        activity = Device.open("CompassPage", null);
        // This fresh page receives no rotation-vector readings, so after 600 ms auto switches to
        // the accelerometer.
        Device.idle(600);
        assertFalse(Device.listening(activity, Sensor.TYPE_ROTATION_VECTOR));
        assertTrue(Device.listening(activity, Sensor.TYPE_ACCELEROMETER));
        // A 1° tolerance allows for the filter not settling exactly.
        assertEquals(225.0, settle(activity), 1.0);
        assertEquals("SW", orientation(activity));

        Device.settings("compass.sensor", "accelerometer");
        activity = Device.open("CompassPage", null);
        // Forced accelerometer mode never registers the rotation vector, so no wait is needed
        // before the check.
        assertFalse(Device.listening(activity, Sensor.TYPE_ROTATION_VECTOR));
        assertEquals(225.0, settle(activity), 1.0);

        Device.settings("compass.sensor", "rotation.vector");
        activity = Device.open("CompassPage", null);
        Device.idle(600);
        // Forced rotation-vector mode does not fall back to the accelerometer, even after 600 ms
        // without readings.
        assertFalse(Device.listening(activity, Sensor.TYPE_ACCELEROMETER));
        Device.sensor(Sensor.TYPE_MAGNETIC_FIELD, -14.14f, 14.14f, -40f);
        // z = w = 0.7071 is a 2 × 45° = 90° turn the other way, drawn as heading 270, W.
        Device.sensor(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, 0.7071068f, 0.7071068f);
        assertEquals(270.0, Drawn.widget(activity, OrientationWidget.class).lastHeading, 0.01);
        assertEquals("W", orientation(activity));
    }

    @Test
    public void pagesRedrawOnlyWhileOnTopAndSensorsStopWithTheApp() {
        ActivityController<MainActivity> controller = Device.launch();
        MainActivity activity = controller.get();
        Device.satellites(Device.satellites(1, 6, 5));
        // The invalidated flag is cleared first, so the check below sees only what the new
        // location caused.
        shadowOf(activity.currentView).clearWasInvalidated();
        Device.location(Device.fix(51.5, -0.12, 35, 0, 0, TIME));
        assertTrue(shadowOf(activity.currentView).wasInvalidated());

        // A dialog on top of the page holds the redraws back.
        new app.dialog2.MessageDialog(activity.appContext, activity.theme, 5).show();
        shadowOf(activity.currentView).clearWasInvalidated();
        // The latitude changes so the fix is new, yet the page must not redraw while the dialog
        // covers it.
        Device.location(Device.fix(51.6, -0.12, 35, 0, 0, TIME));
        assertFalse(shadowOf(activity.currentView).wasInvalidated());

        // Pausing must stop the magnetic and rotation listeners, and resuming must register the
        // magnetic field again.
        controller.pause();
        assertFalse(Device.listening(activity, Sensor.TYPE_MAGNETIC_FIELD));
        assertFalse(Device.listening(activity, Sensor.TYPE_ROTATION_VECTOR));
        controller.resume();
        assertTrue(Device.listening(activity, Sensor.TYPE_MAGNETIC_FIELD));
    }

    /** Feeds the accelerometer and the magnetic field of a device lying flat, top towards 225 degrees, until the filters settle. */
    static double settle(MainActivity activity) {
        // Eighty paired readings let the heading filter converge; gravity of 9.81 on z alone means
        // the device is lying flat.
        for (int i = 0; i < 80; i++) {
            Device.sensor(Sensor.TYPE_MAGNETIC_FIELD, 14.14f, -14.14f, -40f);
            Device.sensor(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        }
        return Drawn.widget(activity, OrientationWidget.class).lastHeading;
    }

    static String status(MainActivity activity) {
        String shown = Drawn.page(activity).in(Drawn.widget(activity, GnssStatusOverlay.class));
        // Keeps the text after the widget's first line, so "GPS status\n3D fix" gives "3D fix".
        return shown.substring(shown.indexOf('\n') + 1);
    }

    static String orientation(MainActivity activity) {
        String shown = Drawn.page(activity).in(Drawn.widget(activity, OrientationWidget.class));
        // Takes the first word of the second drawn line, such as "NE".
        return shown.split("\n")[1].split(" ")[0];
    }

    static String firstTwoLines(String text) {
        // The text must hold at least two lines, or the index below throws.
        String[] lines = text.split("\n");
        return lines[0] + "\n" + lines[1];
    }
}
