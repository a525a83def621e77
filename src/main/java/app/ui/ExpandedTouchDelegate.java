/*
 * Forwards touches from an enlarged hit area to a search text view. A press must start inside
 * touchBounds. While pressed, moves, ups and cancels are passed to the view, and a point is
 * treated as still on target if it stays within expandedBounds, which is touchBounds grown by the
 * touch slop on every side. Forwarded events are mapped into the view's own coordinates.
 */
package app.ui;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.SearchView;

public final class ExpandedTouchDelegate extends TouchDelegate {

    public final View delegateView;
    public final Rect expandedBounds;
    public final Rect touchBounds;
    public boolean pressed;
    public final int touchSlop;
    public final Rect visibleBounds;

    public ExpandedTouchDelegate(Rect bounds, Rect visibleBounds, SearchView.SearchAutoComplete view) {
        super(bounds, view);
        this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
        this.touchBounds = new Rect();
        this.expandedBounds = new Rect();
        this.visibleBounds = new Rect();
        this.touchBounds.set(bounds);
        this.expandedBounds.set(bounds);
        // A negative inset enlarges the rectangle. With a slop of 8, bounds of (0,0,100,40) become
        // (-8,-8,108,48).
        this.expandedBounds.inset(-this.touchSlop, -this.touchSlop);
        this.visibleBounds.set(visibleBounds);
        this.delegateView = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean resend = false;
        boolean handled = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down outside touchBounds is not handled, so pressed stays false and later
                // moves and ups are not forwarded either.
                if (!touchBounds.contains(x, y)) {
                    handled = false;
                    break;
                }
                pressed = true;
                resend = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                handled = pressed;
                if (handled) {
                    // If the point has left the expanded area, resend stays false. The event is
                    // then mapped to real view coordinates below, where it lies outside the view.
                    boolean ok = expandedBounds.contains(x, y);
                    if (ok) {
                        resend = true;
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel clears the press and is forwarded only if a press was active.
                handled = pressed;
                pressed = false;
                resend = true;
                break;
            default:
                handled = false;
                break;
        }
        if (handled) {
            boolean inside = visibleBounds.contains(x, y);
            View view = delegateView;
            // A point that is still on target but outside the view's visible rectangle is moved to
            // the view's centre, so the view treats it as inside. For example, a 200x50 view gets
            // (100,25).
            if (resend && !inside) {
                int dimW = view.getWidth();
                int dimH = view.getHeight();
                event.setLocation(dimW / 2, dimH / 2);
            } else {
                // Otherwise the point is shifted so that visibleBounds.left and visibleBounds.top
                // become the view's origin.
                event.setLocation(x - visibleBounds.left, y - visibleBounds.top);
            }
            return view.dispatchTouchEvent(event);
        }
        return false;
    }
}
