/*
 * Hands a pressed row of a settings picker's list dialog to the picker's listener as its position,
 * String value and label once the row is marked. It closes the dialog on dismissal.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class ItemTouchHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public ItemTouchHandler(SettingsPicker host) {
        this.host = host;
    }

    @Override
    public final boolean onItemPressed(int position) {
        final SettingsPicker instance = this.host;
        // Nothing happens, and false is returned, when the picker has no listener.
        if (instance.listener != null) {
            final ListDialogView dialog = instance.dialog;
            dialog.clearSelection();
            var entry = (CellData) dialog.getDialogItems().get(position);
            if (entry != null) {
                entry.select();
                var selected = instance.listener;
                var message = entry.label();
                // A value that is not a String throws ClassCastException after the row has already
                // been marked.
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
