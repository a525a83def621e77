/*
 * Drives the share button of the dashboard page under Robolectric and checks what each entry of
 * the share list starts. Each test taps the toolbar's share button, picks a list entry by its
 * value, and reads the chooser intent the activity started, which wraps the send intent. A shadow
 * Geocoder returns whatever list the test puts in its static field, so the address lookup needs no
 * network. Setup must run in the order shown: reset the found list, replace the AsyncTask
 * executor, start the activity, send the feed, then drain the started-activity queue so later
 * reads see only share sheets.
 */
package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import app.dialog.BubbleView;
import app.dialog.DialogLayout;
import app.dialog.ListDialogView;
import app.dialog.RadialMenu;
import app.ui2.DashboardView;
import zh.cytera.gpstesu.R;

/**
 * The share list of the toolbar's share button (MainActivity.lookupAddress, CoordinateListener):
 * links and coordinates for everyone, the address, exported files and formatted position only
 * when licensed, the address through ReverseGeocodeTask.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareTest.FixedGeocoder.class)
public class ShareTest {

    /** A geocoder that finds the addresses the test gives it. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static, so the test and the shadow instance that Robolectric creates see the same list.
         * An empty list stands for "no address found".
         */
        static List<Address> found = new ArrayList<>();

        /**
         * Ignores the coordinates and maxResults and returns the list object itself.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return found;
        }
    }

    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // A fresh list for each test, since a static field keeps the addresses added by an earlier
        // test.
        FixedGeocoder.found = new ArrayList<>();
        // Runnable::run runs each task's background work at once on the calling thread, so the
        // lookup needs no worker thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity = Feed.start();
        // Gives the page a position; every link asserted below carries its coordinates, 51.500729
        // and -0.124625.
        new Feed().send(activity);
        // The location permission request made at start
        while (shadowOf(activity).getNextStartedActivity() != null) {
        }
    }

    // Taps the toolbar's share button and picks the entry with the value; returns its label
    private String share(String value) {
        // Screen.pressPageButton lays the window out and taps the centre of the button whose id
        // matches.
        Screen.pressPageButton(activity, (DashboardView) activity.currentView, R.id.button_share);
        ListDialogView list = Screen.top(activity, ListDialogView.class);
        assertNotNull(list);
        // Lays the window out again now that the list dialog has been added, before one of its
        // rows is clicked.
        Screen.layout(activity);
        for (int i = 0; i < list.items.size(); i++) {
            // Entries are matched on value(), while label() is what the caller gets back; for
            // example the value "gps.test" has the label "Geo link".
            if (value.equals(list.items.get(i).value())) {
                String label = list.items.get(i).label();
                list.list.performItemClick(null, i, i);
                // Runs the work posted by the click (the lookup's result, a dialog or a bubble)
                // before checking that the list has closed.
                Screen.idle(100);
                assertNull(Screen.top(activity, ListDialogView.class));
                return label;
            }
        }
        // Reached when no row has the value, so a missing entry fails the test here.
        throw new AssertionError("no share entry " + value);
    }

    // The text of the share sheet opened last
    private String sharedText() {
        // Pops the oldest started activity that has not been read yet; the drain in setup leaves
        // only the chooser of the last share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertNotNull(chooser);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real send intent as EXTRA_INTENT, and the shared text is that
        // intent's EXTRA_TEXT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void linksAndCoordinatesForEveryone() {
        assertEquals("Geo link", share("gps.test"));
        assertEquals("geo:51.500729,-0.124625", sharedText());
        share("google.map");
        assertEquals("https://maps.google.com/?q=51.500729,-0.124625", sharedText());
        share("open.street.map");
        assertEquals("https://www.openstreetmap.org/?mlat=51.500729&mlon=-0.124625", sharedText());
        share("yandex.map");
        // This link is the only one with longitude before latitude, and it adds a fixed zoom of
        // 15.
        assertEquals("https://yandex.com/maps/?pt=-0.124625,51.500729&z=15", sharedText());
        share("location");
        // The plain coordinates use a comma and a space, with the six decimals of the links.
        assertEquals("51.500729, -0.124625", sharedText());
    }

    @Test
    public void licensedChoicesOfferTheTrialWhenLocked() {
        // Each pair holds an entry value and the start of its offer text. startsWith is used
        // because the message goes on after that sentence.
        String[][] gated = {{"address", "Sharing an address needs the full version."},
                {"exported.locations", "Sharing exported locations needs the full version."},
                {"position", "Sharing your position needs the full version."}};
        for (String[] choice : gated) {
            share(choice[0]);
            DialogLayout offer = Screen.top(activity, DialogLayout.class);
            assertNotNull(choice[0], offer);
            assertTrue(offer.message, offer.message.startsWith(choice[1]));
            // A locked entry opens the offer dialog in place of the share sheet, so nothing may
            // have been started.
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Dismisses the offer so that the next round's Screen.top finds the new dialog, not
            // this one.
            offer.dismiss();
        }
    }

    @Test
    public void addressLookupSharesTheFoundAddressOrSaysNoneWasFound() {
        // Unlocks the address entry, so the lookup really runs.
        activity.settings.setPurchased(true);

        // Nothing found: the progress wheel goes and a message says so
        share("address");
        // The progress wheel must be gone once the lookup has finished.
        assertNull(Screen.top(activity, RadialMenu.class));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // With the empty found list, no share sheet opens and a bubble gives the message.
        assertEquals("No address found for this position.", Screen.top(activity, BubbleView.class).text);
        // Waits long enough for that bubble to go before the second share.
        Screen.idle(6000);

        // Found: the first result's lines are shared
        Address first = new Address(Locale.UK);
        first.setAddressLine(0, "10 Downing Street, London SW1A 2AA");
        Address second = new Address(Locale.UK);
        second.setAddressLine(0, "Whitehall, London");
        // Two results are given, and only the first one's line is expected in the shared text.
        FixedGeocoder.found.add(first);
        FixedGeocoder.found.add(second);
        share("address");
        assertNull(Screen.top(activity, RadialMenu.class));
        assertEquals("10 Downing Street, London SW1A 2AA", sharedText());
    }

    @Test
    public void licensedUserSharesPositionAndExportedFiles() throws Exception {
        activity.settings.setPurchased(true);
        share("position");
        // Only a non-empty text is checked here, not its format.
        String position = sharedText();
        assertNotNull(position);
        assertTrue(position, position.length() > 0);

        // The exported files are read from the activity's external files folder, so the test
        // writes them there.
        File dir = activity.appContext.externalFilesDir;
        dir.mkdirs();
        // One gpx, one kml and one txt file, each holding "x"; the two-file count below shows the
        // txt file is left out.
        for (String name : new String[]{"trip.gpx", "trip.kml", "notes.txt"}) {
            try (FileWriter out = new FileWriter(new File(dir, name))) {
                out.write("x");
            }
        }
        share("exported.locations");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // More than one file is sent as ACTION_SEND_MULTIPLE, with the file URIs as an
        // EXTRA_STREAM list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, files.size());
        for (Uri file : files) {
            assertTrue(file.toString(), file.toString().endsWith(".gpx") || file.toString().endsWith(".kml"));
        }
    }
}
