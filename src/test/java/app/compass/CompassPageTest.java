/*
 * Opens the compass page on a Robolectric device with native graphics. Device feeds it satellites,
 * a fix and heading readings. Each widget's lastHeading and the text drawn inside it are read back
 * through Drawn. Expected declinations come from GeomagneticField at the same position, altitude
 * and time as the fix, so the assertions follow the platform's model rather than fixed numbers.
 * layout() saves a page layout to the app's files folder before the page is opened.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.GeomagneticField;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.Surface;

import java.io.File;
import java.io.FileWriter;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDisplay;

import com.cytera.gpstest.MainActivity;

/**
 * The compass page and the compass widgets a user can put on it: heading, compass point,
 * declination, sensor accuracy and reciprocal heading, magnetic or true.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompassPageTest {

    /**
     * Used both for the fix and for the expected declination, so both are computed for the same
     * moment.
     */
    static final long TIME = 1797417000000L;

    @Test
    public void compassPanelShowsPointDeclinationAccuracyAndReciprocal() {
        MainActivity activity = Device.open("CompassPage", null);
        OrientationWidget compass = Drawn.widget(activity, OrientationWidget.class);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME));
        Device.heading(30.3);

        // The declination is shown in hundredths of a degree, cut off, east or west in the caption.
        int declination = (int) (new GeomagneticField(51.5007f, -0.1246f, 35f, TIME).getDeclination() * 100);
        // For example, a declination of 1.234 degrees becomes 123 and shows as "1.23"; the
        // fraction is cut off, not rounded.
        String shown = String.format(Locale.ROOT, "%d.%02d", declination / 100, declination % 100);
        // The reciprocal is 30.3 + 180 = 210.3, shown as 210. M marks magnetic north, and the
        // accuracy reads Unreliable at this point.
        assertEquals("Orientation Declination (°E)\nNNE\n" + shown + "\nM\nUnreliable 210\nMagnetic accuracy Reciprocal (°M)",
                Drawn.page(activity).in(compass));
        assertEquals(30.3, compass.lastHeading, 0.01);

        // A new accuracy shows with the next reading.
        Device.accuracy(Sensor.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        Device.heading(30.3);
        // The fifth line of the drawn text begins with the accuracy word.
        assertEquals("High", Drawn.page(activity).in(compass).split("\n")[4].split(" ")[0]);
        Device.accuracy(Sensor.TYPE_MAGNETIC_FIELD, SensorManager.SENSOR_STATUS_ACCURACY_LOW);
        Device.heading(30.3);
        assertEquals("Low", Drawn.page(activity).in(compass).split("\n")[4].split(" ")[0]);
    }

    @Test
    public void everyCompassWidgetTurnsWithTheHeading() throws Exception {
        // Six widgets in three rows of two are saved before the page opens, so a single heading
        // reaches each compass type.
        layout("compass_layout_portrait.xml", "analog.compass", "digital.compass", "classic.compass", "classic.compass.panel.simple",
                "analog.compass.panel", "digital.compass.panel");
        MainActivity activity = Device.open("CompassPage", null);
        Device.heading(120.6);
        for (HeadingModel compass : Drawn.widgets(activity, HeadingModel.class)) {
            assertEquals(compass.getClass().getSimpleName(), 120.6, compass.lastHeading, 0.01);
        }
        Drawn screen = Drawn.page(activity);
        // 120.6 is shown cut to 120.
        assertEquals("Heading\n120\nDegrees\nMagnetic", screen.in(Drawn.widget(activity, CompassDial2.class)));
        assertEquals("NEWS", screen.in(Drawn.widget(activity, AccentDialIndicator.class)).replaceAll("\\s", ""));

        // North reference "true" adds the declination of the fix.
        Device.settings("north.reference", "true");
        // The page is opened again so it picks up the changed setting.
        activity = Device.open("CompassPage", null);
        Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME));
        Device.heading(120.6);
        double declination = new GeomagneticField(51.5007f, -0.1246f, 35f, TIME).getDeclination();
        for (HeadingModel compass : Drawn.widgets(activity, HeadingModel.class)) {
            // The true heading is the magnetic heading plus the declination at the fix.
            assertEquals(compass.getClass().getSimpleName(), 120.6 + declination, compass.lastHeading, 0.01);
        }
        assertEquals("Heading\n" + (int) (120.6 + declination) + "\nDegrees\nTrue",
                Drawn.page(activity).in(Drawn.widget(activity, CompassDial2.class)));
        // The declination at this fix is at least 0.5 degrees from zero, so the true and magnetic
        // cases cannot agree by chance.
        assertNotEquals(0.0, declination, 0.5);

        // A screen turned a quarter to the left (landscape) turns the heading by 90 degrees.
        Device.settings("north.reference", "magnetic");
        // The heading turns by the quarter: 120.6 + 90 = 210.6.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        activity = Device.open("CompassPage", null);
        Device.heading(120.6);
        for (HeadingModel compass : Drawn.widgets(activity, HeadingModel.class)) {
            assertEquals(compass.getClass().getSimpleName(), 210.6, compass.lastHeading, 0.01);
        }
    }

    /** Saves a page layout (file name) with the widgets two by two, as the layout editor does. */
    static void layout(String file, String... widgets) throws Exception {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ComponentContainer>\n");
        // Rounds up, so six widgets give 3 rows and five would also give 3.
        int rows = (widgets.length + 1) / 2;
        for (int i = 0; i < widgets.length; i++) {
            // Even indexes take the left half and odd ones the right, in row i / 2. For i = 3 of
            // six, that gives left 0.5, top 1/3, right 1 and bottom 2/3.
            float left = (i % 2) / 2f;
            float top = (i / 2) / (float) rows;
            xml.append(String.format(Locale.ROOT,
                    "<Component id=\"%d\" name=\"com.cytera.widget.%s\" left=\"%f\" top=\"%f\" right=\"%f\" bottom=\"%f\"/>\n",
                    i + 1, widgets[i], left, top, left + 0.5f, top + 1f / rows));
        }
        xml.append("</ComponentContainer>\n");
        // Written to the app's files folder under the given name.
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), file))) {
            out.write(xml.toString());
        }
    }
}
