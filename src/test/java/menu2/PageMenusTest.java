/*
 * Drives the popup menus with the static UiDriver helpers (tapToolbar, top, pressRow, tap, count)
 * under the QUALIFIERS configuration. Menus and lists are views laid over the content, so a test
 * checks that one has closed by its getParent() returning null. The first test opens the page
 * menu, closes it with a tap beside it, then opens the submenu of row 0 in its place and picks an
 * entry. The second writes files to the external files folder and checks which ones the import
 * list offers.
 */
package menu2;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.dialog.CellData;
import app.dialog.ListDialogView;
import app.ui2.LocationsView;
import app.ui2.PageEntry;
import zh.cytera.gpstesu.R;

/** The popup menus: closing, submenus in place, and the import file list of the locations menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class PageMenusTest {

    /**
     * Taps the toolbar's menu button and casts the topmost view over the content to the menu.
     */
    static ContextMenuView openMenu(MainActivity activity) {
        tapToolbar(activity, R.id.button_menu);
        return (ContextMenuView) top(activity);
    }

    /** Presses the entry with the id of the menu on top. */
    static void choose(MainActivity activity, int id) {
        // Works on whatever menu is on top, so after a submenu opens it picks from the submenu.
        ContextMenuView menu = (ContextMenuView) top(activity);
        for (int i = 0; i < menu.items.size(); i++) {
            if (menu.items.get(i).id == id) {
                pressRow(activity, menu.list, i);
                assertNull("the menu closes", menu.getParent());
                return;
            }
        }
        throw new AssertionError("no entry " + id);
    }

    @Test
    public void aMenuClosesBesideItAndASubmenuTakesItsPlace() {
        MainActivity activity = Feed.start();
        ContextMenuView menu = openMenu(activity);
        // (5, 790) is a point outside the menu.
        tap(activity, 5, 790);
        assertNull("a tap beside the menu closes it", menu.getParent());

        menu = openMenu(activity);
        // Row 0 opens a submenu and no action.
        pressRow(activity, menu.list, 0);
        ContextMenuView gnss = (ContextMenuView) top(activity);
        assertNotSame(menu, gnss);
        // The submenu replaces the menu and is not stacked on it, and it keeps the menu's top and
        // right edges to within half a pixel.
        assertEquals(1, count(activity, ContextMenuView.class));
        assertEquals(menu.bounds.top, gnss.bounds.top, 0.5f);
        assertEquals(menu.bounds.right, gnss.bounds.right, 0.5f);
        // Drains the start's permission request, so the next read gets the settings screen.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the start's permission request
        }
        choose(activity, R.id.menu_location_services);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, started.getAction());
    }

    @Test
    public void theImportListOffersOnlyGpxAndKmlFiles() throws Exception {
        MainActivity activity = Feed.start();
        // The purchase flag is set before the locations page is pushed.
        activity.settings.setPurchased(true);
        activity.pushPage(new PageEntry("LocationsPage", null));
        LocationsView page = (LocationsView) activity.currentView;
        File folder = activity.appContext.externalFilesDir;
        // Peaks.KML is offered while notes.txt is not, so the extension test ignores case and
        // keeps only gpx and kml files.
        for (String name : new String[] {"walk.gpx", "Peaks.KML", "notes.txt"}) {
            new FileOutputStream(new File(folder, name)).close();
        }
        // The locations page opens its menu from its own defaultBar.
        tap(activity, page, page.defaultBar, R.id.button_menu);
        choose(activity, R.id.menu_import_locations);
        ListDialogView files = (ListDialogView) top(activity);
        Set<Object> names = new HashSet<>();
        // Each list item's value is a file name.
        for (CellData item : files.getDialogItems()) names.add(item.value());
        assertEquals(new HashSet<>(Arrays.asList("walk.gpx", "Peaks.KML")), names);
        // The same tap beside the dialog closes the file list too.
        tap(activity, 5, 790);
        assertNull("a tap beside the list closes it", files.getParent());
    }
}
