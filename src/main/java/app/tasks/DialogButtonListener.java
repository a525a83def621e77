/*
 * Serves the lookup picker, the one mode with a delete button. Item taps report the raw widget
 * name and label to the owner's selection listener, cancel dismisses the dialog, and delete
 * reports a blank panel choice.
 */
package app.tasks;

import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ItemResultListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;

import zh.cytera.gpstesu.R;

final class DialogButtonListener implements ItemListener, ListItemListener {
    private final WidgetPicker owner;

    DialogButtonListener(WidgetPicker owner) {
        this.owner = owner;
    }

    @Override
    public boolean onItemPressed(int id) {

        ItemResultListener onSelection = owner.selectionListener;
        if (onSelection != null) {
            ListDialogView dialog = owner.dialog;
            dialog.clearSelection();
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

        // Button ids other than cancel and delete are ignored.
        if (id == R.id.button_cancel) {
            owner.dialog.dismiss();
        } else if (id == R.id.button_delete) {
            // Delete reports the fixed id 99, the blank panel name and an empty label, and unlike
            // cancel it does not dismiss the dialog here.
            owner.selectionListener.onResult(99, "com.cytera.widget.blank.panel", "");
        }
    }
}
