/*
 * Handles the SettingsPicker's list dialog: a pressed row becomes the only selected cell and its
 * index, value and label go to the picker's listener, while any button dismisses the dialog.
 */
package app.settings;

import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;

public final class DialogSelectionHandler implements ItemListener, ListItemListener {
    public final SettingsPicker owner;

    public DialogSelectionHandler(SettingsPicker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemPressed(int index) {
        SettingsPicker picker = owner;
        // With no listener nothing changes and false is returned.
        if (picker.listener == null) {
            return false;
        }
        ListDialogView dialog = picker.dialog;
        dialog.clearSelection();
        CellData cell = dialog.getDialogItems().get(index);
        // A missing cell returns false after the selection has already been cleared.
        if (cell == null) {
            return false;
        }
        cell.select();
        picker.listener.onResult(index, cell.value(), cell.label());
        return true;
    }

    @Override
    public final void onButtonClick(int buttonId) {
        owner.dialog.dismiss();
    }
}
