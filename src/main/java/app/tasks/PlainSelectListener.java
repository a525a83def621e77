/*
 * Forwards a tapped item's stored value and label unchanged to the owning picker's selection
 * listener, and dismisses the shared dialog on any button press; the panel picker uses it, so no
 * name mapping happens here.
 */
package app.tasks;

import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ItemResultListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;

final class PlainSelectListener implements ItemListener, ListItemListener {
    private final WidgetPicker owner;

    PlainSelectListener(WidgetPicker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemPressed(int id) {

        ItemResultListener onSelection = owner.selectionListener;
        if (onSelection != null) {
            ListDialogView dialog = owner.dialog;
            dialog.clearSelection();
            // If get(id) returns null, the method returns false after the selection has already
            // been cleared.
            CellData item = (CellData) dialog.getDialogItems().get(id);
            if (item != null) {
                item.select();
                onSelection.onResult(id, item.value(), item.label());
                return true;
            }
        }
        return false;
    }

    @Override
    public void onButtonClick(int id) {
        owner.dialog.dismiss();
    }
}
