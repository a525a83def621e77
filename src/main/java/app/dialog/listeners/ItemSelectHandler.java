/*
 * Reports a row press in a settings picker's list dialog to the picker's listener, with the row
 * marked first, and closes the dialog when dismissed.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.DismissListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;
import app.settings.SettingsPicker;

public final class ItemSelectHandler implements ListItemListener,
        DismissListener {

    public final SettingsPicker host;

    public ItemSelectHandler(SettingsPicker host) {
        this.host = host;
    }

    /**
     * The steps run in the order clear, fetch, mark, report. The listener is called at most once
     * per press, and only for a non-null row.
     */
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
