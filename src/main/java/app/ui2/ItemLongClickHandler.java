/*
 * Toggles the long-pressed row's selection in the owning LocationsView by list position, and
 * returns true so the long press counts as handled.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

public final class ItemLongClickHandler implements AdapterView.OnItemLongClickListener {
    public final LocationsView locationsView;

    public ItemLongClickHandler(LocationsView view) {
        this.locationsView = view;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
        this.locationsView.toggleSelection(pos);
        return true;
    }
}
