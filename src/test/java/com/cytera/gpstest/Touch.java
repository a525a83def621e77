package com.cytera.gpstest;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.time.Duration;
import java.util.List;

import app.chart.BaseComponent;
import app.chart.FreeGroup;
import app.chart.Panel;
import app.chart.PositionedComponent;

/** Test helpers of the page tests: lay the window out, touch a page, find what it shows. */
public final class Touch {
    private Touch() {
    }

    /** Lays the window out at 480 x 800, as Feed.screenshot does, and runs the posted messages. */
    public static void layout(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void send(View view, int action, float x, float y, long down) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down, a move on the spot and up, at x, y of the view (view coordinates). */
    public static void tap(View view, float x, float y) {
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, x, y, down);
        send(view, MotionEvent.ACTION_MOVE, x, y, down);
        send(view, MotionEvent.ACTION_UP, x, y, down);
        idle();
    }

    public static void tap(View view, RectF bounds) {
        tap(view, bounds.centerX(), bounds.centerY());
    }

    /** Down, held past the long-press timeout, then up. */
    public static void longPress(View view, RectF bounds) {
        long down = SystemClock.uptimeMillis();
        send(view, MotionEvent.ACTION_DOWN, bounds.centerX(), bounds.centerY(), down);
        idleFor(ViewConfiguration.getLongPressTimeout() + 100);
        send(view, MotionEvent.ACTION_UP, bounds.centerX(), bounds.centerY(), down);
        idle();
    }

    /** The child of a FreeGroup with the given id, or null. */
    public static BaseComponent child(FreeGroup group, int id) {
        for (PositionedComponent child : (List<PositionedComponent>) group.getChildren()) {
            if (((BaseComponent) child.component).id == id) {
                return (BaseComponent) child.component;
            }
        }
        return null;
    }

    /** The icon button of a title bar with the given id, or null. */
    public static BaseComponent item(Panel panel, int id) {
        for (Object item : panel.leftItems) {
            if (((BaseComponent) item).id == id) return (BaseComponent) item;
        }
        for (Object item : panel.rightItems) {
            if (((BaseComponent) item).id == id) return (BaseComponent) item;
        }
        return null;
    }

    /** The topmost view of a class among the children of the content frame (dialogs, menus), or null. */
    public static <T> T top(MainActivity activity, Class<T> type) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = content.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(content.getChildAt(i))) {
                return type.cast(content.getChildAt(i));
            }
        }
        return null;
    }
}
