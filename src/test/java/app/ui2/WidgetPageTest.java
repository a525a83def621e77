/*
 * Runs the instrument, compass, navigation and time pages under Robolectric through a started
 * MainActivity. The helpers open a page with navigateTo and lay it out, then tap at component
 * bounds: toolbar buttons in buttonPanel, strip tiles in overlayPanel and widgets in contentPanel.
 * They read the result from the last entry of the navigator's page stack or from the topmost
 * dialog or menu. Settings come from the default SharedPreferences. Several tests commit values
 * there before Feed.start, or set a purchase on activity.settings, to choose between the trial
 * dialogs offered when unlicensed and the pages opened when licensed.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.chart.BaseComponent;
import app.chart.PositionedComponent;
import app.dialog.BubbleView;
import app.dialog.ContentHost;
import app.dialog.DialogLayout;
import app.dialog.ListDialogView;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.Touch;

import java.util.ArrayList;
import java.util.List;

import menu2.ContextMenuView;
import menu2.MenuItem2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import zh.cytera.gpstesu.R;

/** The instrument and compass pages: overlay strip, toolbar, widget presses, page menus, HUD mode. */
@RunWith(RobolectricTestRunner.class)
public class WidgetPageTest {

    /**
     * This JSON target is both committed as the "navigation.target" preference and passed as the
     * NavigationPage argument. Its name, Harbour, is what the tests look for in page arguments.
     */
    static final String TARGET = "{\"name\":\"Harbour\",\"latitude\":51.5,\"longitude\":-0.1}";

    /**
     * These are the Robolectric application's default preferences. The tests commit to them with
     * commit(), often before Feed.start, and read them back to check what a button stored.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * The activity is laid out before the page is returned, so that its bounds can be tapped. The
     * cast throws if the opened page is not a DashboardView.
     */
    static DashboardView open(MainActivity activity, String name, String argument) {
        activity.navigateTo(new PageEntry(name, argument));
        Touch.layout(activity);
        return (DashboardView) activity.currentView;
    }

    /**
     * navigator.value is cast unchecked to a list of PageEntry, and its last element is the page
     * on top. An empty stack makes the get throw.
     */
    static PageEntry top(MainActivity activity) {
        ArrayList<PageEntry> stack = (ArrayList<PageEntry>) activity.navigator.value;
        return stack.get(stack.size() - 1);
    }

    /**
     * This throws a NullPointerException when no ContentHost dialog is shown. Tests call it only
     * right after an action that should open one.
     */
    static String title(MainActivity activity) {
        return Touch.top(activity, ContentHost.class).toolbar.title;
    }

    static String text(MainActivity activity, int id) {
        return activity.getString(id);
    }

    /**
     * The button is found by id among the toolbar's children. A button absent from the toolbar
     * makes this fail on null, which is why absence is checked with Touch.child directly.
     */
    static void tapButton(DashboardView page, int id) {
        Touch.tap(page, Touch.child(page.buttonPanel, id).bounds);
    }

    /** Opens the page menu with the toolbar's menu button and picks the item with the id. */
    static void pickMenuItem(MainActivity activity, DashboardView page, int id) {
        tapButton(page, R.id.button_menu);
        ContextMenuView menu = Touch.top(activity, ContextMenuView.class);
        assertNotNull("menu shown", menu);
        pick(menu, id);
    }

    /**
     * The scan clicks the first position whose item id matches, then runs posted work. An id that
     * is not in the menu fails the test with AssertionError.
     */
    static void pick(ContextMenuView menu, int id) {
        for (int i = 0; i < menu.items.size(); i++) {
            if (menu.items.get(i).id == id) {
                menu.list.performItemClick(null, i, 0);
                Touch.idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + id);
    }

    /**
     * The ids are collected in menu order, so they can be compared with a list as well as
     * searched.
     */
    static List<Integer> ids(ContextMenuView menu) {
        List<Integer> ids = new ArrayList<>();
        for (MenuItem2 item : menu.items) ids.add(item.id);
        return ids;
    }

    /**
     * strips[p] lists, in tile order, the page that each of the five tiles on pages[p] opens. Each
     * strip holds the five pages other than pages[p], for example tile 3 of DashboardPage opens
     * MapView.
     */
    @Test
    public void eachPageHasItsOwnOverlayStripThatSwitchesPages() {
        String[] pages = {"SnrPage", "SatellitesPage", "MapView", "DashboardPage", "TimePage", "CompassPage"};
        String[][] strips = {
                {"SatellitesPage", "MapView", "CompassPage", "DashboardPage", "TimePage"},
                {"SnrPage", "MapView", "CompassPage", "DashboardPage", "TimePage"},
                {"SnrPage", "SatellitesPage", "CompassPage", "DashboardPage", "TimePage"},
                {"SnrPage", "SatellitesPage", "CompassPage", "MapView", "TimePage"},
                {"SnrPage", "SatellitesPage", "CompassPage", "MapView", "DashboardPage"},
                {"SnrPage", "SatellitesPage", "TimePage", "DashboardPage", "MapView"}};
        MainActivity activity = Feed.start();
        for (int p = 0; p < pages.length; p++) {
            for (int t = 0; t < 5; t++) {
                // The page is reopened for each tile because the previous tap switched to another
                // page. After every switch the stack must hold exactly one entry.
                DashboardView page = open(activity, pages[p], null);
                assertEquals(pages[p], 5, page.overlayPanel.getChildren().size());
                BaseComponent tile = (BaseComponent) ((PositionedComponent) page.overlayPanel.getChildren().get(t)).component;
                Touch.tap(page, tile.bounds);
                assertEquals(pages[p] + " tile " + t, strips[p][t], top(activity).name);
                assertEquals(1, ((ArrayList) activity.navigator.value).size());
            }
        }
    }

    @Test
    public void whileNavigatingTheStripOpensTheNavigationPage() {
        // The target is committed before the activity starts, so the pages open in navigating
        // state.
        prefs().edit().putString("navigation.target", TARGET).commit();
        MainActivity activity = Feed.start();
        DashboardView page = open(activity, "SnrPage", null);
        // the toolbar offers stop instead of navigate
        assertNull(Touch.child(page.buttonPanel, R.id.button_navigate));
        // The strip's navigation tile opens NavigationPage with the stored target as its argument,
        // in variant 1.
        Touch.tap(page, Touch.child(page.overlayPanel, R.id.button_show_navigation_view).bounds);
        assertEquals("NavigationPage", top(activity).name);
        assertTrue(top(activity).argument.contains("Harbour"));
        assertEquals(1, ((NavigationScreen) activity.currentView).variant);
    }

    @Test
    public void toolbarButtonsOfferTheTrialWhenNotLicensed() {
        MainActivity activity = Feed.start();
        DashboardView page = open(activity, "SnrPage", null);

        tapButton(page, R.id.button_mark_location);
        assertEquals(text(activity, R.string.title_save_location), title(activity));
        activity.onBackPressed();
        assertNull(Touch.top(activity, ContentHost.class));

        tapButton(page, R.id.button_navigate);
        assertEquals(text(activity, R.string.title_navigate_to), title(activity));
        activity.onBackPressed();

        tapButton(page, R.id.button_share);
        assertEquals(text(activity, R.string.title_share), title(activity));
        activity.onBackPressed();

        tapButton(page, R.id.button_menu);
        assertNotNull(Touch.top(activity, ContextMenuView.class));
        activity.onBackPressed();
        assertNull(Touch.top(activity, ContextMenuView.class));
        assertTrue(activity.currentView instanceof WidgetPage);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void toolbarButtonsOpenTheirPagesWhenLicensed() throws Exception {
        // feed.send delivers the feed's fix to the activity, so the mark-location argument carries
        // the same latitude and longitude, compared within 1e-9.
        Feed feed = new Feed();
        MainActivity activity = Feed.start();
        activity.settings.setPurchased(true);
        feed.send(activity);
        DashboardView page = open(activity, "SnrPage", null);

        tapButton(page, R.id.button_mark_location);
        assertEquals("EditLocationPage", top(activity).name);
        JSONObject mark = new JSONObject(top(activity).argument);
        assertEquals(feed.number("latitude"), mark.getDouble("latitude"), 1e-9);
        assertEquals(feed.number("longitude"), mark.getDouble("longitude"), 1e-9);
        assertEquals(text(activity, R.string.title_save_location), mark.getString("title"));
        assertTrue(activity.currentView instanceof LocationEditorView);

        page = open(activity, "SnrPage", null);
        tapButton(page, R.id.button_navigate);
        assertEquals("LocationsPage", top(activity).name);
        // Licensed navigate opens the saved locations list in a mode for choosing the navigation
        // target.
        assertTrue(new JSONObject(top(activity).argument).getBoolean("pick_navigation_target"));
    }

    @Test
    public void stopNavigationAsksAndThenStops() {
        prefs().edit().putString("navigation.target", TARGET).commit();
        MainActivity activity = Feed.start();
        DashboardView page = open(activity, "NavigationPage", TARGET);
        tapButton(page, R.id.button_stop_navigation);
        ContentHost dialog = Touch.top(activity, ContentHost.class);
        assertEquals(text(activity, R.string.title_stop_navigation), dialog.toolbar.title);
        Touch.layout(activity);
        BaseComponent ok = null;
        for (Object cell : dialog.buttons.cells) {
            BaseComponent button = (BaseComponent) ((app.chart.GridCell) cell).component;
            if (button.id != R.id.button_cancel) ok = button;
        }
        Touch.tap(dialog, ok.bounds);
        assertFalse(activity.settings.isNavigating());
        assertEquals("", prefs().getString("navigation.target", null));
        assertEquals("CompassPage", top(activity).name);
    }

    @Test
    public void dayAndNightButtonsSwitchTheTheme() {
        MainActivity activity = Feed.start();
        // The theme object is kept so that a switch can be detected by reference and not by
        // content.
        Object dayTheme = activity.theme;
        DashboardView page = open(activity, "SatellitesPage", null);
        tapButton(page, R.id.button_night_mode);
        assertFalse(prefs().getBoolean("is.day", true));
        // The preference changes at once, but the theme switch needs 150 ms of idle time. After it
        // the current view is a new page, read again, with variant 2 and no night button.
        Touch.idleFor(150);
        assertTrue(activity.theme != dayTheme);
        page = (DashboardView) activity.currentView;
        assertEquals(2, page.variant);
        assertNull(Touch.child(page.buttonPanel, R.id.button_night_mode));

        // The new page is laid out before its day button is tapped. The day button turns "is.day"
        // back on and restores the night button.
        Touch.layout(activity);
        tapButton(page, R.id.button_day_mode);
        assertTrue(prefs().getBoolean("is.day", false));
        Touch.idleFor(150);
        assertNotNull(Touch.child(((DashboardView) activity.currentView).buttonPanel, R.id.button_night_mode));
    }

    @Test
    public void widgetPressesFollowThePressSettings() throws Exception {
        MainActivity activity = Feed.start();
        // Dashboard: a long press shows the widget full screen (default long.press.behaviour)
        DashboardView page = open(activity, "DashboardPage", null);
        // Widgets are found by their ids 1 to 3 in contentPanel. The long press on id 1, the speed
        // panel, opens FullScreenPage with that widget's name in the JSON argument.
        BaseComponent speed = Touch.child(page.contentPanel, 1);
        Touch.longPress(page, speed.bounds);
        assertEquals("FullScreenPage", top(activity).name);
        assertEquals("com.cytera.widget.speed.panel", new JSONObject(top(activity).argument).getString("widget_name"));
        assertTrue(activity.currentView instanceof FullscreenWidgetView);

        // a tap opens the widget's settings (default short.press.behaviour)
        page = open(activity, "DashboardPage", null);
        // A tap on widget 2 opens a settings dialog over the page and leaves DashboardPage on top
        // of the stack.
        Touch.tap(page, Touch.child(page.contentPanel, 2).bounds);
        assertNotNull(Touch.top(activity, ContentHost.class));
        assertEquals("DashboardPage", top(activity).name);
        activity.onBackPressed();

        // with short.press.behaviour "fullscreen" a tap shows it full screen too
        prefs().edit().putString("short.press.behaviour", "fullscreen").commit();
        // A new activity is started after the preference commit, and then a tap on widget 3 opens
        // heading full screen.
        activity = Feed.start();
        page = open(activity, "DashboardPage", null);
        Touch.tap(page, Touch.child(page.contentPanel, 3).bounds);
        assertEquals("com.cytera.widget.heading.panel", new JSONObject(top(activity).argument).getString("widget_name"));

        // SNR page: a long press on the GNSS status panel shows the GPS status dialog
        page = open(activity, "SnrPage", null);
        // On the SNR page, a long press on widget 2 opens a dialog without leaving the page.
        Touch.longPress(page, Touch.child(page.contentPanel, 2).bounds);
        assertNotNull(Touch.top(activity, DialogLayout.class));
        assertEquals("SnrPage", top(activity).name);
    }

    @Test
    public void menuHelpOpensTheHelpSectionOfThePage() {
        // pages and sections are parallel: sections[i] is the help title id that the help entry of
        // pages[i] must show. NavigationPage alone needs TARGET as its argument.
        String[] pages = {"SnrPage", "SatellitesPage", "MapView", "CompassPage", "NavigationPage", "DashboardPage", "TimePage"};
        int[] sections = {R.id.help_title_002, R.id.help_title_003, R.id.help_title_004, R.id.help_title_005,
                R.id.help_title_006, R.id.help_title_007, R.id.help_title_008};
        MainActivity activity = Feed.start();
        for (int i = 0; i < pages.length; i++) {
            DashboardView page = open(activity, pages[i], "NavigationPage".equals(pages[i]) ? TARGET : null);
            pickMenuItem(activity, page, R.id.menu_help);
            assertNull(Touch.top(activity, ContextMenuView.class));
            // Picking help closes the menu and opens a HelpPageView. Back returns to the page that
            // opened it.
            assertEquals(pages[i], ((HelpPageView) activity.currentView).helpTitleId, sections[i]);
            activity.onBackPressed();
            assertEquals(pages[i], top(activity).name);
        }
    }

    /**
     * Without a purchase, my locations shows a titled dialog on each page except NavigationPage,
     * which opens LocationsPage. Settings opens a dialog that back closes, leaving the same page
     * on top.
     */
    @Test
    public void everyPageMenuHandlesItsEntries() {
        prefs().edit().putString("navigation.target", TARGET).commit();
        String[] pages = {"SnrPage", "SatellitesPage", "MapView", "CompassPage", "NavigationPage", "DashboardPage", "TimePage"};
        MainActivity activity = Feed.start();
        for (String name : pages) {
            String argument = "NavigationPage".equals(name) ? TARGET : null;
            pickMenuItem(activity, open(activity, name, argument), R.id.menu_my_locations);
            if (argument == null) {
                assertEquals(name, text(activity, R.string.title_my_locations), title(activity));
            } else {
                // the navigation page's saved locations are never locked
                assertEquals("LocationsPage", top(activity).name);
            }
            activity.onBackPressed();
            pickMenuItem(activity, open(activity, name, argument), R.id.menu_settings);
            assertNotNull(name, Touch.top(activity, ContentHost.class));
            activity.onBackPressed();
            assertNull(name, Touch.top(activity, ContentHost.class));
            assertEquals(name, top(activity).name);
        }
        // In HUD mode each page's menu only leaves HUD mode
        activity.settings.setPurchased(true);
        for (String name : pages) {
            // hudMode is cleared before each toggle. Each page's menu must then hold only the exit
            // entry, and picking it commits "is.display.mirrored" as false before the next page.
            activity.settings.hudMode = false;
            activity.toggleDisplayMirrored();
            Touch.idleFor(150);
            DashboardView page = open(activity, name, "NavigationPage".equals(name) ? TARGET : null);
            tapButton(page, R.id.button_menu);
            assertNotNull(name, Touch.top(activity, ContextMenuView.class));
            assertEquals(name, List.of(R.id.menu_exit_hud_mode), ids(Touch.top(activity, ContextMenuView.class)));
            pick(Touch.top(activity, ContextMenuView.class), R.id.menu_exit_hud_mode);
            assertFalse(name, prefs().getBoolean("is.display.mirrored", true));
            Touch.idleFor(150);
        }
        assertFalse(activity.isFinishing());
    }

    @Test
    public void menuItemsOfTheSnrPage() {
        MainActivity activity = Feed.start();
        DashboardView page = open(activity, "SnrPage", null);
        tapButton(page, R.id.button_menu);
        // The upgrade entry is present while unlicensed, and the licensed check at the end shows
        // it is gone after a purchase.
        assertTrue(ids(Touch.top(activity, ContextMenuView.class)).contains(R.id.menu_upgrade));
        activity.onBackPressed();

        pickMenuItem(activity, page, R.id.menu_my_locations);
        assertEquals(text(activity, R.string.title_my_locations), title(activity));
        activity.onBackPressed();

        pickMenuItem(activity, page, R.id.menu_settings);
        assertNotNull(Touch.top(activity, ContentHost.class));
        activity.onBackPressed();
        assertNull(Touch.top(activity, ContentHost.class));

        // the A-GPS submenu opens in place; "clear" asks first
        tapButton(page, R.id.button_menu);
        ContextMenuView root = Touch.top(activity, ContextMenuView.class);
        // Position 1 of the root menu is a submenu. Clicking it shows a second ContextMenuView on
        // top instead of an action, and its clear entry opens a confirmation titled clear A-GPS
        // data.
        root.list.performItemClick(null, 1, 0);
        ContextMenuView agps = Touch.top(activity, ContextMenuView.class);
        assertTrue(agps != root);
        pick(agps, R.id.menu_clear_agps);
        assertEquals(text(activity, R.string.title_clear_agps_data), title(activity));
        activity.onBackPressed();

        // GNSS submenu: satellite filter list
        tapButton(page, R.id.button_menu);
        // Position 0 opens the GNSS submenu, where the satellite filter entry opens a list dialog.
        Touch.top(activity, ContextMenuView.class).list.performItemClick(null, 0, 0);
        pick(Touch.top(activity, ContextMenuView.class), R.id.menu_satellite_filter);
        assertNotNull(Touch.top(activity, ListDialogView.class));
        activity.onBackPressed();

        // upgrade: no store here, so the purchase fails with a message
        pickMenuItem(activity, page, R.id.menu_upgrade);
        // Without a store, the purchase attempt ends in a message bubble after about a second of
        // idle time.
        Touch.idleFor(1100);
        assertNotNull(Touch.top(activity, BubbleView.class));

        // licensed: saved locations opens, no upgrade entry
        activity.settings.setPurchased(true);
        // The page is reopened after setPurchased so that its menu is built with the purchase.
        page = open(activity, "SnrPage", null);
        tapButton(page, R.id.button_menu);
        assertFalse(ids(Touch.top(activity, ContextMenuView.class)).contains(R.id.menu_upgrade));
        pick(Touch.top(activity, ContextMenuView.class), R.id.menu_my_locations);
        assertEquals("LocationsPage", top(activity).name);
    }

    @Test
    public void editorAndCalibrationEntriesOfTheMenus() {
        prefs().edit().putString("navigation.target", TARGET).commit();
        MainActivity activity = Feed.start();
        // Each page opens its own editor mode: the dashboard editor has mode 2, the compass editor
        // mode 0 and the navigation editor mode 1.
        pickMenuItem(activity, open(activity, "DashboardPage", null), R.id.menu_screen_editor);
        assertEquals("DashboardEditorPage", top(activity).name);
        assertEquals(2, ((PanelView) activity.currentView).mode);

        pickMenuItem(activity, open(activity, "CompassPage", null), R.id.menu_screen_editor);
        assertEquals(0, ((PanelView) activity.currentView).mode);

        pickMenuItem(activity, open(activity, "NavigationPage", TARGET), R.id.menu_screen_editor);
        assertEquals(1, ((PanelView) activity.currentView).mode);

        // Calibration is pushed over the compass page, so the stack holds two entries.
        pickMenuItem(activity, open(activity, "CompassPage", null), R.id.menu_calibration);
        assertTrue(activity.currentView instanceof CalibrationView);
        assertEquals(2, ((ArrayList) activity.navigator.value).size());
    }

    @Test
    public void hudModeMirrorsThePageWhenLicensed() {
        MainActivity activity = Feed.start();
        DashboardView page = open(activity, "DashboardPage", null);
        // Without a purchase, the HUD entry shows a titled dialog and hudMode stays off.
        pickMenuItem(activity, page, R.id.menu_hud);
        assertEquals(text(activity, R.string.title_hud_mode), title(activity));
        assertFalse(activity.settings.hudMode);
        activity.onBackPressed();

        activity.settings.setPurchased(true);
        page = open(activity, "DashboardPage", null);
        pickMenuItem(activity, page, R.id.menu_hud);
        // With a purchase, the HUD entry sets "is.display.mirrored". After idle time and layout,
        // the current page's menu holds only the exit entry.
        assertTrue(prefs().getBoolean("is.display.mirrored", false));
        Touch.idleFor(150);
        Touch.layout(activity);
        WidgetPage hud = (WidgetPage) activity.currentView;
        assertEquals(List.of(R.id.menu_exit_hud_mode), ids(hud.menu));

        // The overlay strip is drawn upside down under the toolbar; a touch there reaches its tile
        BaseComponent time = Touch.child(hud.overlayPanel, R.id.button_show_time_view);
        float toolbar = hud.buttonPanel.bounds.height();
        // The y coordinate is mirrored about the view height plus the toolbar height. For example,
        // with a 1000 px view, a 100 px toolbar and a tile centred at y 950, the tap lands at y
        // 150.
        Touch.tap(hud, time.bounds.centerX(), hud.getHeight() + toolbar - time.bounds.centerY());
        assertEquals("TimePage", top(activity).name);

        // The exit entry, picked from the mirrored page's own menu, clears the preference again.
        pickMenuItem(activity, (DashboardView) activity.currentView, R.id.menu_exit_hud_mode);
        assertFalse(prefs().getBoolean("is.display.mirrored", true));
    }
}
