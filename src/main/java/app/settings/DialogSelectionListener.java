/*
 * Handles the SettingsPicker's list dialog: pressing a row clears the selection, selects that cell
 * and reports its index, value and label to the picker's listener; any button dismisses the
 * dialog.
 */
package app.settings;

import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;

public final class DialogSelectionListener implements ItemListener, ListItemListener {
    public final SettingsPicker owner;

    public DialogSelectionListener(SettingsPicker owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onItemPressed(int index) {
        SettingsPicker picker = owner;
        if (picker.listener == null) {
            return false;
        }
        ListDialogView dialog = picker.dialog;
        dialog.clearSelection();
        CellData cell = dialog.getDialogItems().get(index);
        // A missing cell returns false with the selection already cleared.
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
