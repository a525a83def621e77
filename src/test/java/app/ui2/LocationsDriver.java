package app.ui2;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;

import app.chart.BaseComponent;
import app.chart.FreeGroup;
import app.chart.GridGroup;
import app.chart.Panel;
import app.chart.PositionedComponent;
import app.dialog.BubbleView;
import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import menu2.ContextMenuView;
import menu2.MenuItem2;

import zh.cytera.gpstesu.R;

/** What a user does on the saved-locations pages: taps, menu picks, typing; and what the screen shows. */
public final class LocationsDriver {
    private LocationsDriver() {
    }

    /** MainActivity started, paid for (by the test), with the feed's fix delivered. */
    public static MainActivity startPaid() throws Exception {
        MainActivity activity = Feed.start();
        activity.settings.setPurchased(true);
        new Feed().send(activity);
        return activity;
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lays the window out at 480 x 800 and runs what that posts. */
    public static void layout(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The component with this id in a Panel, FreeGroup or GridGroup, or null. */
    public static BaseComponent find(Object root, int id) {
        List<Object> children = new ArrayList<>();
        if (root instanceof Panel) {
            children.addAll(((Panel) root).leftItems);
            children.addAll(((Panel) root).rightItems);
        } else if (root instanceof FreeGroup) {
            for (Object child : ((FreeGroup) root).getChildren()) {
                children.add(((PositionedComponent) child).component);
            }
        } else if (root instanceof GridGroup) {
            for (Object cell : ((GridGroup) root).cells) {
                children.add(((app.chart.GridCell) cell).component);
            }
        }
        for (Object child : children) {
            if (child instanceof BaseComponent && ((BaseComponent) child).id == id) {
                return (BaseComponent) child;
            }
            BaseComponent inner = find(child, id);
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** Lays the window out, then touches the middle of the component with this id drawn on view. */
    public static void tap(MainActivity activity, View view, Object root, int id) {
        layout(activity);
        BaseComponent button = find(root, id);
        if (button == null) {
            throw new AssertionError("no button " + id + " on " + view);
        }
        touch(view, button);
    }

    /** Touches the middle of a component drawn on view (laid out already). */
    public static void touch(View view, BaseComponent button) {
        touch(view, button.bounds.centerX(), button.bounds.centerY());
    }

    /** Touches view at x, y. */
    public static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Overlays (menus, dialogs, bubbles) of a kind, added to android.R.id.content. */
    public static <T extends View> List<T> overlays(MainActivity activity, Class<T> kind) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        List<T> found = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            if (kind.isInstance(content.getChildAt(i))) {
                found.add(kind.cast(content.getChildAt(i)));
            }
        }
        return found;
    }

    /** Picks the item with this id in the menu that is shown. */
    public static void pick(MainActivity activity, int itemId) {
        layout(activity);
        for (ContextMenuView menu : overlays(activity, ContextMenuView.class)) {
            for (int i = 0; i < menu.items.size(); i++) {
                MenuItem2 item = menu.items.get(i);
                if (item.id == itemId) {
                    menu.list.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu shows item " + itemId);
    }

    /** Opens the submenu titled title in the menu shown. */
    public static void pickSubmenu(MainActivity activity, String title) {
        layout(activity);
        for (ContextMenuView menu : overlays(activity, ContextMenuView.class)) {
            for (int i = 0; i < menu.items.size(); i++) {
                if (menu.items.get(i).submenu != null && title.equals(menu.items.get(i).title)) {
                    menu.list.performItemClick(null, i, i);
                    shadowOf(Looper.getMainLooper()).idle();
                    return;
                }
            }
        }
        throw new AssertionError("no menu shows " + title);
    }

    /** Taps row position of a list. */
    public static void tapRow(MainActivity activity, AdapterView<?> list, int position) {
        layout(activity);
        list.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the message bubbles shown. */
    public static List<String> messages(MainActivity activity) {
        List<String> texts = new ArrayList<>();
        for (BubbleView bubble : overlays(activity, BubbleView.class)) {
            texts.add(bubble.text);
        }
        return texts;
    }

    /** Runs the main looper until the condition holds (background tasks post their results). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 2000 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Long-presses row position of the locations list (selects it). */
    public static void longPressRow(MainActivity activity, LocationsView page, int position) {
        layout(activity);
        page.listView.getOnItemLongClickListener().onItemLongClick(page.listView, null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The name, bearing and distance a list row shows. */
    public static String row(MainActivity activity, LocationsView page, int position) {
        layout(activity);
        RowView row = (RowView) page.listView.getChildAt(position - page.listView.getFirstVisiblePosition());
        return row.content.labelHigh + " | " + row.content.labelMedium + " | " + row.content.labelLow;
    }

    /** Types into the editor's field with this id. */
    public static void type(View page, int fieldId, String text) {
        ((EditText) page.findViewById(fieldId)).setText(text);
    }

    public static String field(View page, int fieldId) {
        return ((android.widget.TextView) page.findViewById(fieldId)).getText().toString();
    }

    /** Adds a location through the list page's add button and the editor's OK. */
    public static void addLocation(MainActivity activity, String name, String lat, String lon, String ele, String notes) {
        LocationsView list = (LocationsView) activity.currentView;
        tap(activity, list, list.defaultBar, R.id.button_add);
        LocationEditorView editor = (LocationEditorView) activity.currentView;
        type(editor, R.id.edit_name, name);
        type(editor, R.id.edit_latitude, lat);
        type(editor, R.id.edit_longitude, lon);
        type(editor, R.id.edit_elevation, ele);
        type(editor, R.id.edit_notes, notes);
        tap(activity, editor, editor.form, R.id.button_ok);
        idle(300);
    }
}
