/*
 * Handles presses on a row of a settings picker's list dialog. It reports the pressed entry's
 * position, integer value and label to the host's listener, and it closes the dialog when
 * dismissed. The host's state is read on each press, so a listener set after construction is still
 * used.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class IntItemClickHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public IntItemClickHandler(SettingsPicker host) {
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
                // The value must be an Integer. Any other type throws ClassCastException, and a
                // null value throws NullPointerException.
                int integer = ((Integer) entry.value()).intValue();
                selected.onResult(position, integer, message);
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
