/*
 * Drives the saved-locations pages through the activity to check the store behind them. The first
 * test checks that the three store files exist right after a paid start, and that a record added
 * in one activity is read back by a freshly started one. The second test checks that notes can be
 * rewritten again and again at very different lengths without disturbing the other record. Pages
 * are switched by name through navigateTo, with an optional JSON argument. Taps, typing and waits
 * go through LocationsDriver.
 */
package androidx.emoji2.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.ui2.LocationDetailsView;
import app.ui2.LocationEditorView;
import app.ui2.LocationsDriver;
import app.ui2.LocationsView;
import app.ui2.PageEntry;
import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zh.cytera.gpstesu.R;

/** The saved-locations store (x_2 as the MyLocations table, memo and point files) as the pages use it. */
@RunWith(RobolectricTestRunner.class)
public class LocationStoreTest {

    @Test
    public void createdAtStartAndKeptOnRestart() throws Exception {
        MainActivity activity = LocationsDriver.startPaid();
        String folder = activity.appContext.appDataPath;
        // Any missing extension is reported by name through the assertion message.
        for (String extension : new String[] {".dbf", ".dbt", ".vgf"}) {
            assertTrue(extension, new File(folder, "MyLocations" + extension).exists());
        }
        activity.navigateTo(new PageEntry("LocationsPage", null));
        // The store starts empty, so the one row counted later can only come from the addLocation
        // below.
        assertEquals(0, ((LocationsView) activity.currentView).records.size2());
        LocationsDriver.addLocation(activity, "Tower", "51.508112", "-0.075949", "10", "");

        // The second activity is marked purchased before the locations page is opened, as the
        // first was by startPaid.
        MainActivity again = Feed.start();
        again.settings.setPurchased(true);
        again.navigateTo(new PageEntry("LocationsPage", null));
        assertEquals(1, ((LocationsView) again.currentView).records.size2());
        assertEquals("Tower", ((LocationsView) again.currentView).records.getItem(0).name);
    }

    @Test
    public void notesOfAnyLengthEditedInPlace() throws Exception {
        MainActivity activity = LocationsDriver.startPaid();
        activity.navigateTo(new PageEntry("LocationsPage", null));
        String long1 = "Caf\u00e9 by the river \u2615 ".repeat(30);   // over one 512-byte memo block
        LocationsDriver.addLocation(activity, "Tower \u00e9", "51.508112", "-0.075949", "10", long1.trim());
        LocationsDriver.addLocation(activity, "Second", "51.5", "-0.1", "0", "second notes");

        // Runs through short text, 1500 characters, the original long text and then nothing, so
        // the same record's notes grow, shrink and are cleared in turn.
        String[] notes = {"short", "x".repeat(1500), long1.trim(), ""};
        for (String text : notes) {
            LocationsView page = (LocationsView) activity.currentView;
            // The list order is not assumed; the row holding record id 1 is found from the first
            // item.
            int row = page.records.getItem(0).id == 1 ? 0 : 1;
            LocationsDriver.tapRow(activity, page.listView, row);
            LocationDetailsView details = (LocationDetailsView) activity.currentView;
            LocationsDriver.tap(activity, details, details.toolbar, R.id.button_edit);
            LocationEditorView editor = (LocationEditorView) activity.currentView;
            LocationsDriver.type(editor, R.id.edit_notes, text);
            LocationsDriver.tap(activity, editor, editor.form, R.id.button_ok);
            // Gives the save and the switch back to the details page time to finish before the
            // fields are read.
            LocationsDriver.idle(300);

            details = (LocationDetailsView) activity.currentView;
            assertEquals("Tower \u00e9", LocationsDriver.field(details, R.id.text_name));
            // Empty notes hide the notes field rather than showing it blank.
            if (text.isEmpty()) {
                assertEquals(View.GONE, details.detailsView.findViewById(R.id.text_notes).getVisibility());
            } else {
                assertEquals(text, LocationsDriver.field(details, R.id.text_notes));
            }
            LocationsDriver.tap(activity, details, details.toolbar, R.id.button_back);
        }
        // the other record's notes are untouched
        LocationsView page = (LocationsView) activity.currentView;
        // Opens record 2 with the same row lookup.
        LocationsDriver.tapRow(activity, page.listView, page.records.getItem(0).id == 2 ? 0 : 1);
        assertEquals("second notes", LocationsDriver.field(activity.currentView, R.id.text_notes));

        // a record that cannot be read shows as all zeros
        activity.navigateTo(new PageEntry("LocationDetailsPage", "{\"record_number\":9}"));
        // Record number 9 is beyond the two records added, so nothing is read and the page shows
        // zero latitude and an empty name.
        assertEquals("0.000000", LocationsDriver.field(activity.currentView, R.id.text_latitude));
        assertEquals("", LocationsDriver.field(activity.currentView, R.id.text_name));
    }
}
