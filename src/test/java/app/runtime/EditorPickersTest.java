/*
 * Drives the dashboard and compass editor pages before and after a purchase. It counts the enabled
 * entries in the widget list and the layout grid, checks that Delete leaves a blank panel, that
 * picking a layout sets the number of panes, and that picking a compass names the slot's panel.
 * slot reads the component inside the nth positioned child of the editor's current panel, editor
 * pushes a page and lays it out, and enabled counts the enabled cells.
 */
package app.runtime;

import static app.dialog.UiDriver.*;
import static org.junit.Assert.*;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.chart.BaseComponent;
import app.chart.IconButton;
import app.chart.PositionedComponent;
import app.dialog.GridDialogView;
import app.dialog.ListDialogView;
import app.ui2.PageEntry;
import app.ui2.PanelView;
import zh.cytera.gpstesu.R;

/**
 * The widget picker and the screen layout picker of the editor pages: which entries the licence
 * leaves open, the Delete button, and the compass picks that become panels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = QUALIFIERS)
public class EditorPickersTest {

    static BaseComponent slot(PanelView editor, int index) {
        // Throws ClassCastException if the child is not a PositionedComponent or its component is
        // not a BaseComponent.
        return (BaseComponent) ((PositionedComponent) editor.currentPanel.getChildren().get(index)).component;
    }

    static PanelView editor(MainActivity activity, String page) {
        activity.pushPage(new PageEntry(page, null));
        // Layout runs before the view is returned, so later taps hit measured components.
        layout(activity);
        return (PanelView) activity.currentView;
    }

    static int enabled(java.util.List<app.dialog.CellData> items) {
        int n = 0;
        for (app.dialog.CellData item : items) if (item.isEnabled()) n++;
        return n;
    }

    @Test
    public void theLicenceDecidesWhichEntriesAreOpen() {
        MainActivity activity = Feed.start();
        PanelView editor = editor(activity, "DashboardEditorPage");
        tap(activity, editor, slot(editor, 0));
        ListDialogView widgets = (ListDialogView) top(activity);
        // The list holds 18 entries with or without a licence; without one, only 3 are enabled.
        assertEquals(18, widgets.getDialogItems().size());
        assertEquals("the altitude, heading and speed panels", 3, enabled(widgets.getDialogItems()));
        // Delete leaves a blank slot to tap
        pressButton(activity, widgets, R.id.button_delete);
        // After Delete the slot holds an IconButton whose args name the blank panel and keep id 1.
        assertTrue(slot(editor, 0) instanceof IconButton);
        assertEquals("com.cytera.widget.blank.panel", slot(editor, 0).args.getString("name"));
        assertEquals(1, slot(editor, 0).args.getInt("id"));

        tap(activity, editor, editor.toolbar, R.id.button_layout);
        GridDialogView layouts = (GridDialogView) top(activity);
        assertEquals(16, layouts.getDialogItems().size());
        // Without a licence only layouts 0 and 3 of the 16 are enabled.
        assertEquals(2, enabled(layouts.getDialogItems()));
        assertTrue(layouts.getDialogItems().get(0).isEnabled());
        assertTrue(layouts.getDialogItems().get(3).isEnabled());
        layouts.dismiss();

        activity.settings.setPurchased(true);
        // The editor is pushed again after the purchase; its widget list now has all 18 entries
        // enabled.
        editor = editor(activity, "DashboardEditorPage");
        tap(activity, editor, slot(editor, 0));
        widgets = (ListDialogView) top(activity);
        assertEquals(18, enabled(widgets.getDialogItems()));
        widgets.dismiss();
        tap(activity, editor, editor.toolbar, R.id.button_layout);
        layouts = (GridDialogView) top(activity);
        assertEquals(16, enabled(layouts.getDialogItems()));
        // Layout first so the grid has child views; getChildAt(6) could otherwise return null.
        layout(activity);
        layouts.grid.performItemClick(layouts.grid.getChildAt(6), 6, 6);
        assertSame(editor, top(activity));
        // Layout 6 gives four panes and closes the grid, leaving the editor on top.
        assertEquals("four panes", 4, editor.currentPanel.getChildren().size());

        // the compass editor: all three compasses open, each becoming its panel
        editor = editor(activity, "CompassEditorPage");
        // Keeps the last slot whose args carry id 1; slots with null args are skipped. If none
        // matches, compass stays -1 and get(-1) throws.
        int compass = -1;
        for (int i = 0; i < editor.currentPanel.getChildren().size(); i++) {
            if (slot(editor, i).args != null && slot(editor, i).args.getInt("id") == 1) compass = i;
        }
        tap(activity, editor, slot(editor, compass));
        ListDialogView compasses = (ListDialogView) top(activity);
        assertEquals(3, enabled(compasses.getDialogItems()));
        pressRow(activity, compasses, "com.cytera.widget.analog.compass");
        assertNull(compasses.getParent());
        // Picking the analog compass detaches the dialog and stores the picked name plus ".panel"
        // in the slot.
        assertEquals("com.cytera.widget.analog.compass.panel", slot(editor, compass).args.getString("name"));
    }
}
