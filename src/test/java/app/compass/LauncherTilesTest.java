/*
 * Checks the row of tiles in a page's overlay panel: the values they show after a GPS feed, that
 * tapping the speed tile opens a WidgetPage, and that with a navigation target set the row holds a
 * RotatingIconWidget aimed at the target. Tiles are looked up with tile, which searches only the
 * direct children of the overlay panel.
 */
package app.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import app.chart.BaseComponent;
import app.ui2.DashboardView;
import app.ui2.WidgetPage;

/**
 * The row of small tiles under every page: each shows a live summary of another page and opens it
 * when tapped.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherTilesTest {

    @Test
    public void tilesShowTheFixAndOpenTheirPages() throws Exception {
        // The app is started without navigating anywhere, so these are the tiles of the page it
        // opens first.
        MainActivity activity = Feed.start();
        new Feed().send(activity);
        DashboardView page = (DashboardView) activity.currentView;
        Drawn screen = Drawn.page(activity);
        assertEquals("4", screen.in(tile(page, SpeedPanel.class)));
        // The clock tile shows hours and minutes only, where the dashboard clock also shows
        // seconds.
        assertEquals("10:30", screen.in(tile(page, ClockElement.class)));
        assertEquals(45.0, tile(page, CompassWidget.class).lastHeading, 0.01);
        assertEquals(10, tile(page, SatelliteSkyPlot.class).satData.satelliteCount);
        assertEquals(51.500729, tile(page, SunMapView.class).latitude, 1e-6);

        // The speed tile opens the dashboard, whose row has the GPS status tile.
        BaseComponent speed = tile(page, SpeedPanel.class);
        // A press and a release at the same point, the tile's centre, make up the tap.
        SnrPageTest.touch(page, MotionEvent.ACTION_DOWN, speed.bounds.centerX(), speed.bounds.centerY());
        SnrPageTest.touch(page, MotionEvent.ACTION_UP, speed.bounds.centerX(), speed.bounds.centerY());
        assertTrue(activity.currentView instanceof WidgetPage);
        assertEquals(0, ((WidgetPage) activity.currentView).variant);
        // The cast holds only if the WidgetPage is also a DashboardView; the new page's tiles are
        // read from its own overlay panel.
        page = (DashboardView) activity.currentView;
        screen = Drawn.page(activity);
        assertEquals("3D fix", screen.in(tile(page, GnssStatusOverlay.class)));
        assertTrue(screen.find("3D fix").visible());

        // While navigating, the compass tile gives way to the direction of the target.
        activity.settings.setNavigationTarget(new app.location.Session(NavigationPageTest.TARGET));
        // The target is set first so that the page opened here builds its tile row with it.
        activity.navigateTo(new app.ui2.PageEntry("SnrPage", null));
        page = (DashboardView) activity.currentView;
        RotatingIconWidget target = tile(page, RotatingIconWidget.class);
        assertEquals(51.51, target.targetLatitude, 1e-9);
        assertEquals(-0.10, target.targetLongitude, 1e-9);
    }

    /**
     * Unlike Drawn.widget, nested groups are not walked; the first matching tile wins, and none
     * found fails the test with the class name.
     */
    static <T> T tile(DashboardView page, Class<T> type) {
        for (Object child : page.overlayPanel.getChildren()) {
            Object component = ((app.chart.PositionedComponent) child).component;
            if (type.isInstance(component)) {
                return type.cast(component);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " tile");
    }
}
