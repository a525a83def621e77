/*
 * Handles presses from a SettingsPicker's list dialog: an item press clears the old selection,
 * selects the pressed item and passes its index, value and label to the picker's listener, and any
 * button press closes the dialog.
 */
package app.settings;

import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ItemResultListener;
import app.dialog.ListDialogView;
import app.dialog.ListItemListener;

public final class ShortPressHandler implements ItemListener, ListItemListener
{

        public final SettingsPicker owner;

        public ShortPressHandler(final SettingsPicker owner) {
            this.owner = owner;
        }


        @Override
        public final boolean onItemPressed(final int cellID) {
            ItemResultListener local = owner.listener;

            // Without a listener the press returns false and the selection stays as it was.
            if (local != null) {
                final ListDialogView dialog = owner.dialog;
                dialog.clearSelection();

                CellData k = dialog.getDialogItems().get(cellID);

                if (k != null) {
                    k.select();

                    owner.listener.onResult(cellID, k.value(), k.label());
                    return true;
                }
            }
            return false;
        }

        @Override
        public final void onButtonClick(final int val) {
            owner.dialog.close();
        }
    }
