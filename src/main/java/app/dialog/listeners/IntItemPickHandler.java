/*
 * Turns a press on a list dialog row into an integer result for the settings picker's listener. It
 * marks that row as selected and passes dismissal on to the picker's dialog.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class IntItemPickHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public IntItemPickHandler(SettingsPicker host) {
        this.host = host;
    }

    @Override
    public final boolean onItemPressed(int position) {
        final SettingsPicker instance = this.host;
        if (instance.listener != null) {
            final ListDialogView dialog = instance.dialog;
            // Earlier marks are cleared before the pressed row is marked. When the row lookup
            // yields null, the marks stay cleared and false is returned.
            dialog.clearSelection();
            var entry = (CellData) dialog.getDialogItems().get(position);
            if (entry != null) {
                entry.select();
                var selected = instance.listener;
                var message = entry.label();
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
