/*
 * Handles a press on a settings picker's list dialog row by marking it and passing its position,
 * String value and label to the picker's listener. Dismissal closes the picker's dialog.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class ItemAcceptHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public ItemAcceptHandler(SettingsPicker host) {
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
                // The value is cast to String, so a non-String value throws ClassCastException,
                // while a null value is passed on as null.
                selected.onResult(position, (String) entry.value(),
                        message);
                return true;
            }
        }

        return false;
    }

    @Override
    public final void onDismiss() {
        host.dialog.dismiss();
    }
}
