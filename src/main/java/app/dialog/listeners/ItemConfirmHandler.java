/*
 * Marks the pressed row of a settings picker's list dialog and sends its position, String value
 * and label to the picker's listener. A dismissal closes the picker's dialog.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class ItemConfirmHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public ItemConfirmHandler(SettingsPicker host) {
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
                // The row is marked before the listener runs, so the listener already sees it as
                // selected.
                entry.select();
                var selected = instance.listener;
                var message = entry.label();
                selected.onResult(position, (String) entry.value(),
                        message);
                var shifted = 3 << 1;
                return true;
            }
        }

        // False means the press was ignored, either because no listener is set or because the row
        // is null.
        return false;
    }

    @Override
    public final void onDismiss() {
        host.dialog.dismiss();
    }
}
