/*
 * Runs the screen editor under Robolectric by driving a started MainActivity through the same
 * touches a user makes. The static helpers share one path: openEditor puts the page and then its
 * editor on the page stack and lays them out. slot and names read the editor's PositionedComponent
 * children. change taps a slot and clicks an entry in the widget picker that opens. tapToolbar
 * presses save, cancel or layout. Saved layouts are checked as files under appContext.appDataPath,
 * and the page that opens after saving is checked for the layout it loaded.
 */
package app.ui2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.chart.BaseComponent;
import app.chart.PositionedComponent;
import app.dialog.ContentHost;
import app.dialog.DialogLayout;
import app.dialog.GridDialogView;
import app.dialog.ListDialogView;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;
import com.cytera.gpstest.Touch;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import zh.cytera.gpstesu.R;

/** The screen editor (PanelView): swap a widget, change the layout, save and load back, cancel. */
@RunWith(RobolectricTestRunner.class)
public class ScreenEditorTest {

    /**
     * The root page is opened first so that the editor is pushed above it. Touch.layout runs
     * before the view is returned so that callers can tap at component bounds at once. The cast
     * throws if the pushed page is not a PanelView.
     */
    static PanelView openEditor(MainActivity activity, String root, String editor) {
        activity.navigateTo(new PageEntry(root, null));
        activity.pushPage(new PageEntry(editor, null));
        Touch.layout(activity);
        return (PanelView) activity.currentView;
    }

    /**
     * The index is the child's position in currentPanel, not its "id" argument. Each child must be
     * a PositionedComponent wrapping a BaseComponent, or a ClassCastException is thrown.
     */
    static BaseComponent slot(PanelView editor, int index) {
        return (BaseComponent) ((PositionedComponent) editor.currentPanel.getChildren().get(index)).component;
    }

    /**
     * The list is raw, so each element is cast. The result keeps the children's order, and an
     * empty panel gives an empty list.
     */
    static List<String> names(List children) {
        List<String> names = new ArrayList<>();
        for (Object child : children) {
            names.add(((BaseComponent) ((PositionedComponent) child).component).args.getString("name"));
        }
        return names;
    }

    /** Taps the slot, then picks the entry at position in the widget picker that opens. */
    static void change(MainActivity activity, PanelView editor, int slotIndex, int position) {
        Touch.tap(editor, slot(editor, slotIndex).bounds);
        ListDialogView picker = Touch.top(activity, ListDialogView.class);
        assertEquals(activity.getString(R.string.title_change_widget), picker.toolbar.title);
        picker.list.performItemClick(null, position, 0);
        Touch.idle();
    }

    /**
     * Touch.item finds the toolbar entry by its resource id, and the tap lands on that entry's
     * bounds.
     */
    static void tapToolbar(PanelView editor, int id) {
        Touch.tap(editor, Touch.item(editor.toolbar, id).bounds);
    }

    /**
     * Runs without setPurchased, so some picker entries and layouts are locked. The bundled
     * dashboard holds speed, altitude and heading, in that order.
     */
    @Test
    public void dashboardEditorSwapsAWidgetAndSavesTheLayout() {
        MainActivity activity = Feed.start();
        PanelView editor = openEditor(activity, "DashboardPage", "DashboardEditorPage");
        assertEquals(List.of("com.cytera.widget.speed.panel", "com.cytera.widget.altitude.panel",
                "com.cytera.widget.heading.panel"), names(editor.currentPanel.getChildren()));

        // A locked widget (the altimeter) offers the trial and changes nothing
        change(activity, editor, 0, 0);
        // The list picker closes, but a DialogLayout with the same title stays on top, and slot 0
        // keeps its widget.
        assertNull(Touch.top(activity, ListDialogView.class));
        assertEquals(activity.getString(R.string.title_change_widget), Touch.top(activity, DialogLayout.class).toolbar.title);
        assertEquals("com.cytera.widget.speed.panel", slot(editor, 0).args.getString("name"));
        // Back dismisses the dialog, and the editor is still the current view.
        activity.onBackPressed();
        assertNull(Touch.top(activity, ContentHost.class));
        assertSame(editor, activity.currentView);

        // A free one (the heading panel) takes the slot, with the slot's id and alignment
        change(activity, editor, 0, 7);
        assertNull(Touch.top(activity, ListDialogView.class));
        assertEquals("com.cytera.widget.heading.panel", slot(editor, 0).args.getString("name"));
        assertEquals(1, slot(editor, 0).args.getInt("id"));
        assertEquals(4, slot(editor, 0).args.getInt("alignment"));

        // Save writes dashboard_layout_portrait.xml and leaves the editor, so the current view
        // becomes a WidgetPage.
        tapToolbar(editor, R.id.button_save);
        File saved = new File(activity.appContext.appDataPath, "dashboard_layout_portrait.xml");
        assertTrue(saved.exists());
        assertTrue(activity.currentView instanceof WidgetPage);

        // The dashboard now loads the user's file
        DashboardView dashboard = (DashboardView) activity.currentView;
        assertEquals(List.of("com.cytera.widget.heading.panel", "com.cytera.widget.altitude.panel",
                "com.cytera.widget.heading.panel"), names(dashboard.contentPanel.getChildren()));
        // Swapping the widget keeps the pane geometry: the first pane's relativeBottom stays near
        // 0.666667, about two thirds of the panel.
        assertEquals(0.666667f, ((PositionedComponent) dashboard.contentPanel.getChildren().get(0)).relativeBottom, 1e-5f);

        // and so does the editor, which a cancel leaves as it was
        editor = openEditor(activity, "DashboardPage", "DashboardEditorPage");
        assertEquals("com.cytera.widget.heading.panel", slot(editor, 0).args.getString("name"));
        change(activity, editor, 0, 14);
        tapToolbar(editor, R.id.button_cancel);
        assertTrue(activity.currentView instanceof WidgetPage);
        assertEquals("com.cytera.widget.heading.panel",
                names(((DashboardView) activity.currentView).contentPanel.getChildren()).get(0));
    }

    /**
     * With a purchase set, entry 0 is no longer locked and becomes the altimeter. Saving then
     * writes dashboard_trial_layout_portrait.xml and does not create
     * dashboard_layout_portrait.xml.
     */
    @Test
    public void licensedEditorSwapsAnyWidgetIntoItsOwnLayoutFile() throws Exception {
        MainActivity activity = Feed.start();
        activity.settings.setPurchased(true);
        PanelView editor = openEditor(activity, "DashboardPage", "DashboardEditorPage");
        List<String> bundled = names(editor.currentPanel.getChildren());
        change(activity, editor, 0, 0);
        assertEquals("com.cytera.widget.altimeter", slot(editor, 0).args.getString("name"));
        tapToolbar(editor, R.id.button_save);
        File saved = new File(activity.appContext.appDataPath, "dashboard_trial_layout_portrait.xml");
        assertTrue(saved.exists());
        assertFalse(new File(activity.appContext.appDataPath, "dashboard_layout_portrait.xml").exists());
        assertEquals("com.cytera.widget.altimeter",
                names(((DashboardView) activity.currentView).contentPanel.getChildren()).get(0));

        // A damaged file: the dashboard falls back to its bundled layout
        java.nio.file.Files.write(saved.toPath(), "<Layout><Component".getBytes());
        activity.navigateTo(new PageEntry("DashboardPage", null));
        assertEquals(bundled, names(((DashboardView) activity.currentView).contentPanel.getChildren()));
    }

    /**
     * The layout button opens a GridDialogView titled with the screen-layout string, and grid
     * positions choose the layout.
     */
    @Test
    public void dashboardEditorChangesTheLayout() {
        MainActivity activity = Feed.start();
        PanelView editor = openEditor(activity, "DashboardPage", "DashboardEditorPage");
        tapToolbar(editor, R.id.button_layout);
        GridDialogView picker = Touch.top(activity, GridDialogView.class);
        assertEquals(activity.getString(R.string.title_screen_layout), picker.toolbar.title);

        // A locked layout offers the trial
        picker.grid.performItemClick(null, 1, 0);
        Touch.idle();
        assertNull(Touch.top(activity, GridDialogView.class));
        assertEquals(activity.getString(R.string.title_screen_layout), Touch.top(activity, DialogLayout.class).toolbar.title);
        // The panel still has three children, so the locked choice changed nothing.
        assertEquals(3, editor.currentPanel.getChildren().size());
        activity.onBackPressed();
        assertSame(editor, activity.currentView);

        // One full pane keeps the first widget's name
        tapToolbar(editor, R.id.button_layout);
        // Grid position 0 gives a single pane, which keeps the old first widget and its id 1.
        Touch.top(activity, GridDialogView.class).grid.performItemClick(null, 0, 0);
        Touch.idle();
        assertNull(Touch.top(activity, GridDialogView.class));
        assertEquals(List.of("com.cytera.widget.speed.panel"), names(editor.currentPanel.getChildren()));
        assertEquals(1, slot(editor, 0).id);

        // Three panes: the new ones are blank slots the user taps to fill
        tapToolbar(editor, R.id.button_layout);
        // Grid position 3 gives three panes. The old widget keeps slot 0 and the new slots are
        // filled with blank panels.
        Touch.top(activity, GridDialogView.class).grid.performItemClick(null, 3, 0);
        Touch.idle();
        assertEquals(List.of("com.cytera.widget.speed.panel", "com.cytera.widget.blank.panel",
                "com.cytera.widget.blank.panel"), names(editor.currentPanel.getChildren()));
        // The activity is laid out again before slot 2 is tapped, because that slot was only
        // created by the layout change.
        Touch.layout(activity);
        change(activity, editor, 2, 2);
        // Slot ids follow pane order from 1, so slot 2 carries id 3 after its widget is replaced.
        assertEquals("com.cytera.widget.altitude.panel", slot(editor, 2).args.getString("name"));
        assertEquals(3, slot(editor, 2).args.getInt("id"));
    }

    @Test
    public void compassAndNavigationEditorsEditTheirSlots() {
        MainActivity activity = Feed.start();
        PanelView editor = openEditor(activity, "CompassPage", "CompassEditorPage");
        // The digital compass is free
        change(activity, editor, 0, 2);
        assertEquals("com.cytera.widget.digital.compass.panel", slot(editor, 0).args.getString("name"));
        tapToolbar(editor, R.id.button_save);
        assertTrue(new File(activity.appContext.appDataPath, "compass_layout_portrait.xml").exists());
        DashboardView compass = (DashboardView) activity.currentView;
        assertEquals(List.of("com.cytera.widget.digital.compass.panel"), names(compass.contentPanel.getChildren()));

        // A target is set in settings and passed as the page argument, so the navigation page and
        // its editor open on that target.
        activity.settings.setNavigationTarget(new app.location.Session(WidgetPageTest.TARGET));
        activity.navigateTo(new PageEntry("NavigationPage", WidgetPageTest.TARGET));
        activity.pushPage(new PageEntry("NavigationEditorPage", null));
        Touch.layout(activity);
        editor = (PanelView) activity.currentView;
        // the target name (slot 3) has no picker
        BaseComponent name = null;
        for (Object child : editor.currentPanel.getChildren()) {
            BaseComponent c = (BaseComponent) ((PositionedComponent) child).component;
            if (c.args.getInt("id") == 3) name = c;
        }
        Touch.tap(editor, name.bounds);
        assertNull(Touch.top(activity, ListDialogView.class));
        Touch.tap(editor, slot(editor, 3).bounds);
        assertNotNull(Touch.top(activity, ListDialogView.class));
        activity.onBackPressed();
        // Saving writes navigation_layout_portrait.xml and returns to a NavigationScreen with
        // variant 1, not to the editor.
        tapToolbar(editor, R.id.button_save);
        assertTrue(new File(activity.appContext.appDataPath, "navigation_layout_portrait.xml").exists());
        assertEquals(1, ((NavigationScreen) activity.currentView).variant);
        assertFalse(activity.currentView instanceof PanelView);
    }
}
