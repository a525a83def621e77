package core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dialog.BubbleView;
import app.dialog.DialogLayout;
import app.chart.FreeGroup;
import app.chart.PositionedComponent;
import app.compass.GnssStatusOverlay;
import app.ui2.DashboardView;
import menu2.ContextMenuView;
import menu2.MenuItem2;
import zh.cytera.gpstesu.R;

/**
 * The clear-AGPS confirmation opened from the page menu (PurchaseDialogListener), and the timed
 * message bubble with its close button (MainHandler, ToastCloseListener).
 */
@RunWith(RobolectricTestRunner.class)
public class AgpsAndMessageTest {

    // The GPS status the SNR page shows (FixStatus state: 0 none known ... 5 3D fix)
    private static int shownStatus(MainActivity activity) {
        DashboardView page = (DashboardView) activity.currentView;
        for (FreeGroup group : new FreeGroup[]{page.contentPanel, page.overlayPanel}) {
            for (Object child : group.getChildren()) {
                if (((PositionedComponent) child).component instanceof GnssStatusOverlay) {
                    return ((GnssStatusOverlay) ((PositionedComponent) child).component).lastStatus;
                }
            }
        }
        throw new AssertionError("no GPS status on the page");
    }

    // Opens the page menu with its toolbar button, then the A-GPS submenu, and picks the entry
    private static void pickAgpsEntry(MainActivity activity, int id) {
        Screen.pressPageButton(activity, (DashboardView) activity.currentView, R.id.button_menu);
        ContextMenuView menu = Screen.top(activity, ContextMenuView.class);
        assertNotNull(menu);
        Screen.layout(activity);
        int agps = -1;
        for (int i = 0; i < menu.items.size(); i++) {
            if (menu.items.get(i).submenu != null && menu.items.get(i).submenu.items.get(0).id == R.id.menu_clear_update_agps) {
                agps = i;
            }
        }
        menu.list.performItemClick(null, agps, agps);
        ContextMenuView submenu = Screen.top(activity, ContextMenuView.class);
        assertTrue(submenu != menu);
        Screen.layout(activity);
        for (int i = 0; i < submenu.items.size(); i++) {
            MenuItem2 item = submenu.items.get(i);
            if (item.id == id) {
                submenu.list.performItemClick(null, i, i);
            }
        }
        assertNull(Screen.top(activity, ContextMenuView.class));
    }

    @Test
    public void clearAgpsDialogClearsAndOptionallyRequestsData() throws Exception {
        MainActivity activity = Feed.start();
        new Feed().send(activity);
        assertEquals(5, shownStatus(activity));

        // Cancel closes it and changes nothing
        pickAgpsEntry(activity, R.id.menu_clear_agps);
        DialogLayout dialog = Screen.top(activity, DialogLayout.class);
        assertNotNull(dialog);
        assertEquals(activity.getString(R.string.msg_clear_agps_data), dialog.message);
        Screen.pressButton(activity, dialog, R.id.button_cancel);
        assertNull(Screen.top(activity, DialogLayout.class));
        Screen.idle(1000);
        assertNull(Screen.top(activity, BubbleView.class));

        assertEquals(5, shownStatus(activity));

        // Clear only: the dialog closes, the page's GPS data are cleared to "No fix", no request is made
        pickAgpsEntry(activity, R.id.menu_clear_agps);
        Screen.pressButton(activity, Screen.top(activity, DialogLayout.class), R.id.button_clear);
        assertNull(Screen.top(activity, DialogLayout.class));
        assertEquals(3, shownStatus(activity));
        Screen.idle(1000);
        assertNull(Screen.top(activity, BubbleView.class));

        // Clear and update: new data is requested and the outcome is reported
        pickAgpsEntry(activity, R.id.menu_clear_update_agps);
        Screen.pressButton(activity, Screen.top(activity, DialogLayout.class), R.id.button_clear);
        assertNull(Screen.top(activity, DialogLayout.class));
        BubbleView toast = Screen.top(activity, BubbleView.class);
        assertNotNull(toast);
        assertEquals("A-GPS data update requested.", toast.text);
        // The GPS provider takes these commands only from an app that holds this permission.
        assertTrue(java.util.Arrays.asList(activity.getPackageManager().getPackageInfo(activity.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions).contains("android.permission.ACCESS_LOCATION_EXTRA_COMMANDS"));
    }

    @Test
    public void postedMessageShowsAfterItsDelayAndClosesWithItsButton() {
        MainActivity activity = Feed.start();
        Screen.layout(activity);
        activity.postMessage(2000, "first");
        Screen.idle(1900);
        assertNull(Screen.top(activity, BubbleView.class));
        Screen.idle(200);
        BubbleView toast = Screen.top(activity, BubbleView.class);
        assertNotNull(toast);
        assertEquals("first", toast.text);

        // The close button takes it away at once
        Screen.tap(activity, toast, toast.items.get(0));
        assertNull(Screen.top(activity, BubbleView.class));

        // Left alone, a message goes after its 5 s
        activity.postMessage(0, "second");
        Screen.idle(100);
        assertEquals("second", Screen.top(activity, BubbleView.class).text);
        Screen.idle(4000);
        assertNotNull(Screen.top(activity, BubbleView.class));
        Screen.idle(1000);
        assertNull(Screen.top(activity, BubbleView.class));
    }
}
