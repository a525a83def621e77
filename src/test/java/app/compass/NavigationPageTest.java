/*
 * Drives the navigation page under Robolectric with native graphics: each test opens the page with
 * a JSON target, feeds satellites, a location fix and a heading through Device, then reads the
 * text Drawn captures from single widgets. The first test checks the name, heading, magnetic
 * bearing and distance panels, then checks the distance again in imperial units after reopening
 * the page. The second writes a layout file before opening the page so that the page holds the
 * radar and the elapsed-time panel, then moves the fix to change the radar's ring scale and the
 * timer.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.MainActivity;

/**
 * The navigation page: the target's name, the heading and the bearing to the target, the
 * direction indicator, the distance to go and the time since the navigation started.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NavigationPageTest {

    /** 2026-12-16 10:30 UTC */
    static final long TIME = 1797417000000L;

    /** Big Ben, 1.99 km from Westminster Bridge, navigation started 1 h 2 min 3 s before TIME. */
    static final String TARGET = "{\"name\":\"Big Ben\",\"latitude\":51.51,\"longitude\":-0.10,\"start_time\":"
            + (TIME - 3723000L) + "}";

    @Test
    public void navigationPageShowsTheTargetBearingAndDistance() {
        MainActivity activity = Device.open("NavigationPage", TARGET);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(51.500729, -0.124625, 35, 0, 0, TIME));
        Device.heading(30.3);
        HeadingPanel indicator = Drawn.widget(activity, HeadingPanel.class);

        // The declination is read from the widget rather than fixed in the test, so the expected
        // magnetic bearing follows whatever value the widget derived for this position and time.
        double declination = indicator.declination;
        // Initial great-circle bearing, true, from the position to the target: 57.3 degrees.
        double bearing = Math.toDegrees(Math.atan2(
                Math.sin(Math.toRadians(0.024625)) * Math.cos(Math.toRadians(51.51)),
                Math.cos(Math.toRadians(51.500729)) * Math.sin(Math.toRadians(51.51))
                        - Math.sin(Math.toRadians(51.500729)) * Math.cos(Math.toRadians(51.51)) * Math.cos(Math.toRadians(0.024625))));
        Drawn screen = Drawn.page(activity);
        assertEquals("Big Ben", screen.in(Drawn.widget(activity, LabelOverlay.class)));
        // The heading 30.3 is expected as 030, and the bearing minus declination is truncated to a
        // whole degree and zero-padded by %03d; only the first two lines of the indicator's text
        // are compared, since the split limit of 3 leaves the rest in the third element.
        assertEquals(String.format(Locale.ROOT, "Heading (°M) Bearing (°M)\n030 %03d", (int) (bearing - declination)),
                screen.in(indicator).split("\n", 3)[0] + "\n" + screen.in(indicator).split("\n", 3)[1]);
        assertEquals("Distance to go (km)\n1.99", screen.in(Drawn.widget(activity, DistanceToGoPanel.class)));
        // The target dot stands at bearing minus heading on the indicator's dial.
        assertEquals(bearing - declination - 30.3, indicator.bearing - indicator.lastHeading, 0.05);

        // The page is opened again and given the fix anew after the units setting changes, and
        // only then is the distance panel read.
        Device.settings("distance.units", "imperial");
        activity = Device.open("NavigationPage", TARGET);
        Device.location(Device.fix(51.500729, -0.124625, 35, 0, 0, TIME));
        assertEquals("Distance to go (mi)\n1.23", Drawn.page(activity).in(Drawn.widget(activity, DistanceToGoPanel.class)));
    }

    @Test
    public void radarAndTimerFollowTheNavigation() throws Exception {
        // The layout file is written into the app's files directory before the page opens, so the
        // page opened next shows the radar over the top 0.7 of its height and the timer in the
        // rest.
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "navigation_layout_portrait.xml"))) {
            out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ComponentContainer>\n"
                    + "<Component id=\"1\" name=\"com.cytera.widget.direction.radar.panel\" left=\"0\" top=\"0\" right=\"1\" bottom=\"0.7\"/>\n"
                    + "<Component id=\"2\" name=\"com.cytera.widget.time.since.start.panel\" left=\"0\" top=\"0.7\" right=\"1\" bottom=\"1\"/>\n"
                    + "</ComponentContainer>\n");
        }
        MainActivity activity = Device.open("NavigationPage", TARGET);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(51.500729, -0.124625, 35, 0, 0, TIME));
        Drawn screen = Drawn.page(activity);
        // The timer counts from the target's start_time to the fix time TIME, 3723000 ms, which is
        // 3723 s and is shown as hours, minutes and seconds.
        assertEquals("Time since start\n01:02:03", screen.in(Drawn.widget(activity, TimerElement.class)));
        String radar = screen.in(Drawn.widget(activity, CompassWidget2.class));
        // 1.99 km away: rings at 0.5 km steps up to 2 km.
        assertTrue(radar, radar.contains("1.5") && radar.contains("1.0") && radar.contains("0.5") && radar.contains("km"));

        // 300 m away the rings count metres.
        Device.location(Device.fix(51.51, -0.10433, 35, 0, 0, TIME + 1000));
        // A gap of 0.00433 degrees of longitude at latitude 51.51 is about 0.00433 × 111.3 km ×
        // cos 51.51° ≈ 0.30 km, so the rings switch from kilometre steps to 100 m steps.
        radar = Drawn.page(activity).in(Drawn.widget(activity, CompassWidget2.class));
        assertTrue(radar, radar.contains("300") && radar.contains("200") && radar.contains("100") && radar.contains("m"));
        // This fix is one second later than the first, so the timer advances by exactly one
        // second.
        assertEquals("Time since start\n01:02:04", Drawn.page(activity).in(Drawn.widget(activity, TimerElement.class)));
    }
}
