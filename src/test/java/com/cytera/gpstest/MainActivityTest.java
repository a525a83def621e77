/*
 * Robolectric tests for MainActivity's page navigation, page-stack persistence across recreation
 * and restarts, landscape and mirrored layouts, redraws, the offer badge and the window flags
 * taken from preferences. Each test starts an activity, either directly or through Feed.start, and
 * then drives it through navigateTo, pushPage, onBackPressed or lifecycle calls. Assertions read
 * the activity's currentView and its page stack. Preferences written through prefs() before a
 * start select the starting page and the display settings, and stopping an activity leaves its
 * root page in them.
 */
package com.cytera.gpstest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import app.about.AboutView;
import app.chart.IconButton;
import app.chart.PositionedComponent;
import app.chart.TextLabel;
import app.ui2.CalibrationView;
import app.ui2.DashboardView;
import app.ui2.FullscreenWidgetView;
import app.ui2.HelpPageView;
import app.ui2.LocationDetailsView;
import app.ui2.LocationEditorView;
import app.ui2.LocationsView;
import app.ui2.NavigationScreen;
import app.ui2.PageEntry;
import app.ui2.PanelView;
import app.ui2.WidgetPage;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import zh.cytera.gpstesu.R;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * A JSON navigation target. It is passed as the NavigationPage argument and also stored as the
     * navigation.target preference, and the test looks for its name in the restored argument.
     */
    static final String TARGET = "{\"name\":\"Harbour\",\"latitude\":51.5,\"longitude\":-0.1}";

    /**
     * Tests write keys here before building an activity and read keys back after one is destroyed.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the page stack out of the navigator; index 0 is the root page and the last entry is
     * the one shown.
     */
    private static List<PageEntry> stack(MainActivity activity) {
        return (ArrayList<PageEntry>) activity.navigator.value;
    }

    /** The page's content panel holds the widgets of its layout, not an error label. */
    private static void assertLayoutLoaded(DashboardView page) {
        // Emptiness is checked first because the loop alone would pass on an empty panel.
        assertFalse(page.contentPanel.getChildren().isEmpty());
        for (Object child : page.contentPanel.getChildren()) {
            assertFalse(((PositionedComponent) child).component instanceof TextLabel);
        }
    }

    @Test
    public void startsOnTheSnrPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.currentView instanceof WidgetPage);
        // Variant 3 is the SNR page, matching its position in the variants table of the next test.
        assertEquals(3, ((WidgetPage) activity.currentView).variant);
        assertLayoutLoaded((DashboardView) activity.currentView);
        assertEquals("SnrPage", stack(activity).get(0).name);
    }

    @Test
    public void showPageOpensEveryPageName() {
        MainActivity activity = Feed.start();
        // names and views are parallel arrays of 17 entries. Index i opens names[i] and expects an
        // instance of views[i].
        String[] names = {"DashboardPage", "MapView", "SatellitesPage", "SnrPage", "TimePage", "CompassPage",
                "NavigationPage", "CompassEditorPage", "NavigationEditorPage", "DashboardEditorPage", "EditLocationPage",
                "LocationsPage", "LocationDetailsPage", "HelpPage", "FullScreenPage", "Calibration", "AboutPage"};
        Class<?>[] views = {WidgetPage.class, WidgetPage.class, WidgetPage.class, WidgetPage.class, WidgetPage.class,
                NavigationScreen.class, NavigationScreen.class, PanelView.class, PanelView.class, PanelView.class,
                LocationEditorView.class, LocationsView.class, LocationDetailsView.class, HelpPageView.class,
                FullscreenWidgetView.class, CalibrationView.class, AboutView.class};
        // The first seven pages are checked for their variant and the next three for their editor
        // mode. For example, i = 8 (NavigationEditorPage) expects editorModes[8 - 7] = 1.
        int[] variants = {0, 1, 2, 3, 4, 0, 1};
        int[] editorModes = {0, 1, 2};
        for (int i = 0; i < names.length; i++) {
            // Only NavigationPage, at index 6, gets the target argument.
            activity.navigateTo(new PageEntry(names[i], i == 6 ? TARGET : null));
            assertTrue(names[i], views[i].isInstance(activity.currentView));
            // The page must be the first child of the content frame; if that frame is absent, the
            // page is compared against null instead.
            assertSame(names[i], activity.currentView, activity.findViewById(android.R.id.content) == null ? null
                    : ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
            if (i < variants.length) {
                assertEquals(names[i], variants[i], ((DashboardView) activity.currentView).variant);
                assertLayoutLoaded((DashboardView) activity.currentView);
            } else if (i < variants.length + 3) {
                assertEquals(names[i], editorModes[i - variants.length], ((PanelView) activity.currentView).mode);
            }
        }
        // An unknown name leaves no page
        activity.navigateTo(new PageEntry("NoSuchPage", null));
        assertEquals(null, activity.currentView);
    }

    @Test
    public void pushBackAndSwitchPages() {
        MainActivity activity = Feed.start();
        activity.pushPage(new PageEntry("HelpPage", null));
        activity.pushPage(new PageEntry("AboutPage", null));
        assertTrue(activity.currentView instanceof AboutView);
        // Three entries: the start page plus the two pushed pages.
        assertEquals(3, stack(activity).size());

        activity.onBackPressed();
        assertTrue(activity.currentView instanceof HelpPageView);
        // After back the stack holds SnrPage and HelpPage; showTopPage returns to the root and
        // drops everything above it, leaving one entry.
        activity.showTopPage();
        assertTrue(activity.currentView instanceof WidgetPage);
        assertEquals(1, stack(activity).size());

        // navigateTo replaces the whole stack with the new page
        activity.pushPage(new PageEntry("HelpPage", null));
        activity.navigateTo(new PageEntry("CompassPage", null));
        assertEquals(1, stack(activity).size());
        assertTrue(activity.currentView instanceof NavigationScreen);

        // Back on the only page closes the app
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void recreatingRestoresThePageStack() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().navigateTo(new PageEntry("CompassPage", null));
        controller.get().pushPage(new PageEntry("HelpPage", "{\"previous_page\":\"CompassPage\"}"));

        controller.recreate();
        MainActivity activity = controller.get();
        assertEquals(2, stack(activity).size());
        assertEquals("CompassPage", stack(activity).get(0).name);
        // The argument string survives recreation unchanged, not just the page names.
        assertEquals("{\"previous_page\":\"CompassPage\"}", stack(activity).get(1).argument);
        assertTrue(activity.currentView instanceof HelpPageView);
        activity.onBackPressed();
        assertTrue(activity.currentView instanceof NavigationScreen);
    }

    @Test
    public void rotatingKeepsThePagesAndLaysThemOutSideways() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().pushPage(new PageEntry("HelpPage", null));
        RuntimeEnvironment.setQualifiers("+land");
        // The qualifier change only takes effect once the controller delivers the new
        // configuration, which keeps the same stack of two pages.
        controller.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        MainActivity activity = controller.get();
        assertFalse(activity.appContext.portrait);
        assertEquals(2, stack(activity).size());
        assertTrue(activity.currentView instanceof HelpPageView);

        activity.onBackPressed();
        // Bounds are read only after this layout, so they reflect the landscape sizes.
        Touch.layout(activity);
        DashboardView page = (DashboardView) activity.currentView;
        assertLayoutLoaded(page);
        // the toolbar is a column on the left, the overlay strip a column on the right
        assertTrue(page.buttonPanel.bounds.height() > page.buttonPanel.bounds.width());
        assertTrue(page.overlayPanel.bounds.left > page.contentPanel.bounds.left);
        // Tapping the time button in the overlay strip replaces the root page.
        Touch.tap(page, Touch.child(page.overlayPanel, R.id.button_show_time_view).bounds);
        assertEquals("TimePage", stack(activity).get(0).name);

        // HUD mode mirrors the content and the strip top to bottom; touches follow
        activity.settings.setPurchased(true);
        activity.toggleDisplayMirrored();
        // The mirror toggle is given 150 ms of simulated time before the page is laid out and read
        // again.
        Touch.idleFor(150);
        Touch.layout(activity);
        page = (DashboardView) activity.currentView;
        app.chart.BaseComponent snr = Touch.child(page.overlayPanel, R.id.button_show_snr_view);
        // The y coordinate is mirrored against the page height. For a button centred at y = 100 on
        // an 800-tall page, the tap lands at 700.
        Touch.tap(page, snr.bounds.centerX(), page.getHeight() - snr.bounds.centerY());
        assertEquals("SnrPage", stack(activity).get(0).name);
    }

    @Test
    public void rootPageIsRememberedAsTheStartingPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().navigateTo(new PageEntry("MapView", null));
        controller.get().pushPage(new PageEntry("HelpPage", null));
        controller.get().showUpgradeDialog(false);
        // Checks that a dialog is open, so the pause assertion below is meaningful.
        assertTrue(Touch.top(controller.get(), app.dialog.ContentHost.class) != null);
        controller.pause();
        // pausing closes the open dialogs
        assertEquals(null, Touch.top(controller.get(), app.dialog.ContentHost.class));
        controller.stop().destroy();
        // The stored starting page is the root, MapView, not the HelpPage pushed above it.
        assertEquals("MapView", prefs().getString("starting.page", null));

        MainActivity next = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Variant 1 is the MapView page, so the next start reopened the stored root.
        assertEquals(1, ((WidgetPage) next.currentView).variant);

        // The navigation page starts again only with its stored target; without one, the SNR page
        prefs().edit().putString("starting.page", "NavigationPage").commit();
        MainActivity noTarget = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Without a stored target, the start falls back to variant 3, the SNR page.
        assertEquals(3, ((WidgetPage) noTarget.currentView).variant);

        prefs().edit().putString("navigation.target", TARGET).commit();
        MainActivity withTarget = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(withTarget.currentView instanceof NavigationScreen);
        assertEquals(1, ((NavigationScreen) withTarget.currentView).variant);
        assertTrue(stack(withTarget).get(0).argument.contains("Harbour"));
    }

    @Test
    public void scheduledRedrawRebuildsThePage() {
        MainActivity activity = Feed.start();
        activity.navigateTo(new PageEntry("TimePage", null));
        Object before = activity.currentView;
        activity.scheduleRedraw();
        // 150 ms of simulated time lets the scheduled redraw run. The result is a new view object
        // with the same variant, 4, the TimePage.
        Touch.idleFor(150);
        assertNotSame(before, activity.currentView);
        assertEquals(4, ((WidgetPage) activity.currentView).variant);
    }

    @Test
    public void aPageOpenedJustAfterStartStaysOpen() {
        MainActivity activity = Feed.start();
        activity.pushPage(new PageEntry("HelpPage", null));
        // Six simulated seconds of start-up work must not replace or pop the page pushed straight
        // after start.
        Touch.idleFor(6000);
        assertTrue(activity.currentView instanceof HelpPageView);
        assertEquals(2, stack(activity).size());
    }

    @Test
    public void saleBadgeMarksTheMenuButtonWhileAnOfferRuns() {
        // The offer start time is written before the activity starts, so the first page already
        // sees an offer that has just begun.
        prefs().edit().putLong("offer.start.timestamp", System.currentTimeMillis()).commit();
        MainActivity activity = Feed.start();
        IconButton menu = (IconButton) Touch.child(((DashboardView) activity.currentView).buttonPanel, R.id.button_menu);
        // Here, selected is how the badge shows on the menu button.
        assertTrue(menu.selected);

        // Help has no menu badge, and a purchased app shows none
        activity.settings.setPurchased(true);
        // Navigating rebuilds the button panel, so the purchased state is read afresh.
        activity.navigateTo(new PageEntry("DashboardPage", null));
        menu = (IconButton) Touch.child(((DashboardView) activity.currentView).buttonPanel, R.id.button_menu);
        assertFalse(menu.selected);
    }

    @Test
    public void saleBadgeShowsSoonAfterTheStartWhenAnOfferBegins() {
        MainActivity activity = Feed.start();
        IconButton menu = (IconButton) Touch.child(((DashboardView) activity.currentView).buttonPanel, R.id.button_menu);
        assertFalse(menu.selected);
        // The same button object is checked after idling, so the badge has to be set on the
        // existing button without rebuilding the page.
        activity.purchaseState.startOffer(2);
        Touch.idleFor(5000);
        assertTrue(menu.selected);
    }

    @Test
    public void windowFollowsTheDisplaySettings() {
        MainActivity activity = Feed.start();
        int flags = activity.getWindow().getAttributes().flags;
        // The defaults, with no display preferences stored: unspecified orientation, status bar
        // forced visible and the screen allowed to turn off.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, activity.getRequestedOrientation());
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertFalse(activity.currentView.getKeepScreenOn());

        prefs().edit().putInt("screen.orientation", ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                .putBoolean("is.status.bar.hidden", true).putBoolean("is.screen.kept.on", true).commit();
        // A fresh start is needed for the newly stored preferences to be applied.
        activity = Feed.start();
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // FULLSCREEN and FORCE_NOT_FULLSCREEN are checked as a pair; in each state exactly one of
        // them is set.
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        assertTrue(activity.currentView.getKeepScreenOn());

        // In multi-window the status bar always shows
        org.robolectric.Shadows.shadowOf(activity).setInMultiWindowMode(true);
        // applyDisplaySettings is called again on the running activity, so the multi-window state
        // overrides the stored is.status.bar.hidden value.
        activity.applyDisplaySettings();
        flags = activity.getWindow().getAttributes().flags;
        assertEquals(0, flags & WindowManager.LayoutParams.FLAG_FULLSCREEN);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN) != 0);
    }
}
