/*
 * Handles presses in a layout picker's grid dialog by unmarking every item and reporting the
 * pressed item's position and integer value to the picker's callback, with an empty label.
 * Dismissal closes the grid dialog.
 */
package app.dialog.listeners;

import app.dialog.CellData;
import app.dialog.GridDialogView;
import app.dialog.GridItemListener;
import app.dialog.DismissListener;
import app.settings.LayoutPicker;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListCheckHandler implements GridItemListener,
        DismissListener {

    public final LayoutPicker host;

    public ListCheckHandler(LayoutPicker host) {
        this.host = host;
    }

    @Override
    public final void onItemPressed(final int position) {
        final LayoutPicker instance = this.host;
        if (instance.callback != null) {
            GridDialogView dialog = instance.dialog;
            // The items field is cast to ArrayList, so it must hold an ArrayList or a
            // ClassCastException follows.
            Iterator<CellData> item = ((ArrayList<CellData>) dialog.items).iterator();

            while (item.hasNext()) {
                item.next().setSelected(false);
            }

            CellData cell = (CellData) dialog.getDialogItems().get(position);
            if (cell != null) {
                // A non-Integer value throws ClassCastException, and a null value throws
                // NullPointerException on intValue.
                int integer = ((Integer) cell.value()).intValue();
                instance.callback.onResult(position, integer,
                        "");
            }
        }
    }

    @Override
    public final void onDismiss() {
        host.dialog.dismiss();
    }
}
