/*
 * Marks the pressed row of a settings picker's list dialog and delivers its String value, position
 * and label to the picker's listener. onDismiss only closes that dialog.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class ItemActivateHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public ItemActivateHandler(SettingsPicker host) {
        this.host = host;
    }

    @Override
    public final boolean onItemPressed(int position) {
        final SettingsPicker instance = this.host;
        // The listener and dialog are read from the host on every press rather than cached, so
        // they reflect the picker's current state.
        if (instance.listener != null) {
            final ListDialogView dialog = instance.dialog;
            dialog.clearSelection();
            var entry = (CellData) dialog.getDialogItems().get(position);
            if (entry != null) {
                entry.select();
                var selected = instance.listener;
                var message = entry.label();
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
