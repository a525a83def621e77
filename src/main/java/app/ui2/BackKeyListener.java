/*
 * Consumes a released back key only while list rows are selected, clearing the selection and
 * redrawing the page; in every other case it returns false so the back press is left to other
 * handlers.
 */
package app.ui2;

import android.view.KeyEvent;
import android.view.View;

/* Clears the list selection when the back key is released */
public final class BackKeyListener implements View.OnKeyListener {
    public final LocationsView page;

    public BackKeyListener(LocationsView page) {
        this.page = page;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event)
    {
        LocationsView t = this.page;

        if ((event.getAction() == KeyEvent.ACTION_UP) &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (t.records.countSelected() > 0) {
                t.records.clearSelection();
                t.refreshList();
                t.invalidate();
                return true;
            }
        }

        return false;
    }
}
