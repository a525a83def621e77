package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.MainActivity;

/**
 * The map page: a world map with the position, the sun over the point where it stands overhead,
 * and the night side shaded up to the day/night line.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MapPageTest {

    /** 2026-12-16 10:30 UTC */
    static final long TIME = 1797417000000L;

    @Test
    public void worldMapShowsThePositionAndTheNightSide() {
        MainActivity activity = Device.open("MapView", null);
        Device.satellites(Device.satellites(1, 6, 5));
        Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME));
        SunMapView map = Drawn.widget(activity, SunMapView.class);
        Drawn screen = Drawn.page(activity);
        assertTrue(screen.find("World map").visible());
        assertEquals(51.5007, map.latitude, 1e-6);
        assertEquals(-0.1246, map.longitude, 1e-6);
        // In mid December the sun stands over 23.3 S; at 10:30 UTC over 22.5 E (less a degree of equation of time).
        assertEquals(-23.3, map.declination, 0.2);

        Region night = night(map);
        assertTrue("polar night in the Arctic", night.contains(x(map, 0), y(map, 80)));
        assertFalse("midnight sun in the Antarctic", night.contains(x(map, 0), y(map, -80)));
        assertFalse("London by day", night.contains(x(map, -0.12), y(map, 51.5)));
        assertFalse("under the sun", night.contains(x(map, 21.5), y(map, -23.3)));
        assertTrue("Tokyo by night", night.contains(x(map, 139.7), y(map, 35.7)));

        // Twelve hours later London is on the night side.
        Device.location(Device.fix(51.5007, -0.1246, 35, 0, 0, TIME + 12 * 3600000L));
        assertTrue(night(map).contains(x(map, -0.12), y(map, 51.5)));
        assertFalse(night(map).contains(x(map, 139.7), y(map, 35.7)));
    }

    static Region night(SunMapView map) {
        Path path = map.path;
        Region region = new Region();
        Rect clip = new Rect();
        RectF box = map.mapRect;
        clip.set((int) box.left - 1, (int) box.top - 1, (int) box.right + 1, (int) box.bottom + 1);
        region.setPath(path, new Region(clip));
        return region;
    }

    static int x(SunMapView map, double longitude) {
        return (int) (map.mapRect.left + (longitude + 180) / 360 * map.mapRect.width());
    }

    static int y(SunMapView map, double latitude) {
        return (int) (map.mapRect.top + (90 - latitude) / 180 * map.mapRect.height());
    }
}
