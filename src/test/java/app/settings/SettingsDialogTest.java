/*
 * Opens the settings dialog, changes rows through their pickers, then saves or cancels. It checks
 * the stored preference keys, the args the dashboard and full-screen widgets receive, the
 * position-format rules that enable or lock other rows, the licence lock on HUD mode, and the
 * activity being recreated for a new language. pick presses a row and then an entry and asserts
 * that the picker closes back to settings. widgetArgs finds a widget's bundle on the current page.
 */
package app.settings;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.chart.BaseComponent;
import app.chart.PositionedComponent;
import app.compass.PositionWidget;
import app.dialog.ListDialogView;
import app.dialog.TextDialogItem;
import app.dialog2.MessageDialog;
import app.ui2.DashboardView;
import app.ui2.FullscreenWidgetView;
import app.ui2.PageEntry;
import zh.cytera.gpstesu.R;

/** The full settings dialog: opened from a page menu, rows changed through their pickers, saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class SettingsDialogTest {

    /** Presses a settings row, then the picker entry with the value. */
    static void pick(MainActivity activity, ListDialogView settings, String key, Object value) {
        pressRow(activity, settings, key);
        ListDialogView picker = (ListDialogView) top(activity);
        // The picker must be a separate dialog from the settings one.
        assertNotSame(settings, picker);
        pressRow(activity, picker, value);
        assertSame("the picker closes", settings, top(activity));
    }

    /** The bundle of the first widget with the name on the current page. */
    static Bundle widgetArgs(MainActivity activity, String name) {
        ArrayList<Object> children = new ArrayList<>();
        if (activity.currentView instanceof DashboardView) {
            // Only dashboard and full-screen pages are handled; any other view throws
            // ClassCastException at the cast below.
            children.addAll(((DashboardView) activity.currentView).contentPanel.getChildren());
        } else {
            children.addAll(((FullscreenWidgetView) activity.currentView).fullscreenPanel.getChildren());
        }
        for (Object child : children) {
            Bundle args = ((BaseComponent) ((PositionedComponent) child).component).args;
            if (args != null && name.equals(args.getString("name"))) return args;
        }
        // The first match is returned; no match fails the test.
        throw new AssertionError("no widget " + name);
    }

    @Test
    public void changedUnitsAndFormatsAreSavedUnderTheirKeysAndReachTheWidgets() {
        MainActivity activity = Feed.start();
        ListDialogView settings = openSettings(activity);
        pick(activity, settings, "distance.units", "imperial");
        assertEquals("imperial", settings.findItem("distance.units").value());
        // The row keeps the raw value but shows the localized caption.
        assertEquals(activity.getString(R.string.lookup_distance_units_imperial),
                ((TextDialogItem) settings.findItem("distance.units")).text);
        pick(activity, settings, "speed.units", "nautical");
        pick(activity, settings, "angular.units", "mils");
        pick(activity, settings, "time.format", "hh.mm.12");
        pick(activity, settings, "screen.orientation", 1);
        pick(activity, settings, "speedometer.limit", 60);
        pick(activity, settings, "display.font", "com.cytera.font.seven.segment");
        // This row has no picker; pressing it is what leads to decimal.places 1 after saving.
        pressRow(activity, settings, "show.decimals");
        pressButton(activity, settings, R.id.button_save);

        assertFalse("the dialog closes", settings.isAttachedToWindow());
        assertEquals("imperial", activity.settings.preferences.getString("distance.units", null));
        assertEquals("nautical", activity.settings.preferences.getString("speed.units", null));
        // Stored keys can differ from row keys: angular.units is saved as angle.units and
        // speedometer.limit as speed.multiplier.
        assertEquals("mils", activity.settings.preferences.getString("angle.units", null));
        assertEquals("hh.mm.12", activity.settings.preferences.getString("time.format", null));
        // The -9 defaults make a missing key fail.
        assertEquals(1, activity.settings.preferences.getInt("screen.orientation", -9));
        assertEquals(60, activity.settings.preferences.getInt("speed.multiplier", -9));
        assertEquals(1, activity.settings.preferences.getInt("decimal.places", -9));
        // Saving also applies the chosen orientation to the activity.
        assertEquals(1, activity.getRequestedOrientation());

        activity.navigateTo(new PageEntry("DashboardPage", null));
        Bundle speed = widgetArgs(activity, "com.cytera.widget.speed.panel");
        // The dashboard's widgets receive the saved units, decimals and font in their args.
        assertEquals("nautical", speed.getString("speed.units"));
        assertEquals(1, speed.getInt("decimal.places"));
        assertEquals("com.cytera.font.seven.segment", speed.getString("display.font"));
        assertEquals("mils", widgetArgs(activity, "com.cytera.widget.heading.panel").getString("angle.units"));

        // Cancel keeps what is stored
        settings = openSettings(activity);
        // The dialog reopens showing imperial; metric is chosen and then discarded by Cancel.
        pick(activity, settings, "distance.units", "metric");
        pressButton(activity, settings, R.id.button_cancel);
        assertFalse(settings.isAttachedToWindow());
        assertEquals("imperial", activity.settings.preferences.getString("distance.units", null));
    }

    @Test
    public void positionFormatRowsAndTheSavedDatum() {
        MainActivity activity = Feed.start();
        ListDialogView settings = openSettings(activity);
        TextDialogItem datum = (TextDialogItem) settings.findItem("datum");
        TextDialogItem precision = (TextDialogItem) settings.findItem("position.precision");
        // dd.mm.ss: datum free, precision, spacing and single line off
        assertTrue(datum.isEnabled());
        assertFalse(precision.isEnabled());
        assertFalse(settings.findItem("position.spacing").isEnabled());

        // OSGB grid locks the datum to OGB-M's name and enables precision, spacing and single
        // line.
        pick(activity, settings, "position.format", "osgb.grid");
        assertFalse(datum.isEnabled());
        assertEquals(geodesy.Datums.findDatum("OGB-M").name, datum.text);
        assertTrue(precision.isEnabled());
        assertTrue(settings.findItem("position.spacing").isEnabled());
        assertTrue(settings.findItem("position.single.line").isEnabled());

        // Maidenhead locks the datum to WGS84 and disables precision and single line.
        pick(activity, settings, "position.format", "maidenhead");
        assertFalse(datum.isEnabled());
        assertEquals("WGS84", datum.text);
        assertFalse(precision.isEnabled());
        assertFalse(settings.findItem("position.single.line").isEnabled());

        // UTM frees the datum and enables spacing, with precision off; MGRS then turns precision
        // on.
        pick(activity, settings, "position.format", "utm");
        assertTrue(datum.isEnabled());
        assertFalse(precision.isEnabled());
        assertTrue(settings.findItem("position.spacing").isEnabled());

        pick(activity, settings, "position.format", "mgrs");
        assertTrue(precision.isEnabled());
        // a pressed disabled row opens nothing
        pick(activity, settings, "position.format", "osni");
        // With OSNI the datum row is disabled, so pressing it leaves settings on top.
        pressRow(activity, settings, "datum");
        assertSame(settings, top(activity));

        pick(activity, settings, "position.format", "mgrs");
        pick(activity, settings, "datum", "NAS-C");
        pick(activity, settings, "position.precision", 3);
        pressButton(activity, settings, R.id.button_save);

        assertEquals("mgrs", activity.settings.preferences.getString("position.format", null));
        assertEquals("NAS-C", activity.settings.preferences.getString("datum", null));
        assertEquals(3, activity.settings.preferences.getInt("position.precision", -1));
        activity.navigateTo(new PageEntry("FullScreenPage", "{\"widget_name\":\"com.cytera.widget.position.panel\"}"));
        PositionWidget widget = (PositionWidget) ((PositionedComponent)
                ((FullscreenWidgetView) activity.currentView).fullscreenPanel.getChildren().get(0)).component;
        // The position widget reads the saved datum code and format.
        assertEquals("NAS-C", widget.datum.code);
        assertEquals("mgrs", widget.args.getString("position.format"));
    }

    @Test
    public void hudRowIsLockedWithoutALicence() {
        MainActivity activity = Feed.start();
        ListDialogView settings = openSettings(activity);
        pressRow(activity, settings, "hud.mode");
        // Without a licence, pressing the HUD row shows a separate content host, the row stays
        // FALSE, and saving stores false.
        assertTrue("the trial offer is shown", top(activity) instanceof app.dialog.ContentHost);
        assertNotSame(settings, top(activity));
        assertEquals(Boolean.FALSE, settings.findItem("hud.mode").value());
        ((app.dialog.ContentHost) top(activity)).dismiss();
        pressButton(activity, settings, R.id.button_save);
        assertFalse(activity.settings.preferences.getBoolean("is.display.mirrored", false));

        activity.settings.setPurchased(true);
        settings = openSettings(activity);
        pressRow(activity, settings, "hud.mode");
        // With a licence the row toggles in place to TRUE, and saving stores is.display.mirrored
        // and sets hudMode.
        assertSame(settings, top(activity));
        assertEquals(Boolean.TRUE, settings.findItem("hud.mode").value());
        pressButton(activity, settings, R.id.button_save);
        assertTrue(activity.settings.preferences.getBoolean("is.display.mirrored", false));
        assertTrue(activity.settings.hudMode);
    }

    @Test
    public void aNewLanguageRecreatesTheActivity() {
        // The activity is built through a controller because recreation makes controller.get()
        // return a new instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ListDialogView settings = openSettings(activity);
        pick(activity, settings, "language", "ru");
        pressButton(activity, settings, R.id.button_save);
        assertEquals("ru", activity.settings.preferences.getString("language", null));
        assertNotSame("recreated", activity, controller.get());
        // The recreated activity's first locale is Russian, and its page menu lists the Russian
        // settings title.
        assertEquals("ru", controller.get().getResources().getConfiguration().getLocales().get(0).getLanguage());
        // The page menu reads in Russian.
        tapToolbar(controller.get(), R.id.button_menu);
        java.util.List<String> titles = new ArrayList<>();
        for (menu2.MenuItem2 item : ((menu2.ContextMenuView) top(controller.get())).items) titles.add(item.title);
        assertTrue(titles.toString(), titles.contains("Настройки"));
    }
}
