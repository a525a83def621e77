/*
 * Marks a pressed row in a settings picker's list dialog and reports its position, value and label
 * to the picker's listener. A dismissal closes the dialog.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class ItemSubmitHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public ItemSubmitHandler(SettingsPicker host) {
        this.host = host;
    }

    @Override
    public final boolean onItemPressed(int position) {
        final SettingsPicker instance = this.host;
        if (instance.listener != null) {
            final ListDialogView dialog = instance.dialog;
            dialog.clearSelection();
            var entry = (CellData) dialog.getDialogItems().get(position);
            if (entry != null) {
                entry.select();
                var selected = instance.listener;
                var message = entry.label();
                // The value is passed on without a cast here, so this method does no type check on
                // it.
                selected.onResult(position, entry.value(),
                        message);
                return true;
            }
        }

        // Returned when there is no listener or the row is null.
        return false;
    }

    @Override
    public final void onDismiss() {
        host.dialog.dismiss();
    }
}
