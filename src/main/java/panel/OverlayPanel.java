package panel;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A full-screen overlay added over the activity's content view (the popup menus). The back key
 * closes the top one through close().
 */
public abstract class OverlayPanel extends RelativeLayout {
    public OverlayPanel(Context context) {
        super(context);
    }

    /**
     * Removes the overlay from the screen; does nothing when it is not shown.
     */
    public void close() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }
}
