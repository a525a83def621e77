package app.dialog;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.cytera.gpstest.MainActivity;

import java.time.Duration;
import java.util.ArrayList;

import app.chart.ActionButton;
import app.chart.BaseComponent;
import app.chart.FreeGroup;
import app.chart.GridCell;
import app.chart.Panel;
import app.chart.PositionedComponent;
import app.ui2.DashboardView;
import menu2.ContextMenuView;
import zh.cytera.gpstesu.R;

/**
 * What a user does on the screen, for the settings, dialog and menu tests (run on a 480 x 800
 * screen, QUALIFIERS): taps points and components, presses list rows and dialog buttons, and finds
 * what is shown on top.
 */
public final class UiDriver {
    private UiDriver() {
    }

    /**
     * Runs what is posted, the window's layout pass included (the tests run at the screen size
     * QUALIFIERS gives).
     */
    public static void layout(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A screen of 480 x 800 dp at mdpi, in portrait. */
    public static final String QUALIFIERS = "w480dp-h800dp-port-mdpi";

    /** The views shown over the page, last on top. */
    public static ViewGroup content(MainActivity activity) {
        return activity.findViewById(android.R.id.content);
    }

    /** The top view of the content, laid out. */
    public static View top(MainActivity activity) {
        layout(activity);
        ViewGroup content = content(activity);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** Counts the shown views of a type. */
    public static int count(MainActivity activity, Class<?> type) {
        ViewGroup content = content(activity);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) n++;
        }
        return n;
    }

    /** A finger down and up at (x, y) of the window. */
    public static void tap(MainActivity activity, float x, float y) {
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        layout(activity);
    }

    /** Holds a finger on the centre of a component for a second, then lifts it. */
    public static void longPress(MainActivity activity, View owner, BaseComponent component) {
        int[] at = new int[2];
        owner.getLocationInWindow(at);
        float x = at[0] + component.bounds.centerX();
        float y = at[1] + component.bounds.centerY();
        View root = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        root.dispatchTouchEvent(down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        MotionEvent up = MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        layout(activity);
    }

    /** Taps the centre of a component of a page or dialog (its bounds are in view coordinates). */
    public static void tap(MainActivity activity, View owner, BaseComponent component) {
        layout(activity);
        int[] at = new int[2];
        owner.getLocationInWindow(at);
        tap(activity, at[0] + component.bounds.centerX(), at[1] + component.bounds.centerY());
    }

    /** Taps a toolbar button of a page by its id. */
    public static void tapToolbar(MainActivity activity, int id) {
        layout(activity);
        DashboardView page = (DashboardView) activity.currentView;
        tap(activity, page, find(page.buttonPanel, id));
    }

    /** Taps a button of a toolbar panel (a page's or a dialog's) by its id. */
    public static void tap(MainActivity activity, View owner, Panel panel, int id) {
        ArrayList<Object> items = new ArrayList<>(panel.leftItems);
        items.addAll(panel.rightItems);
        for (Object item : items) {
            if (((BaseComponent) item).id == id) {
                tap(activity, owner, (BaseComponent) item);
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }

    /** The component of a group with the id. */
    public static BaseComponent find(FreeGroup group, int id) {
        for (Object child : group.getChildren()) {
            BaseComponent component = (BaseComponent) ((PositionedComponent) child).component;
            if (component.id == id) return component;
        }
        throw new AssertionError("no component " + id);
    }

    /** Opens the page menu and presses its Settings entry; returns the full settings dialog. */
    public static ListDialogView openSettings(MainActivity activity) {
        tapToolbar(activity, R.id.button_menu);
        ContextMenuView menu = (ContextMenuView) top(activity);
        for (int i = 0; i < menu.items.size(); i++) {
            if (menu.items.get(i).id == R.id.menu_settings) {
                pressRow(activity, menu.list, i);
                return (ListDialogView) top(activity);
            }
        }
        throw new AssertionError("no Settings entry");
    }

    /** Presses a row of a list as a tap on it does. */
    public static void pressRow(MainActivity activity, ListView list, int position) {
        layout(activity);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        layout(activity);
    }

    /** Presses the row of a list dialog with the key (settings rows) or the value (picker rows). */
    public static void pressRow(MainActivity activity, ListDialogView dialog, Object keyOrValue) {
        pressRow(activity, dialog.list, indexOf(dialog, keyOrValue));
    }

    /** The index of the row with the key or value. */
    public static int indexOf(ListDialogView dialog, Object keyOrValue) {
        for (int i = 0; i < dialog.items.size(); i++) {
            CellData item = dialog.items.get(i);
            if (keyOrValue.equals(item.getId()) || keyOrValue.equals(item.value())) {
                // scroll the row into view, as a user would
                dialog.list.setSelection(i);
                return i;
            }
        }
        throw new AssertionError("no row " + keyOrValue);
    }

    /** Taps the button with the id on the button bar of the dialog. */
    public static void pressButton(MainActivity activity, ContentHost dialog, int id) {
        layout(activity);
        for (Object cell : dialog.buttons.cells) {
            ActionButton button = ((GridCell) cell).component;
            if (button.id == id) {
                tap(activity, dialog, button);
                return;
            }
        }
        throw new AssertionError("no button " + id);
    }
}
