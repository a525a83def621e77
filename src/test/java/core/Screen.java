package core;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.time.Duration;

import app.chart.ActionButton;
import app.chart.BaseComponent;
import app.chart.GridCell;
import app.chart.IconButton;
import app.chart.Panel;
import app.chart.PositionedComponent;
import app.dialog.ContentHost;
import app.ui2.DashboardView;

/**
 * Test helper for the services tests: lays the window out, finds what MainActivity shows over its
 * page (dialogs and message bubbles are views added to android.R.id.content) and taps the app's
 * drawn buttons with touch events, as a user would.
 */
public final class Screen {
    private Screen() {
    }

    /** Lays the window out at 480 x 800. */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Runs the main looper for the given time. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The topmost view of the given type over the content, or null. */
    public static <T> T top(Activity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }

    /** Number of views of the given type over the content. */
    public static int count(Activity activity, Class<?> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        int n = 0;
        for (int i = 0; i < content.getChildCount(); i++) {
            if (type.isInstance(content.getChildAt(i))) {
                n++;
            }
        }
        return n;
    }

    /** Touches down and up on the centre of a drawn component of view. */
    public static void tap(Activity activity, View view, BaseComponent component) {
        layout(activity);
        float x = component.bounds.centerX();
        float y = component.bounds.centerY();
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(10);
    }

    /** The button with the id in the dialog's button bar, or null. */
    public static ActionButton button(ContentHost dialog, int id) {
        for (Object cell : dialog.buttons.cells) {
            if (((GridCell) cell).component.id == id) {
                return ((GridCell) cell).component;
            }
        }
        return null;
    }

    /** The icon with the id in a dialog's toolbar, or null. */
    public static IconButton toolbarItem(Panel toolbar, int id) {
        for (Object item : toolbar.rightItems) {
            if (((IconButton) item).id == id) {
                return (IconButton) item;
            }
        }
        for (Object item : toolbar.leftItems) {
            if (((IconButton) item).id == id) {
                return (IconButton) item;
            }
        }
        return null;
    }

    /** Taps the button with the id in the dialog's button bar. */
    public static void pressButton(Activity activity, ContentHost dialog, int id) {
        layout(activity);
        tap(activity, dialog, button(dialog, id));
    }

    /** Taps the icon with the id in the dialog's toolbar. */
    public static void pressToolbar(Activity activity, ContentHost dialog, int id) {
        layout(activity);
        tap(activity, dialog, toolbarItem(dialog.toolbar, id));
    }

    /** Taps the page's toolbar button with the id. */
    public static void pressPageButton(Activity activity, DashboardView page, int id) {
        layout(activity);
        for (Object child : page.buttonPanel.getChildren()) {
            BaseComponent component = (BaseComponent) ((PositionedComponent) child).component;
            if (component.id == id) {
                tap(activity, page, component);
                return;
            }
        }
        throw new AssertionError("no button " + id + " on the page");
    }
}
