/*
 * Round-trips saved locations through GPX and KML files on the locations page of a paid start.
 * twoLocations fills the MyLocations store and opens the list page, while export and importFile
 * walk the toolbar menu, the export submenu or the import file picker. exported and waitForMessage
 * find the written files and the message that reports the outcome, waiting for it since exports
 * and imports finish later. Tests compare file text and the records read back with stored, and
 * also cover an empty store, an unreadable file, a cancelled import and hand-written files
 * imported into a store whose files were deleted.
 */
package app.export;

import static app.ui2.SavedLocationsPagesTest.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import androidx.emoji2.text.x_2;

import app.dialog.ListDialogView;
import app.dialog.RadialMenu;
import app.location.Place;
import app.settings.CallbackTask;
import app.ui2.LocationsDriver;
import app.ui2.LocationsView;
import app.ui2.PageEntry;
import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zh.cytera.gpstesu.R;

/** GPX and KML export of the saved locations, and import of such files back into the store. */
@RunWith(RobolectricTestRunner.class)
public class LocationExchangeTest {

    /** Two saved locations, one with notes and a poor accuracy, then the list page. */
    static LocationsView twoLocations(MainActivity activity) throws Exception {
        // Both this store and the one cleared later use appDataPath and the name MyLocations, the
        // name the export file names and import messages carry.
        x_2 store = new x_2(activity.appContext.appDataPath, "MyLocations");
        // These values line up with the Place built in the GPX test, where 10.0 is compared as
        // elevation and 152.0 as accuracy.
        store.a(51.508112, -0.075949, 10.0, 152.0, "Tower", "by the river");
        store.a(51.532, -0.1779, 40.0, 4.5, "Abbey Road", null);
        activity.navigateTo(new PageEntry("LocationsPage", null));
        return (LocationsView) activity.currentView;
    }

    static File[] exported(MainActivity activity, String extension) {
        // Only names with the extension count, so GPX and KML exports are counted apart.
        return activity.appContext.externalFilesDir.listFiles((dir, name) -> name.endsWith(extension));
    }

    static String waitForMessage(MainActivity activity, String start) throws Exception {
        // Waits until one of the shown messages starts with the prefix, then returns the first
        // such message.
        LocationsDriver.waitFor(() -> {
            for (String m : LocationsDriver.messages(activity)) if (m != null && m.startsWith(start)) return true;
            return false;
        });
        for (String m : LocationsDriver.messages(activity)) if (m.startsWith(start)) return m;
        return null;
    }

    static void export(MainActivity activity, LocationsView page, int bar, int format) {
        // Bar 0 is the default toolbar shown with no row selected; any other value takes the
        // single-selection toolbar, which the KML test reaches by long-pressing a row.
        app.chart.Panel panel = bar == 0 ? page.defaultBar : page.singleSelectBar;
        LocationsDriver.tap(activity, page, panel, R.id.button_menu);
        LocationsDriver.pickSubmenu(activity, activity.getString(R.string.menu_item_export));
        LocationsDriver.pick(activity, format);
    }

    /** Main menu, Import, then the file of that name in the picker. */
    static void importFile(MainActivity activity, String fileName) {
        LocationsView page = (LocationsView) activity.currentView;
        LocationsDriver.tap(activity, page, page.defaultBar, R.id.button_menu);
        LocationsDriver.pick(activity, R.id.menu_import_locations);
        // The first ListDialogView overlay is the picker, whose rows carry the import file names
        // as values.
        ListDialogView picker = LocationsDriver.overlays(activity, ListDialogView.class).get(0);
        for (int i = 0; i < picker.items.size(); i++) {
            if (fileName.equals(picker.items.get(i).value())) {
                LocationsDriver.tapRow(activity, picker.list, i);
                return;
            }
        }
        throw new AssertionError(fileName + " not offered");
    }

    @Test
    public void exportsAllToGpxAndImportsItBack() throws Exception {
        MainActivity activity = LocationsDriver.startPaid();
        LocationsView page = twoLocations(activity);
        // The first record's timestamp is kept to show that the round trip preserves it.
        double saved = stored(activity, 1).timestamp;
        export(activity, page, 0, R.id.menu_export_to_gpx);
        String message = waitForMessage(activity, "2 locations exported");

        File[] files = exported(activity, ".gpx");
        assertEquals(1, files.length);
        String name = files[0].getName();
        // The file name is MyLocations_ followed by fourteen digits and the extension.
        assertTrue(name, name.matches("MyLocations_\\d{14}\\.gpx"));
        assertEquals(String.format(activity.getString(R.string.msg_locations_exported), 2,
                activity.appContext.externalFilesDir, name), message);
        String gpx = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(gpx.contains("<wpt lat=\"51.508112\" lon=\"-0.075949\">"));
        assertTrue(gpx.contains("<desc><![CDATA[by the river]]></desc>"));
        // Accuracy is written as an element of the gpstestgpx namespace, and the notes go into
        // desc as CDATA.
        assertTrue(gpx.contains("<gpstestgpx:accuracy>152.0</gpstestgpx:accuracy>"));

        // empty the store, then import the file back
        new x_2(activity.appContext.appDataPath, "MyLocations").d();
        // The page is opened again so it reads the emptied store before the import.
        activity.navigateTo(new PageEntry("LocationsPage", null));
        importFile(activity, name);
        assertEquals("2 locations imported into MyLocations.", waitForMessage(activity, "2 locations imported"));
        // Both waypoints came back into the store, which was empty after the clear.
        assertEquals(2, ((LocationsView) activity.currentView).records.size2());
        Place original = new Place(51.508112, -0.075949, 10.0, 152.0, 0, "Tower", "by the river");
        Place tower = stored(activity, 1);
        assertEquals(original.latitude, tower.latitude, 1e-6);
        assertEquals(original.longitude, tower.longitude, 1e-6);
        assertEquals(original.elevation, tower.elevation, 0.01);
        assertEquals(original.accuracy, tower.accuracy, 0.01);
        assertEquals("Tower", tower.name);
        assertEquals("by the river", tower.notes);
        // The timestamp must survive within 2e-5 in the store's own units.
        assertEquals(saved, tower.timestamp, 2e-5);
        assertEquals("Abbey Road", stored(activity, 2).name);
        // A location saved without notes comes back with null notes.
        assertEquals(null, stored(activity, 2).notes);
    }

    @Test
    public void exportsTheSelectedRowToKmlAndImportsItBack() throws Exception {
        MainActivity activity = LocationsDriver.startPaid();
        LocationsView page = twoLocations(activity);
        // The list order is not assumed, so the row index is chosen by name.
        int tower = page.records.getItem(0).name.equals("Tower") ? 0 : 1;
        double saved = stored(activity, 1).timestamp;
        // Long-pressing the row selects it, so the export uses the single-selection toolbar and
        // writes only that row.
        LocationsDriver.longPressRow(activity, page, tower);
        export(activity, page, 1, R.id.menu_export_to_kml);
        waitForMessage(activity, "1 locations exported");

        File[] files = exported(activity, ".kml");
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("MyLocations_\\d{14}\\.kml"));
        String kml = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        // KML writes longitude first, then latitude and elevation, separated by commas.
        assertTrue(kml.contains("<coordinates>-0.075949,51.508112,10.0</coordinates>"));
        assertTrue(kml.contains("Tower"));
        assertFalse(kml.contains("Abbey Road"));

        activity.navigateTo(new PageEntry("LocationsPage", null));
        importFile(activity, files[0].getName());
        waitForMessage(activity, "1 locations imported");
        // The import adds to the two existing records, so the copy becomes record 3.
        assertEquals(3, ((LocationsView) activity.currentView).records.size2());
        Place copy = stored(activity, 3);
        assertEquals("Tower", copy.name);
        assertEquals(51.508112, copy.latitude, 1e-6);
        assertEquals(-0.075949, copy.longitude, 1e-6);
        assertEquals(10.0, copy.elevation, 0.01);
        assertEquals(152.0, copy.accuracy, 0.01);
        // Accuracy, notes and timestamp of the copy equal the original's as well, so they survive
        // a KML round trip too.
        assertEquals("by the river", copy.notes);
        assertEquals(saved, copy.timestamp, 2e-5);
    }

    @Test
    public void importAndExportErrorPaths() throws Exception {
        MainActivity activity = LocationsDriver.startPaid();
        activity.navigateTo(new PageEntry("LocationsPage", null));
        LocationsView page = (LocationsView) activity.currentView;

        // nothing to export, and no file to import: a message dialog each time
        export(activity, page, 0, R.id.menu_export_to_gpx);
        // An empty store writes no file and shows exactly one message dialog, which is dismissed
        // before the next step.
        assertEquals(0, exported(activity, ".gpx").length);
        assertEquals(1, LocationsDriver.overlays(activity, app.dialog.ContentHost.class).size());
        LocationsDriver.overlays(activity, app.dialog.ContentHost.class).get(0).dismiss();
        LocationsDriver.tap(activity, page, page.defaultBar, R.id.button_menu);
        LocationsDriver.pick(activity, R.id.menu_import_locations);
        // With no file to import, no picker opens, only a message.
        assertTrue(LocationsDriver.overlays(activity, ListDialogView.class).isEmpty());
        assertEquals(1, LocationsDriver.overlays(activity, app.dialog.ContentHost.class).size());
        LocationsDriver.overlays(activity, app.dialog.ContentHost.class).get(0).dismiss();

        // a file that is neither GPX nor KML
        write(new File(activity.appContext.externalFilesDir, "notes.gpx"), "just some text\n");
        // The .gpx extension alone does not make the file importable: the content is checked and
        // the store stays empty.
        importFile(activity, "notes.gpx");
        waitForMessage(activity, activity.getString(R.string.msg_unknown_file_format));
        assertEquals(0, ((LocationsView) activity.currentView).records.size2());

        // a long import cancelled on the progress circle keeps what came in before
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?>\n<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\">\n");
        // The 20000 waypoints make the import last long enough to cancel it part way.
        for (int i = 0; i < 20000; i++) {
            gpx.append("<wpt lat=\"51.5\" lon=\"-0.1\"><name>P").append(i).append("</name></wpt>\n");
        }
        write(new File(activity.appContext.externalFilesDir, "many.gpx"), gpx.append("</gpx>\n").toString());
        importFile(activity, "many.gpx");
        RadialMenu progress = LocationsDriver.overlays(activity, RadialMenu.class).get(0);
        // The progress circle's cancel listener carries the running import task, which exposes how
        // many waypoints its GPX handler has read.
        LocationImportTask task = (LocationImportTask) ((CallbackTask) progress.cancelListener).payload;
        // Waiting for the first waypoint makes the cancel come after the import has started
        // storing.
        LocationsDriver.waitFor(() -> task.gpxHandler.waypointCount > 0);
        LocationsDriver.layout(activity);
        LocationsDriver.touch(progress, progress.bounds.centerX(), progress.bounds.centerY());
        String cancelled = waitForMessage(activity, "Import cancelled after ");
        // The count is taken by dropping every non-digit character of the message.
        int count = Integer.parseInt(cancelled.replaceAll("\\D", ""));
        assertTrue(cancelled, count > 0 && count < 20000);
        // the message counts every location kept, the one being read when the cancel came too
        assertEquals(count, ((LocationsView) activity.currentView).records.size2());
    }

    @Test
    public void importsHandWrittenFilesIntoAStoreThatMustBeCreated() throws Exception {
        MainActivity activity = LocationsDriver.startPaid();
        // Deleting the store's .dbf, .dbt and .vgf files makes the import create MyLocations from
        // nothing.
        for (String end : new String[] {".dbf", ".dbt", ".vgf"}) {
            new File(activity.appContext.appDataPath, "MyLocations" + end).delete();
        }
        activity.navigateTo(new PageEntry("LocationsPage", null));
        write(new File(activity.appContext.externalFilesDir, "hut.gpx"), "<?xml version=\"1.0\"?>\n"
                + "<gpx xmlns=\"http://www.topografix.com/GPX/1/1\" version=\"1.1\">"
                + "<wpt lat=\"51.5\" lon=\"-0.1\"><name>Hut</name><desc>water tap</desc></wpt></gpx>\n");
        importFile(activity, "hut.gpx");
        waitForMessage(activity, "1 locations imported");
        // A plain desc without CDATA also becomes the notes.
        assertEquals("water tap", stored(activity, 1).notes);

        // KML allows a point without elevation and a time stamp that is only a date
        write(new File(activity.appContext.externalFilesDir, "walk.kml"), "<?xml version=\"1.0\"?>\n"
                + "<kml xmlns=\"http://www.opengis.net/kml/2.2\"><Document>"
                + "<Placemark><name>Gate</name><TimeStamp><when>2011-08-06</when></TimeStamp>"
                + "<Point><coordinates>-0.2,51.4</coordinates></Point></Placemark>"
                + "<Placemark><name>Pier</name><Point><coordinates>-0.3,51.3,5</coordinates></Point></Placemark>"
                + "</Document></kml>\n");
        importFile(activity, "walk.kml");
        waitForMessage(activity, "2 locations imported");
        // Gate is record 2, after Hut from the earlier import; its latitude and longitude come
        // from the second and first coordinate values.
        Place gate = stored(activity, 2);
        assertEquals(51.4, gate.latitude, 1e-6);
        assertEquals(-0.2, gate.longitude, 1e-6);
        assertEquals(2455779.5, gate.timestamp, 1e-5);
    }

    static void write(File file, String text) throws Exception {
        // Writes the text as UTF-8 and closes the stream, so the file is complete before the
        // picker lists it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
    }
}
