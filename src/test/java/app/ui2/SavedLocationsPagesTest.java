/*
 * Covers the saved-locations flow on a licensed activity: adding through the editor, the list and
 * its sort orders, details and editing, deleting with undo, bulk selection and navigating to a
 * place. The helpers build shared state: listPage opens the list after startPaid, threeLocations
 * adds three places through the UI, names reads the list's order, and stored reads a record back
 * from the MyLocations store. That lets a test check what was written, not only what is shown.
 * Record numbers passed to stored count from 1 in the order places were saved.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import androidx.emoji2.text.x_2;

import app.location.Place;
import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zh.cytera.gpstesu.R;

/** The saved-locations pages: save, list, sort, details, edit, delete and undo, delete all, navigate. */
@RunWith(RobolectricTestRunner.class)
public class SavedLocationsPagesTest {

    /**
     * Returns f(record) from a store opened on appDataPath under the name MyLocations; the finally
     * block calls b() whether or not e() or f() throws.
     */
    public static Place stored(MainActivity activity, int record) throws Exception {
        x_2 store = new x_2(activity.appContext.appDataPath, "MyLocations");
        try {
            store.e();
            return store.f(record);
        } finally {
            store.b();
        }
    }

    static MainActivity listPage() throws Exception {
        // startPaid turns the licence on and sends a position, so the list has a point to measure
        // distances and bearings from.
        MainActivity activity = LocationsDriver.startPaid();
        activity.navigateTo(new PageEntry("LocationsPage", null));
        return activity;
    }

    /**
     * Three locations added through the list page; apart puts a second between them, so each has
     * its own date (dates are kept to 1e-5 day).
     */
    static LocationsView threeLocations(MainActivity activity, boolean apart) throws InterruptedException {
        // Added in this order, so by date, newest first, the order is Big Ben, Abbey Road, Tower.
        LocationsDriver.addLocation(activity, "Tower", "51.508112", "-0.075949", "10", "");
        // A second is more than 1e-5 day (0.864 s), so apart gives each save its own date; without
        // it the dates may tie.
        Thread.sleep(apart ? 1000 : 0);
        LocationsDriver.addLocation(activity, "Abbey Road", "51.532", "-0.1779", "40", "crossing");
        Thread.sleep(apart ? 1000 : 0);
        LocationsDriver.addLocation(activity, "Big Ben", "51.5008", "-0.1243", "20", "");
        return (LocationsView) activity.currentView;
    }

    static List<String> names(LocationsView page) {
        // size2 and getItem are read in list order, so the result is the order the page shows.
        String[] names = new String[page.records.size2()];
        for (int i = 0; i < names.length; i++) names[i] = page.records.getItem(i).name;
        return Arrays.asList(names);
    }

    @Test
    public void savesTheCurrentPositionFromTheToolbar() throws Exception {
        Feed feed = new Feed();
        MainActivity activity = LocationsDriver.startPaid();
        activity.navigateTo(new PageEntry("DashboardPage", null));
        DashboardView dashboard = (DashboardView) activity.currentView;
        // The mark-location button opens the editor filled from the feed's position.
        LocationsDriver.tap(activity, dashboard, dashboard.buttonPanel, R.id.button_mark_location);

        LocationEditorView editor = (LocationEditorView) activity.currentView;
        assertEquals("51.500729", LocationsDriver.field(editor, R.id.edit_latitude));
        assertEquals("-0.124625", LocationsDriver.field(editor, R.id.edit_longitude));
        assertEquals("35.0", LocationsDriver.field(editor, R.id.edit_elevation));
        LocationsDriver.tap(activity, editor, editor.form, R.id.button_ok);
        // idle(300) lets the save and the page change posted by OK run before the store is read.
        LocationsDriver.idle(300);

        assertTrue(activity.currentView instanceof DashboardView);
        // Record 1 is the first save; its accuracy comes along from the feed, as the editor has no
        // accuracy field typed into.
        Place place = stored(activity, 1);
        assertEquals(51.500729, place.latitude, 1e-6);
        assertEquals(-0.124625, place.longitude, 1e-6);
        assertEquals(35.0, place.elevation, 0.01);
        assertEquals(4.0, place.accuracy, 0.01);

        // a poor fix: an accuracy of 100 m or more is stored too (in whole metres)
        feed.values.setProperty("accuracy", "152.4");
        feed.send(activity);
        dashboard = (DashboardView) activity.currentView;
        LocationsDriver.tap(activity, dashboard, dashboard.buttonPanel, R.id.button_mark_location);
        editor = (LocationEditorView) activity.currentView;
        LocationsDriver.tap(activity, editor, editor.form, R.id.button_ok);
        LocationsDriver.idle(300);
        assertTrue(activity.currentView instanceof DashboardView);
        assertEquals(152.0, stored(activity, 2).accuracy, 0.01);

        // without a licence the button offers the trial instead of the editor
        activity.settings.setPurchased(false);
        activity.navigateTo(new PageEntry("DashboardPage", null));
        dashboard = (DashboardView) activity.currentView;
        LocationsDriver.tap(activity, dashboard, dashboard.buttonPanel, R.id.button_mark_location);
        // Without the licence the tap leaves the dashboard current instead of opening the editor.
        assertTrue(activity.currentView instanceof DashboardView);
    }

    @Test
    public void editorChecksTheFieldsAndCancelStoresNothing() throws Exception {
        MainActivity activity = listPage();
        LocationsView list = (LocationsView) activity.currentView;
        LocationsDriver.tap(activity, list, list.defaultBar, R.id.button_add);
        LocationEditorView editor = (LocationEditorView) activity.currentView;
        // Each case gives name, latitude, longitude, elevation and the message expected, and the
        // editor must stay open for each. A blank name is reported even with valid numbers, and
        // out-of-range values (95, -181) give different messages from ones that do not parse
        // (north, empty, high).
        String[][] cases = {
            {"", "51", "0", "0", "Name cannot be blank"},
            {"A", "95", "0", "0", "Latitude value out of range"},
            {"A", "north", "0", "0", "Invalid Latitude value"},
            {"A", "51", "-181", "0", "Longitude value out of range"},
            {"A", "51", "", "0", "Invalid Longitude value"},
            {"A", "51", "0", "high", "Invalid Elevation value"},
        };
        for (String[] c : cases) {
            LocationsDriver.type(editor, R.id.edit_name, c[0]);
            LocationsDriver.type(editor, R.id.edit_latitude, c[1]);
            LocationsDriver.type(editor, R.id.edit_longitude, c[2]);
            LocationsDriver.type(editor, R.id.edit_elevation, c[3]);
            LocationsDriver.tap(activity, editor, editor.form, R.id.button_ok);
            LocationsDriver.idle(300);
            assertTrue(LocationsDriver.messages(activity).contains(c[4]));
            assertTrue(activity.currentView == editor);
        }
        // Cancel after the failed attempts leaves the list empty, so none of them was stored.
        LocationsDriver.tap(activity, editor, editor.form, R.id.button_cancel);
        LocationsDriver.idle(300);
        list = (LocationsView) activity.currentView;
        assertEquals(0, list.records.size2());

        // elevation typed in feet is stored in metres, and shown in feet again
        activity.settings.altitudeUnits = "imperial";
        LocationsDriver.addLocation(activity, "Hill", "51.5", "-0.1", "328.1", "");
        assertEquals(100.0, stored(activity, 1).elevation, 0.01);
        LocationsDriver.tapRow(activity, ((LocationsView) activity.currentView).listView, 0);
        assertEquals("328.1 ft", LocationsDriver.field(activity.currentView, R.id.text_elevation));
    }

    @Test
    public void listShowsDistanceAndBearingAndSorts() throws Exception {
        MainActivity activity = listPage();
        // apart is true here so the date sort below has distinct dates to order by.
        LocationsView page = threeLocations(activity, true);
        // default order: distance from the fix
        assertEquals(Arrays.asList("Big Ben", "Tower", "Abbey Road"), names(page));
        // Rows read name, bearing with its compass point, and distance, as joined by
        // LocationsDriver.row.
        assertEquals("Big Ben | 71° ENE | 24 m", LocationsDriver.row(activity, page, 0));
        assertEquals("Tower | 76° ENE | 3.5 km", LocationsDriver.row(activity, page, 1));
        assertEquals("Abbey Road | 313° NW | 5.1 km", LocationsDriver.row(activity, page, 2));

        LocationsDriver.tap(activity, page, page.defaultBar, R.id.button_sort);
        // Sorting re-orders the same page object, so names(page) sees it without reopening, and
        // rows keep their bearing and distance.
        LocationsDriver.pick(activity, R.id.menu_sort_by_name);
        assertEquals(Arrays.asList("Abbey Road", "Big Ben", "Tower"), names(page));
        assertEquals("Abbey Road | 313° NW | 5.1 km", LocationsDriver.row(activity, page, 0));

        LocationsDriver.tap(activity, page, page.defaultBar, R.id.button_sort);
        LocationsDriver.pick(activity, R.id.menu_sort_by_date);
        // By date, the newest save comes first.
        assertEquals(Arrays.asList("Big Ben", "Abbey Road", "Tower"), names(page));

        // the order is kept: the page opened again sorts by date
        assertEquals(1, activity.settings.preferences.getInt("locations.sort.order", -1));
        // Navigating to the list again builds a fresh view, which reads the stored order and sorts
        // by date.
        activity.navigateTo(new PageEntry("LocationsPage", null));
        assertEquals(Arrays.asList("Big Ben", "Abbey Road", "Tower"), names((LocationsView) activity.currentView));
    }

    @Test
    public void detailsThenEditInPlace() throws Exception {
        MainActivity activity = listPage();
        LocationsDriver.addLocation(activity, "Tower", "51.508112", "-0.075949", "10", "by the river");
        LocationsView page = (LocationsView) activity.currentView;
        LocationsDriver.tapRow(activity, page.listView, 0);

        LocationDetailsView details = (LocationDetailsView) activity.currentView;
        assertEquals("Tower", LocationsDriver.field(details, R.id.text_name));
        assertEquals("51.508112", LocationsDriver.field(details, R.id.text_latitude));
        assertEquals("-0.075949", LocationsDriver.field(details, R.id.text_longitude));
        assertEquals("10.0 m", LocationsDriver.field(details, R.id.text_elevation));
        assertEquals("by the river", LocationsDriver.field(details, R.id.text_notes));
        // Only the year-month-day pattern is checked, as the date depends on the clock.
        assertTrue(LocationsDriver.field(details, R.id.text_date_saved).matches("\\d{4}-\\d\\d-\\d\\d"));

        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_edit);
        LocationEditorView editor = (LocationEditorView) activity.currentView;
        assertEquals("Tower", LocationsDriver.field(editor, R.id.edit_name));
        assertEquals("by the river", LocationsDriver.field(editor, R.id.edit_notes));
        // Name, latitude and notes change; longitude and elevation keep the values loaded into the
        // editor.
        LocationsDriver.type(editor, R.id.edit_name, "Tower Bridge");
        LocationsDriver.type(editor, R.id.edit_latitude, "51.5055");
        LocationsDriver.type(editor, R.id.edit_notes, "");
        LocationsDriver.tap(activity, editor, editor.form, R.id.button_ok);
        LocationsDriver.idle(300);

        // OK from an editor opened off the details page returns to the details page, with latitude
        // shown to six decimals and the emptied notes row hidden.
        details = (LocationDetailsView) activity.currentView;
        assertEquals("Tower Bridge", LocationsDriver.field(details, R.id.text_name));
        assertEquals("51.505500", LocationsDriver.field(details, R.id.text_latitude));
        assertEquals(View.GONE, details.detailsView.findViewById(R.id.text_notes).getVisibility());
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_back);
        page = (LocationsView) activity.currentView;
        // The list shows the renamed record and no second copy.
        assertEquals(Arrays.asList("Tower Bridge"), names(page));

        // show on map: a banner without the maps app, the geo: address with it; share offers a choice
        LocationsDriver.tapRow(activity, page.listView, 0);
        details = (LocationDetailsView) activity.currentView;
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_menu);
        LocationsDriver.pick(activity, R.id.menu_show_on_map);
        // Until an activity that handles geo: view intents is registered with the shadow package
        // manager, show on map only shows the error banner.
        assertTrue(LocationsDriver.messages(activity).contains(activity.getString(R.string.msg_google_maps_error)));
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, geo);
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_menu);
        LocationsDriver.pick(activity, R.id.menu_show_on_map);
        // The geo URI carries the six-decimal position and the percent-encoded name, its space
        // written as %20.
        assertEquals("geo:0,0?q=51.505500,-0.075949(Tower%20Bridge)", shadowOf(activity).getNextStartedActivity().getData().toString());
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_share);
        // Share opens one ListDialogView to choose from, dismissed before going back.
        assertEquals(1, LocationsDriver.overlays(activity, app.dialog.ListDialogView.class).size());
        LocationsDriver.overlays(activity, app.dialog.ListDialogView.class).get(0).dismiss();
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_back);

        // the position in the chosen format: a Maidenhead locator
        activity.settings.positionFormat = "maidenhead";
        // positionFormat is set on the settings object directly, and the details page opened after
        // that shows the position as a locator.
        LocationsDriver.tapRow(activity, page.listView, 0);
        details = (LocationDetailsView) activity.currentView;
        assertEquals("IO91xm", LocationsDriver.field(details, R.id.text_position));
    }

    @Test
    public void deleteSelectedWithUndo() throws Exception {
        MainActivity activity = listPage();
        // Dates may tie here, and the default distance order gives Big Ben, Tower, Abbey Road, so
        // row 1 is Tower.
        LocationsView page = threeLocations(activity, false);
        LocationsDriver.longPressRow(activity, page, 1);
        assertEquals(1, page.records.countSelected());
        // With one row selected the single-select bar is shown; its delete removes Tower.
        LocationsDriver.tap(activity, page, page.singleSelectBar, R.id.button_delete);
        LocationsDriver.idle(1000);
        // idle(1000) lets the removal and banner run, and layout then redraws the list before it
        // is read.
        LocationsDriver.layout(activity);
        assertEquals(Arrays.asList("Big Ben", "Abbey Road"), names(page));
        assertTrue(LocationsDriver.messages(activity).contains(activity.getString(R.string.msg_one_record_deleted)));

        app.dialog.BubbleView bubble = LocationsDriver.overlays(activity, app.dialog.BubbleView.class).get(0);
        // Touching item 1 of the banner undoes the delete and puts Tower back in its distance
        // slot.
        LocationsDriver.touch(bubble, bubble.items.get(1));
        LocationsDriver.idle(1000);
        assertEquals(Arrays.asList("Big Ben", "Tower", "Abbey Road"), names((LocationsView) activity.currentView));

        // the details page deletes one record too, and goes back to the list
        page = (LocationsView) activity.currentView;
        LocationsDriver.tapRow(activity, page.listView, 0);
        LocationDetailsView details = (LocationDetailsView) activity.currentView;
        // Deleting from details removes the record shown (row 0, Big Ben) and returns to the list
        // with the same undo banner.
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_delete);
        LocationsDriver.idle(500);
        assertEquals(Arrays.asList("Tower", "Abbey Road"), names((LocationsView) activity.currentView));
        bubble = LocationsDriver.overlays(activity, app.dialog.BubbleView.class).get(0);
        assertEquals(activity.getString(R.string.msg_one_record_deleted), bubble.text);
        // Layout runs first so the banner's items have bounds for the touch.
        LocationsDriver.layout(activity);
        LocationsDriver.touch(bubble, bubble.items.get(1));
        LocationsDriver.idle(500);
        assertEquals(Arrays.asList("Big Ben", "Tower", "Abbey Road"), names((LocationsView) activity.currentView));
    }

    @Test
    public void selectionBarsEditAndDeleteMany() throws Exception {
        MainActivity activity = listPage();
        LocationsView page = threeLocations(activity, false);
        // Long-pressing row 0 selects Big Ben, which the single-select edit then opens.
        LocationsDriver.longPressRow(activity, page, 0);
        // with one selected, edit opens that record
        LocationsDriver.tap(activity, page, page.singleSelectBar, R.id.button_edit);
        LocationEditorView editor = (LocationEditorView) activity.currentView;
        assertEquals("Big Ben", LocationsDriver.field(editor, R.id.edit_name));
        LocationsDriver.tap(activity, editor, editor.form, R.id.button_cancel);
        LocationsDriver.idle(300);

        page = (LocationsView) activity.currentView;
        LocationsDriver.longPressRow(activity, page, 0);
        LocationsDriver.tapRow(activity, page.listView, 2);   // a tap while selecting adds to the selection
        // The multi-select bar's title is the count of selected rows.
        assertEquals("2", page.multiSelectBar.title);
        // the back key clears the selection
        page.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        // Back clears the selection but leaves the list page current.
        assertEquals(0, page.records.countSelected());
        assertTrue(activity.currentView == page);

        // Both long presses add to the selection, so Big Ben and Abbey Road are deleted and Tower
        // stays.
        LocationsDriver.longPressRow(activity, page, 0);
        LocationsDriver.longPressRow(activity, page, 2);
        LocationsDriver.tap(activity, page, page.multiSelectBar, R.id.button_delete);
        LocationsDriver.idle(1000);
        assertEquals(Arrays.asList("Tower"), names(page));
        // The count 2 is formatted into msg_records_deleted.
        assertTrue(LocationsDriver.messages(activity).contains(String.format(activity.getString(R.string.msg_records_deleted), 2)));
        // Reopening the list shows the deletions reached storage, not only the view.
        activity.navigateTo(new PageEntry("LocationsPage", null));
        assertEquals(Arrays.asList("Tower"), names((LocationsView) activity.currentView));
    }

    @Test
    public void deleteAllAfterConfirming() throws Exception {
        MainActivity activity = listPage();
        LocationsView page = threeLocations(activity, false);
        LocationsDriver.tap(activity, page, page.defaultBar, R.id.button_menu);
        LocationsDriver.pick(activity, R.id.menu_delete_locations);
        // The menu item asks first in a ContentHost dialog; only its delete button removes the
        // records, all three here, and the dialog then closes.
        app.dialog.ContentHost dialog = LocationsDriver.overlays(activity, app.dialog.ContentHost.class).get(0);
        LocationsDriver.tap(activity, dialog, dialog.buttons, R.id.button_delete);

        assertEquals(0, ((LocationsView) activity.currentView).records.size2());
        assertTrue(LocationsDriver.messages(activity).contains(String.format(activity.getString(R.string.msg_records_deleted), 3)));
        assertTrue(LocationsDriver.overlays(activity, app.dialog.ContentHost.class).isEmpty());
    }

    @Test
    public void navigatesToASavedLocation() throws Exception {
        MainActivity activity = listPage();
        LocationsDriver.addLocation(activity, "Tower", "51.508112", "-0.075949", "10", "");
        activity.navigateTo(new PageEntry("DashboardPage", null));
        DashboardView dashboard = (DashboardView) activity.currentView;
        // The navigate button opens the list in picking mode, where a row tap sets a navigation
        // target instead of opening details.
        LocationsDriver.tap(activity, dashboard, dashboard.buttonPanel, R.id.button_navigate);

        LocationsView picker = (LocationsView) activity.currentView;
        assertTrue(picker.pickNavigation);
        LocationsDriver.tapRow(activity, picker.listView, 0);

        assertTrue(activity.currentView instanceof NavigationScreen);
        // The navigator's current entry is NavigationPage as well.
        assertEquals("NavigationPage", activity.navigator.current().name);
        assertEquals("Tower", activity.settings.navigationTarget.place.name);
        assertEquals(51.508112, activity.settings.navigationTarget.place.latitude, 1e-6);
        assertEquals(-0.075949, activity.settings.navigationTarget.place.longitude, 1e-6);
        // the target is kept in the preferences, and reads back whole with its start time
        app.location.Session kept = new app.location.Session(activity.settings.preferences.getString("navigation.target", ""));
        assertEquals("Tower", kept.place.name);
        assertEquals(-0.075949, kept.place.longitude, 1e-6);
        assertEquals(activity.settings.navigationTarget.startTime, kept.startTime);
        // A new activity from Feed.start loads the same target and start time from the
        // preferences.
        MainActivity restarted = Feed.start();
        assertEquals("Tower", restarted.settings.navigationTarget.place.name);
        assertEquals(kept.startTime, restarted.settings.navigationTarget.startTime);

        // the details page's menu navigates too
        activity.navigateTo(new PageEntry("LocationsPage", null));
        LocationsDriver.tapRow(activity, ((LocationsView) activity.currentView).listView, 0);
        LocationDetailsView details = (LocationDetailsView) activity.currentView;
        LocationsDriver.tap(activity, details, details.toolbar, R.id.button_menu);
        // From details, navigate-to pushes a NavigationPage entry whose argument parses as a
        // Session for the record shown.
        LocationsDriver.pick(activity, R.id.menu_navigate_to);
        assertTrue(activity.currentView instanceof NavigationScreen);
        assertEquals("Tower", new app.location.Session(activity.navigator.current().argument).place.name);
    }
}
