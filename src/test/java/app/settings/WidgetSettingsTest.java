/*
 * Drives the app under Robolectric to check what a press on a widget opens and how those pages
 * store what is chosen. The static helpers build on the UiDriver functions: tapFullscreenWidget
 * shows one widget full screen and taps it, widget finds a dashboard widget by its name argument,
 * and pick opens a row's picker and chooses a value in it. Each test starts its own activity with
 * Feed.start. It then checks both the preferences written on save and what the app rebuilds from
 * them, such as sensor listeners, widget arguments and hidden constellations.
 */
package app.settings;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.view.View;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chart.BaseComponent;
import app.chart.PositionedComponent;
import app.compass.SkyDialView;
import app.dialog.ListDialogView;
import app.dialog.TextDialogItem;
import app.options.OrientationTracker;
import app.ui2.DashboardView;
import app.ui2.FullscreenWidgetView;
import app.ui2.PageEntry;
import menu2.ContextMenuView;
import zh.cytera.gpstesu.R;

/**
 * The settings a widget press opens (x_2.g): the single-section pages, the quick pickers and the
 * satellite filter, and the press behaviour settings that decide what a press does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class WidgetSettingsTest {

    /** Shows the widget on the full screen page and taps it; returns what is on top then. */
    static View tapFullscreenWidget(MainActivity activity, String name) {
        // The name is spliced into the JSON text as it is, so it must hold no quote or backslash;
        // the dotted widget names used here meet that.
        activity.navigateTo(new PageEntry("FullScreenPage", "{\"widget_name\":\"" + name + "\"}"));
        // Lays the window out so the full-screen panel and its child have been placed before the
        // child is tapped.
        layout(activity);
        FullscreenWidgetView page = (FullscreenWidgetView) activity.currentView;
        // The full-screen panel is expected to hold one child, the widget, so index 0 is the one
        // tapped; an empty panel would throw IndexOutOfBoundsException here.
        tap(activity, page, (BaseComponent) ((PositionedComponent) page.fullscreenPanel.getChildren().get(0)).component);
        return top(activity);
    }

    /** The content widget of a dashboard page with the name. */
    static BaseComponent widget(DashboardView page, String name) {
        // Only the direct children of contentPanel are scanned, so a widget nested inside a deeper
        // group is not found.
        for (Object child : page.contentPanel.getChildren()) {
            BaseComponent component = (BaseComponent) ((PositionedComponent) child).component;
            // Components without args are skipped, and the null check comes first so they cannot
            // throw; when several share a name, the first in child order is returned.
            if (component.args != null && name.equals(component.args.getString("name"))) return component;
        }
        // A missing widget becomes an assertion failure here rather than a NullPointerException
        // further on.
        throw new AssertionError("no widget " + name);
    }

    /**
     * Presses the row keyed key, which must open a separate picker on top, then presses value in
     * that picker; the picker has to close and leave page on top. value is an Object, so both
     * strings and numbers such as the speedometer limit 30 can be matched.
     */
    static void pick(MainActivity activity, ListDialogView page, String key, Object value) {
        pressRow(activity, page, key);
        ListDialogView picker = (ListDialogView) top(activity);
        assertNotSame(page, picker);
        pressRow(activity, picker, value);
        assertSame(page, top(activity));
    }

    /**
     * Walks four widget kinds through their single-section settings pages (heading, altitude,
     * speed with speedometer, and position), checking the rows shown, the values saved and what is
     * rebuilt after saving.
     */
    @Test
    public void aWidgetPressOpensTheSettingsPageOfWhatItShows() {
        MainActivity activity = Feed.start();
        // heading: the page's rows have no root and still take a picked value
        ListDialogView page = (ListDialogView) tapFullscreenWidget(activity, "com.cytera.widget.heading.panel");
        // The heading page shows its own rows only; use.geoid belongs to the altitude page and
        // must be absent here.
        assertNotNull(page.findItem("north.reference"));
        assertNull(page.findItem("use.geoid"));
        // The row text switches to the picked value's label before any save, so the page shows the
        // pending choice.
        pick(activity, page, "north.reference", "true");
        assertEquals(activity.getString(R.string.lookup_north_reference_true),
                ((TextDialogItem) page.findItem("north.reference")).text);
        pick(activity, page, "compass.sensor", "accelerometer");
        pressButton(activity, page, R.id.button_save);
        assertFalse(page.isAttachedToWindow());
        assertEquals("true", activity.settings.preferences.getString("north.reference", null));
        assertEquals("accelerometer", activity.settings.preferences.getString("compass.sensor", null));
        // the heading now comes from the accelerometer, not the rotation vector
        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // The orientation tracker is held in gpsHolder.extra; what is checked is which sensors its
        // listener is registered with after the save.
        OrientationTracker tracker = (OrientationTracker) activity.gpsHolder.extra;
        assertTrue(shadowOf(sensors).hasListener(tracker.sensorListener, sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)));
        assertFalse(shadowOf(sensors).hasListener(tracker.sensorListener, sensors.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)));
        // Saving rebuilds the full-screen page, so the new view is read from currentView, and its
        // widget's args must carry the saved north.reference.
        FullscreenWidgetView rebuilt = (FullscreenWidgetView) activity.currentView;
        assertEquals("true", ((BaseComponent) ((PositionedComponent) rebuilt.fullscreenPanel.getChildren().get(0))
                .component).args.getString("north.reference"));

        // altitude
        page = (ListDialogView) tapFullscreenWidget(activity, "com.cytera.widget.altitude.panel");
        // A press on use.geoid toggles it without a picker; after save it is read under the key
        // is.geoid.applied, not use.geoid.
        pressRow(activity, page, "use.geoid");
        pick(activity, page, "altitude.units", "imperial");
        pressButton(activity, page, R.id.button_save);
        assertTrue(activity.settings.preferences.getBoolean("is.geoid.applied", false));
        assertEquals("imperial", activity.settings.preferences.getString("altitude.units", null));

        // speed and speedometer
        page = (ListDialogView) tapFullscreenWidget(activity, "com.cytera.widget.speed.panel");
        // speedometer.limit appears only on the speedometer widget's page, not on the plain speed
        // panel's.
        assertNull(page.findItem("speedometer.limit"));
        pick(activity, page, "speed.units", "imperial");
        // The show.decimals toggle is stored as the int decimal.places, expected to be 1 after
        // save.
        pressRow(activity, page, "show.decimals");
        pressButton(activity, page, R.id.button_save);
        assertEquals("imperial", activity.settings.preferences.getString("speed.units", null));
        assertEquals(1, activity.settings.preferences.getInt("decimal.places", 0));
        page = (ListDialogView) tapFullscreenWidget(activity, "com.cytera.widget.speedometer");
        pick(activity, page, "speedometer.limit", 30);
        pressButton(activity, page, R.id.button_cancel);
        // Cancel discards the pick: getInt returns the default 15 only if speed.multiplier is
        // unset or holds 15, so 15 means the 30 was not written.
        assertEquals(15, activity.settings.preferences.getInt("speed.multiplier", 15));
        page = (ListDialogView) tapFullscreenWidget(activity, "com.cytera.widget.speedometer");
        pick(activity, page, "speedometer.limit", 30);
        // The same pick followed by save stores 30 under speed.multiplier, the key behind the
        // limit row.
        pressButton(activity, page, R.id.button_save);
        assertEquals(30, activity.settings.preferences.getInt("speed.multiplier", 15));

        // position: the format decides the datum and precision rows
        page = (ListDialogView) tapFullscreenWidget(activity, "com.cytera.widget.position.panel");
        // With osni.grid the datum row is disabled and the precision row enabled, and utm gives
        // the reverse; the rows change as soon as the format is picked, before any save.
        pick(activity, page, "position.format", "osni.grid");
        assertFalse(page.findItem("datum").isEnabled());
        assertTrue(page.findItem("position.precision").isEnabled());
        pick(activity, page, "position.format", "utm");
        assertTrue(page.findItem("datum").isEnabled());
        assertFalse(page.findItem("position.precision").isEnabled());
        // The datum can be picked only once utm has enabled its row again.
        pick(activity, page, "datum", "EUR-M");
        pressButton(activity, page, R.id.button_save);
        assertEquals("utm", activity.settings.preferences.getString("position.format", null));
        assertEquals("EUR-M", activity.settings.preferences.getString("datum", null));
        // Besides the preference, the saved datum code reaches the live settings object.
        assertEquals("EUR-M", activity.settings.datum.code);
    }

    /**
     * Each case gives a widget, the preference key its press edits and a value; the press shows a
     * bare value list, and a single row press saves and closes it.
     */
    @Test
    public void aWidgetPressOpensAQuickPickerThatSavesAtOnce() {
        MainActivity activity = Feed.start();
        String[][] cases = {
                {"com.cytera.widget.accuracy.panel", "accuracy.units", "imperial"},
                {"com.cytera.widget.local.time.panel", "time.format", "hh.mm.24"},
                {"com.cytera.widget.local.date.panel", "date.format", "yy.mm.dd"},
                {"com.cytera.widget.time.since.start.panel", "timer.format", "hh.mm"},
                {"com.cytera.widget.distance.to.go.panel", "distance.units", "nautical.metric"},
        };
        for (String[] c : cases) {
            ListDialogView picker = (ListDialogView) tapFullscreenWidget(activity, c[0]);
            // A null buttons field marks a list with no save or cancel, unlike the settings pages
            // in the test above.
            assertNull("a list of values, not a settings page", picker.buttons);
            pressRow(activity, picker, c[2]);
            assertFalse(picker.isAttachedToWindow());
            // c[1] is passed as the assertion message, so a failure names the key being checked.
            assertEquals(c[1], c[2], activity.settings.preferences.getString(c[1], null));
            // The page is rebuilt after the pick, so the widget's args are read from the new
            // currentView and must hold the new value under the same key.
            FullscreenWidgetView rebuilt = (FullscreenWidgetView) activity.currentView;
            assertEquals(c[1], c[2], ((BaseComponent) ((PositionedComponent) rebuilt.fullscreenPanel.getChildren().get(0))
                    .component).args.getString(c[1]));
        }
    }

    /**
     * Sets the dashboard's press behaviours through the settings dialog, then checks each mode: a
     * long press opening a widget's settings, a tap going full screen, and disabled making a tap
     * open nothing.
     */
    @Test
    public void pressBehaviourSettingsDecideWhatATapAndALongPressDo() {
        MainActivity activity = Feed.start();
        activity.navigateTo(new PageEntry("DashboardPage", null));
        layout(activity);
        ListDialogView settings = openSettings(activity);
        // These picks go through SettingsDialogTest.pick, not the pick helper in this class.
        SettingsDialogTest.pick(activity, settings, "short.press.behaviour", "fullscreen");
        SettingsDialogTest.pick(activity, settings, "long.press.behaviour", "settings");
        pressButton(activity, settings, R.id.button_save);
        assertEquals("fullscreen", activity.settings.preferences.getString("short.press.behaviour", null));
        assertEquals("settings", activity.settings.preferences.getString("long.press.behaviour", null));

        DashboardView page = (DashboardView) activity.currentView;
        // With long.press.behaviour set to settings, a long press on the altitude widget opens its
        // settings page, recognised by its use.geoid row.
        longPress(activity, page, widget(page, "com.cytera.widget.altitude.panel"));
        ListDialogView altitudePage = (ListDialogView) top(activity);
        assertNotNull(altitudePage.findItem("use.geoid"));
        pressButton(activity, altitudePage, R.id.button_cancel);
        // With short.press.behaviour set to fullscreen, a tap replaces the dashboard with the
        // full-screen widget page.
        tap(activity, page, widget(page, "com.cytera.widget.speed.panel"));
        assertTrue(activity.currentView instanceof FullscreenWidgetView);

        // disabled: a tap does nothing
        activity.onBackPressed();
        settings = openSettings(activity);
        SettingsDialogTest.pick(activity, settings, "short.press.behaviour", "disabled");
        pressButton(activity, settings, R.id.button_save);
        // The dashboard is fetched again after this save rather than reusing the earlier page
        // reference.
        page = (DashboardView) activity.currentView;
        tap(activity, page, widget(page, "com.cytera.widget.speed.panel"));
        // With disabled, nothing opens, so the dashboard stays on top.
        assertSame(page, top(activity));
    }

    /**
     * Opens the satellite filter two ways, from the page menu and from a press on the sky plot,
     * and checks that cancel keeps nothing while save writes one preference per system and hides
     * those systems on the plot.
     */
    @Test
    public void theSatelliteFilterHidesTheUncheckedSystems() {
        MainActivity activity = Feed.start();
        activity.navigateTo(new PageEntry("SatellitesPage", null));
        layout(activity);
        // from the page menu: GNSS › Satellite filter
        tapToolbar(activity, R.id.button_menu);
        ContextMenuView menu = (ContextMenuView) top(activity);
        // Row 0 of the page menu opens the GNSS submenu, a second ContextMenuView on top of the
        // first.
        pressRow(activity, menu.list, 0);
        ContextMenuView gnss = (ContextMenuView) top(activity);
        assertNotSame(menu, gnss);
        // The filter row is found by its menu id rather than a fixed position; filterRow stays -1
        // if no item has that id.
        int filterRow = -1;
        for (int i = 0; i < gnss.items.size(); i++) if (gnss.items.get(i).id == R.id.menu_satellite_filter) filterRow = i;
        pressRow(activity, gnss.list, filterRow);
        ListDialogView filter = (ListDialogView) top(activity);
        assertEquals(7, filter.getDialogItems().size());
        // Pressing rows 0 and 2 flips their checks in the dialog only, so row 0 reads FALSE before
        // anything is saved.
        pressRow(activity, filter.list, 0);
        pressRow(activity, filter.list, 2);
        assertEquals(Boolean.FALSE, filter.getDialogItems().get(0).value());
        pressButton(activity, filter, R.id.button_cancel);
        // show.gps.satellites still reads true after cancel; since true is also the default
        // passed, an unset key passes this check too.
        assertTrue(activity.settings.preferences.getBoolean("show.gps.satellites", true));

        // from a press on the sky plot
        DashboardView page = (DashboardView) activity.currentView;
        tap(activity, page, widget(page, "com.cytera.widget.satellites.panel"));
        filter = (ListDialogView) top(activity);
        // The filter reopened from the sky plot starts checked again, which shows the cancelled
        // flips were not kept.
        assertEquals(Boolean.TRUE, filter.getDialogItems().get(0).value());
        pressRow(activity, filter.list, 0);
        pressRow(activity, filter.list, 2);
        pressButton(activity, filter, R.id.button_save);
        assertFalse(filter.isAttachedToWindow());
        assertFalse(activity.settings.preferences.getBoolean("show.gps.satellites", true));
        assertFalse(activity.settings.preferences.getBoolean("show.galileo.satellites", true));
        // GLONASS is read with a default of false, so true here means the save wrote it as shown,
        // while rows 0 and 2 were stored as the GPS and Galileo keys.
        assertTrue(activity.settings.preferences.getBoolean("show.glonass.satellites", false));
        // the sky plot shown now leaves GPS (1) and Galileo (6) out
        SkyDialView sky = (SkyDialView) widget((DashboardView) activity.currentView, "com.cytera.widget.satellites.panel");
        assertTrue(sky.hiddenConstellations.contains(1));
        assertTrue(sky.hiddenConstellations.contains(6));
        assertFalse(sky.hiddenConstellations.contains(3));
    }
}
