/*
 * Checks what the dashboard page draws from a GPS fix, satellite status and compass readings under
 * different settings. Each test stores settings with Device.settings before Device.open starts the
 * app, so the start reads them. It then feeds data, draws the page with Drawn.page and compares
 * the text drawn inside one widget's bounds, joined line by line, with the expected panel. Some
 * tests first write their own page layout so that only chosen widgets are on it.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

/**
 * The dashboard page: speed, altitude and heading panels fed by the GPS fix and the compass, in
 * the units the settings choose.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardPageTest {

    /**
     * Epoch-millisecond time stamped on the fixes built with Device.fix; it has the same value as
     * MapPageTest.TIME.
     */
    static final long TIME = 1797417000000L;

    @Test
    public void panelsShowSpeedHeadingAltitudeAndClocksUnderVisibleCaptions() throws Exception {
        // Stored before the app starts so that the start reads it.
        Device.settings("is.purchased", true);
        MainActivity activity = Device.open("DashboardPage", null);
        new Feed().send(activity);

        Drawn screen = Drawn.page(activity);
        // Both lists follow the depth-first order in which Drawn collects the content panel, so
        // index 0 is the heading cell and index 1 the orientation cell; a layout that reorders
        // them breaks these indices.
        List<HeadingCell> headings = Drawn.widgets(activity, HeadingCell.class);
        List<ClockElement> clocks = Drawn.widgets(activity, ClockElement.class);
        // Drawn.in joins the strings inside the bounds from top to bottom with newlines, so the
        // caption line comes before the value line.
        assertEquals("Speed (km/h)\n4", screen.in(Drawn.widget(activity, SpeedPanel.class)));
        assertEquals("Heading (°M)\n044", screen.in(headings.get(0)));
        assertEquals("Altitude (m)\n35", screen.in(Drawn.widget(activity, AltitudeElement.class)));
        assertEquals("Orientation\nNE", screen.in(headings.get(1)));
        assertEquals("Local time\n10:30:00", screen.in(clocks.get(0)));
        assertEquals("UTC time\n10:30:00", screen.in(clocks.get(1)));
        for (String caption : new String[] {"Speed (km/h)", "Heading (°M)", "Altitude (m)", "Orientation", "Local time"}) {
            // visible() needs a colour that is not transparent and differs from the pixel under
            // the middle of the text, so a caption drawn in the background colour fails here.
            assertTrue(caption + " can be seen", screen.find(caption).visible());
        }
    }

    @Test
    public void panelsFollowTheUnitAndNorthSettings() {
        // Device.settings picks the editor method by value type, so the Integer 1 is stored as an
        // int, the Booleans as booleans, and "true" for north.reference as a String.
        Device.settings("speed.units", "imperial", "decimal.places", 1, "are.decimals.small", false, "altitude.units", "imperial",
                "north.reference", "true", "is.geoid.applied", true);
        MainActivity activity = Device.open("DashboardPage", null);
        // Six satellites of constellation 1 with C/N0 31 to 36, the first five used in the fix,
        // sent before the fix arrives.
        Device.satellites(Device.satellites(1, 6, 5));
        // 12 m/s is 26.8 mph; 35 m above the ellipsoid is -10 m, -32.8 ft, above the geoid at 50 N 0 E.
        Device.location(Device.fix(50.0, 0.0, 35, 12f, 90f, TIME));
        Device.heading(30.3);

        Drawn screen = Drawn.page(activity);
        assertEquals("Speed (mph)\n26.8", screen.in(Drawn.widget(activity, SpeedPanel.class)));
        // The altitude drops its fraction towards zero: -32.8 ft is drawn as -32, where rounding
        // would give -33, and decimal.places, set to 1, adds no decimal here.
        assertEquals("Altitude (ft)\n-32", screen.in(Drawn.widget(activity, AltitudeElement.class)));
        // Moving faster than 1.5 m/s the heading is the GPS course, here true as set.
        assertEquals("Heading (°T)\n090", screen.in(Drawn.widget(activity, HeadingCell.class)));

        // Only the named keys change; altitude.units and the geoid setting stored above keep their
        // values.
        Device.settings("speed.units", "nautical", "decimal.places", 0, "angle.units", "mils", "heading.device", "compass",
                "north.reference", "magnetic");
        // New settings are read only on a fresh start, so the page is opened again and the
        // satellites, fix and heading are sent once more.
        activity = Device.open("DashboardPage", null);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(50.0, 0.0, 35, 12f, 90f, TIME));
        // With heading.device set to compass the heading comes from this reading, four digits wide
        // in mils: 30.3 × 6400 / 360 = 538.67, drawn as 0538 with the fraction dropped.
        Device.heading(30.3);
        screen = Drawn.page(activity);
        // 12 m/s is 23.33 knots, and with decimal.places 0 it reads 23.
        assertEquals("Speed (knots)\n23", screen.in(Drawn.widget(activity, SpeedPanel.class)));
        // The compass, as set, even while moving: 30.3 degrees are 538.7 mils.
        assertEquals("Heading (mils M)\n0538", screen.in(Drawn.widget(activity, HeadingCell.class)));
    }

    @Test
    public void dialsPositionAccuracyAndLegendWidgetsShowTheFix() throws Exception {
        CompassPageTest.layout("dashboard_layout_portrait.xml", "altimeter", "altitude.dial", "speed.dial", "heading.dial",
                "orientation.dial", "position.panel", "accuracy.panel", "speedometer", "snr.legend.panel");
        MainActivity activity = Device.open("DashboardPage", null);
        new Feed().send(activity);

        Drawn screen = Drawn.page(activity);
        // The altitude dial pads the 35 m to five digits.
        assertEquals("00035", screen.in(Drawn.widget(activity, AltitudeDial.class)));
        assertEquals("Altitude\n35\nMeters", screen.in(Drawn.widget(activity, AltitudeUnitsElement.class)));
        assertEquals("Speed\n4\nkm/h", screen.in(Drawn.widget(activity, SpeedWidget.class)));
        List<CompassElement> dials = Drawn.widgets(activity, CompassElement.class);
        assertEquals("Heading (magnetic)\n044\nDegrees", screen.in(dials.get(0)));
        assertEquals("Orientation\nNE\nMagnetic", screen.in(dials.get(1)));
        // Degrees, minutes and seconds with three decimals of a second, with hemisphere letters in
        // place of signs.
        assertEquals("Position : Lat/Lon (WGS84)\n51°30'02.624\"N\n0°07'28.649\"W", screen.in(Drawn.widget(activity, PositionWidget.class)));
        assertEquals("Accuracy (m)\n4", screen.in(Drawn.widget(activity, AccuracyElement.class)));
        // find joins glyphs drawn side by side on one baseline, so a caption drawn glyph by glyph
        // still matches.
        assertTrue(screen.find("Speed").visible());
        // The legend's bubble: mean signal of the seven satellites used, (42+38+31+45+35+40+33)/7.
        assertTrue(screen.in(Drawn.widget(activity, SignalBarsWidget.class)).contains("37.7"));
        // 1.2 m/s is 4.3 km/h on the 0 to 150 km/h speedometer (held in tenths).
        assertEquals(43, Drawn.widget(activity, SpeedGauge.class).displayValue);

        // UTM 30U 699565.7 E 5709430.7 N, cut to whole metres; Maidenhead locator IO91wm.
        for (String[] format : new String[][] {{"utm", "Position : UTM (WGS84)\n30U 699565E\n5709430N"},
                {"maidenhead", "Position : Maidenhead (WGS84)\nIO91wm"}}) {
            // Each pass changes only position.format and restarts the app, so the other stored
            // settings carry over between passes.
            Device.settings("position.format", format[0]);
            activity = Device.open("DashboardPage", null);
            new Feed().send(activity);
            assertEquals(format[1], Drawn.page(activity).in(Drawn.widget(activity, PositionWidget.class)));
        }
    }

    @Test
    public void mgrsAtOneKilometreKeepsThePointInItsOwnSquare() throws Exception {
        // London is at UTM 699565.7 E, just below the 700 km line between squares XC and YC.
        CompassPageTest.layout("dashboard_layout_portrait.xml", "position.panel");
        Device.settings("position.format", "mgrs", "position.precision", 2);
        MainActivity activity = Device.open("DashboardPage", null);
        new Feed().send(activity);
        // Two digits per axis is 1 km: 699565 mod 100000 is 99565, cut to 99, and 5709430 mod
        // 100000 is 09430, cut to 09; rounding 99.565 up would give 100 and push the point into
        // the next square east.
        assertEquals("Position : MGRS (WGS84)\n30U XC 99\n09", Drawn.page(activity).in(Drawn.widget(activity, PositionWidget.class)));
    }

    @Test
    public void wholeDegreesAndNearlyWholeMinutesReadAsTheyAre() throws Exception {
        CompassPageTest.layout("dashboard_layout_portrait.xml", "position.panel");
        // A whole degree west has no minutes; 59.75 seconds are drawn, not carried into the minute.
        for (String[] format : new String[][] {{"dd.mm.mm", "50°00.0000'N\n3°00.0000'W"},
                {"dd.mm.ss", "50°00'59.750\"N\n3°00'00.000\"W"}}) {
            Device.settings("position.format", format[0]);
            MainActivity activity = Device.open("DashboardPage", null);
            Device.satellites(Device.satellites(1, 6, 5));
            // 59.75 / 3600 is 0.016597 degrees, a quarter second short of 50°01'; the dd.mm.mm
            // pass uses a whole 50 degrees.
            double latitude = format[0].equals("dd.mm.ss") ? 50.0 + 59.75 / 3600 : 50.0;
            // Speed and bearing are 0, and the longitude -3.0 is a whole degree west.
            Device.location(Device.fix(latitude, -3.0, 35, 0f, 0f, TIME));
            assertEquals("Position : Lat/Lon (WGS84)\n" + format[1], Drawn.page(activity).in(Drawn.widget(activity, PositionWidget.class)));
        }
    }

    @Test
    public void widgetsInATinyCellLeaveThePageWorking() throws Exception {
        // A dial with no room for its bitmap, in a cell 3% of the screen wide or empty, once
        // crashed the layout of the whole page.
        for (String size : new String[] {"0.03", "0"}) {
            for (String widget : new String[] {"altimeter", "moon.phase", "speedometer", "classic.compass", "classic.compass.panel",
                    "analog.compass", "analog.compass.panel", "digital.compass", "digital.compass.panel", "direction.radar.panel",
                    "direction.indicator.panel", "direction.indicator.panel.simple"}) {
                // The layout file in the app's files directory is rewritten before each start, so
                // the page opened below is built from it.
                try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "dashboard_layout_portrait.xml"))) {
                    out.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ComponentContainer>\n"
                            + "<Component id=\"1\" name=\"com.cytera.widget." + widget + "\" left=\"0\" top=\"0\" right=\"" + size + "\" bottom=\"" + size + "\"/>\n"
                            + "<Component id=\"2\" name=\"com.cytera.widget.speed.panel\" left=\"0\" top=\"0.5\" right=\"1\" bottom=\"1\"/>\n</ComponentContainer>\n");
                }
                MainActivity activity = Device.open("DashboardPage", null);
                new Feed().send(activity);
                // Object.class matches every widget in the content panel, so 2 means neither
                // component was dropped.
                assertEquals(widget, 2, Drawn.widgets(activity, Object.class).size());
                // The speed panel in the lower half must still be drawn with the fed values.
                assertEquals(widget, "Speed (km/h)\n4", Drawn.page(activity).in(Drawn.widget(activity, SpeedPanel.class)));
            }
        }
    }
}
