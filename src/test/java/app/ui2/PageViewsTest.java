/*
 * Checks the full-screen widget page, the help and about pages and the compass calibration page by
 * driving a Robolectric activity through the Touch helpers. openFullScreen stacks the full-screen
 * page on the dashboard so that close and back have a page to return to, and widget reads the
 * single component that page shows. One test writes preferences before Feed.start so the activity
 * starts with them, and the calibration test sends Feed readings to refresh what the pages show.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.widget.ScrollView;
import android.widget.TextView;

import app.about.AboutView;
import app.chart.BaseComponent;
import app.chart.IconButton;
import app.chart.PositionedComponent;
import app.chart.TextLabel;
import app.dialog.ContentHost;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.Touch;

import menu2.ContextMenuView;
import menu2.MenuItem2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zh.cytera.gpstesu.R;

/** The full-screen widget, help, about and calibration pages. */
@RunWith(RobolectricTestRunner.class)
public class PageViewsTest {

    /**
     * JSON argument naming the speed panel, shared by the full-screen tests.
     */
    static final String SPEED = "{\"widget_name\":\"com.cytera.widget.speed.panel\"}";

    /**
     * Navigating to the dashboard and then pushing the full-screen page puts one above the other;
     * closing the page is then expected to land on a WidgetPage. Layout runs so the widget has
     * bounds to tap.
     */
    static FullscreenWidgetView openFullScreen(MainActivity activity, String argument) {
        activity.navigateTo(new PageEntry("DashboardPage", null));
        activity.pushPage(new PageEntry("FullScreenPage", argument));
        Touch.layout(activity);
        return (FullscreenWidgetView) activity.currentView;
    }

    /**
     * The full-screen panel's first child; for a missing or unreadable widget name it is a
     * TextLabel message rather than a widget.
     */
    static BaseComponent widget(FullscreenWidgetView page) {
        return (BaseComponent) ((PositionedComponent) page.fullscreenPanel.getChildren().get(0)).component;
    }

    @Test
    public void fullScreenPageShowsTheWidgetAndCloses() {
        MainActivity activity = Feed.start();
        FullscreenWidgetView page = openFullScreen(activity, SPEED);
        // One child only, the widget, with its name in args.
        assertEquals(1, page.fullscreenPanel.getChildren().size());
        assertEquals("com.cytera.widget.speed.panel", widget(page).args.getString("name"));

        Touch.tap(page, Touch.item(page.overlay, R.id.button_close).bounds);
        assertTrue(activity.currentView instanceof WidgetPage);

        // a tap opens the widget's settings (short.press.behaviour "settings")
        page = openFullScreen(activity, SPEED);
        Touch.tap(page, widget(page).bounds);
        // The settings open as a ContentHost overlay while the full-screen page stays current.
        assertNotNull(Touch.top(activity, ContentHost.class));
        assertTrue(activity.currentView == page);
        // Back dismisses the overlay so the long press below reaches the page.
        activity.onBackPressed();

        // a long press goes back (long.press.behaviour "fullscreen")
        Touch.longPress(page, widget(page).bounds);
        assertTrue(activity.currentView instanceof WidgetPage);
        assertNull(Touch.top(activity, ContentHost.class));

        // no or a bad widget name: a message instead of a widget
        page = openFullScreen(activity, null);
        assertEquals("No fullscreen widget", ((TextLabel) widget(page)).text);
        page = openFullScreen(activity, "not json");
        assertEquals("No fullscreen widget", ((TextLabel) widget(page)).text);
    }

    @Test
    public void fullScreenPageSwapsPressActionsAndMirrorsInHudMode() {
        // The preferences are written before Feed.start, so the activity starts with the press
        // behaviours swapped and mirroring on.
        WidgetPageTest.prefs().edit().putString("short.press.behaviour", "fullscreen")
                .putString("long.press.behaviour", "settings").putBoolean("is.display.mirrored", true).commit();
        MainActivity activity = Feed.start();
        FullscreenWidgetView page = openFullScreen(activity, SPEED);
        // Swapped, the long press now opens the settings and the tap below leaves the page.
        Touch.longPress(page, widget(page).bounds);
        assertNotNull(Touch.top(activity, ContentHost.class));
        assertTrue(activity.currentView == page);
        activity.onBackPressed();
        Touch.tap(page, widget(page).bounds);
        assertTrue(activity.currentView instanceof WidgetPage);

        // Licensed, the page is drawn upside down: the close button shows at the bottom
        activity.settings.setPurchased(true);
        page = openFullScreen(activity, SPEED);
        BaseComponent close = Touch.item(page.overlay, R.id.button_close);
        // Mirrored, the touch is reflected about the page height while x stays the same: with a
        // height of 800 and a button centre at y 40, the tap lands at y 760.
        Touch.tap(page, close.bounds.centerX(), page.getHeight() - close.bounds.centerY());
        assertTrue(activity.currentView instanceof WidgetPage);
    }

    @Test
    public void helpPageOpensAtTheSectionAndLeadsToAbout() {
        MainActivity activity = Feed.start();
        int[] scroll = new int[2];
        // Each source page is opened and help is pushed with it as previous_page; the scroll
        // reached is recorded for each source.
        String[] from = {"SnrPage", "TimePage"};
        for (int i = 0; i < 2; i++) {
            activity.navigateTo(new PageEntry(from[i], null));
            activity.pushPage(new PageEntry("HelpPage", "{\"previous_page\":\"" + from[i] + "\"}"));
            // Idling 600 ms lets the posted scroll to the section run before getScrollY is read.
            Touch.idleFor(600);
            HelpPageView help = (HelpPageView) activity.currentView;
            ScrollView content = (ScrollView) help.contentView;
            scroll[i] = content.getScrollY();
            if (i == 1) {
                // For TimePage the scroll must reach the section title's top, clamped to the
                // furthest the ScrollView can go: with a title top of 2000, a content height of
                // 2500 and a view height of 800 the limit is 1700, so 1700 is expected.
                int top = help.findViewById(R.id.help_title_008).getTop();
                int end = content.getChildAt(0).getHeight() - content.getHeight();
                assertEquals(Math.min(top, end), scroll[i]);
            }
        }
        // The TimePage section lies further down than the SnrPage one.
        assertTrue(scroll[1] > scroll[0]);

        Touch.layout(activity);
        HelpPageView help = (HelpPageView) activity.currentView;
        Touch.tap(help, Touch.item(help.toolbar, R.id.button_menu).bounds);
        ContextMenuView menu = Touch.top(activity, ContextMenuView.class);
        assertNotNull(menu);
        // Menu row 1 starts an ACTION_VIEW intent for the privacy page, which Robolectric records
        // instead of launching.
        menu.list.performItemClick(null, 1, 0);
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals("http://vendor.example/privacy.html", privacy.getDataString());

        Touch.tap(help, Touch.item(help.toolbar, R.id.button_menu).bounds);
        // Menu row 0 opens the about page, whose version text is the app_version string formatted
        // with the UK locale.
        Touch.top(activity, ContextMenuView.class).list.performItemClick(null, 0, 0);
        Touch.layout(activity);
        AboutView about = (AboutView) activity.currentView;
        assertEquals(String.format(java.util.Locale.UK, activity.getString(R.string.app_version), "1.6.5"),
                ((TextView) about.findViewById(R.id.app_version)).getText().toString());
        Touch.tap(about, Touch.item(about.toolbar, R.id.button_back).bounds);
        assertTrue(activity.currentView instanceof HelpPageView);
        Touch.layout(activity);
        help = (HelpPageView) activity.currentView;
        Touch.tap(help, Touch.item(help.toolbar, R.id.button_back).bounds);
        // Back from help returns to the page help was opened from, a WidgetPage whose variant is
        // expected to be 4.
        assertEquals(4, ((WidgetPage) activity.currentView).variant);
    }

    @Test
    public void calibrationWarningAndPage() throws Exception {
        Feed feed = new Feed();
        MainActivity activity = Feed.start();
        activity.navigateTo(new PageEntry("CompassPage", null));
        Touch.layout(activity);
        // The reading is sent after layout; with no magnetometer accuracy reported yet, the menu
        // button shows selected.
        feed.send(activity);
        // The magnetometer has reported no accuracy: calibration is required
        NavigationScreen compass = (NavigationScreen) activity.currentView;
        assertTrue(((IconButton) Touch.child(compass.buttonPanel, R.id.button_menu)).selected);
        Touch.tap(compass, Touch.child(compass.buttonPanel, R.id.button_menu).bounds);
        ContextMenuView menu = Touch.top(activity, ContextMenuView.class);
        MenuItem2 calibration = null;
        // The calibration item is found by id; if no item has it, calibration stays null and
        // reading its style throws. Its style is expected to be 7 while calibration is required.
        for (MenuItem2 item : menu.items) if (item.id == R.id.menu_calibration) calibration = item;
        assertEquals(7, calibration.style);
        menu.list.performItemClick(null, menu.items.indexOf(calibration), 0);

        CalibrationView page = (CalibrationView) activity.currentView;
        // Sending a reading again refreshes the captions on the calibration page.
        feed.send(activity);
        assertEquals(activity.getString(R.string.caption_required),
                ((TextView) page.findViewById(R.id.calibration_state)).getText().toString());
        assertEquals(activity.getString(R.string.caption_unreliable),
                ((TextView) page.findViewById(R.id.magnetometer_accuracy)).getText().toString());
        assertEquals("Strength: 44 µT", ((TextView) page.findViewById(R.id.magnetic_field_value_caption)).getText().toString());

        // The device reports a high accuracy: calibration is good
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        Sensor magnetic = sensors.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        // Every listener registered with the sensor manager is told the magnetometer's accuracy is
        // now high, and the next reading refreshes the captions to match.
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            listener.onAccuracyChanged(magnetic, SensorManager.SENSOR_STATUS_ACCURACY_HIGH);
        }
        feed.send(activity);
        assertEquals(activity.getString(R.string.caption_good),
                ((TextView) page.findViewById(R.id.calibration_state)).getText().toString());
        assertEquals(activity.getString(R.string.caption_high),
                ((TextView) page.findViewById(R.id.magnetometer_accuracy)).getText().toString());

        Touch.layout(activity);
        Touch.tap(page, Touch.item(page.titleBar, R.id.button_back).bounds);
        compass = (NavigationScreen) activity.currentView;
        // Back from calibration returns to the compass, whose menu button is no longer selected
        // once accuracy is high.
        assertEquals(false, ((IconButton) Touch.child(compass.buttonPanel, R.id.button_menu)).selected);
    }
}
