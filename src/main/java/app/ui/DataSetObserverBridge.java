/*
 * Routes DataSetObserver callbacks to one of two targets chosen by kind. Kind 0 is a
 * ListPopupWindow, which is shown again on change only if it is already showing, and dismissed on
 * invalidation. Every other kind is a CursorAdapter, whose dataValid flag is set before its own
 * observers are notified.
 */
package app.ui;

import android.database.DataSetObserver;

import app.cursor.CursorAdapter;

public final class DataSetObserverBridge extends DataSetObserver {
    public final int kind;
    public final Object target;

    public DataSetObserverBridge(int kind, Object target) {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onChanged() {
        switch (kind) {
            case 0:
                ListPopupWindow popup = (ListPopupWindow) target;
                if (popup.isShowing()) {
                    popup.show();
                    return;
                }
                return;
            default:
                CursorAdapter adapter = (CursorAdapter) target;
                adapter.dataValid = true;
                adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void onInvalidated() {
        switch (kind) {
            case 0:
                ((ListPopupWindow) target).dismiss();
                return;
            default:
                CursorAdapter adapter = (CursorAdapter) target;
                adapter.dataValid = false;
                adapter.notifyDataSetInvalidated();
        }
    }
}
