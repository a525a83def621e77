/*
 * Handles the LayoutPicker's grid dialog: pressing a cell logs each Padding in the array it holds
 * and passes that array to the picker's callback, and any button dismisses the dialog.
 */
package app.settings;

import android.util.Log;

import app.chart.Padding;
import app.dialog.GridItemListener;
import app.dialog.ItemListener;
import app.dialog.CellData;

public final class LayoutParamsListener implements ItemListener, GridItemListener {
    public final LayoutPicker owner;

    public LayoutParamsListener(LayoutPicker owner) {
        this.owner = owner;
    }

    @Override
    public final void onItemPressed(int slot) {
        LayoutPicker picker = owner;
        // Without a callback, or without a cell at the slot, the press is ignored and nothing is
        // logged.
        if (picker.callback == null) {
            return;
        }
        CellData cell = picker.dialog.getDialogItems().get(slot);
        if (cell == null) {
            return;
        }
        Padding[] params = (Padding[]) cell.value();
        int m = 0;
        int n = params.length;
        while (m < n) {
            Padding panel = params[m];
            m++;
            Log.d("LayoutLookup", "params " + panel.top + "," + panel.left + "," + panel.bottom + "," + panel.right);
        }
        // The label argument is always empty here.
        picker.callback.onResult(slot, params, "");
    }

    @Override
    public final void onButtonClick(int buttonId) {
        owner.dialog.dismiss();
    }
}
