package app.ui;

import android.view.View;
import android.widget.AdapterView;

import app.dialog.CellData;
import app.dialog.GridDialogView;
import app.dialog.ListDialogView;

import menu2.ContextMenuView;
import menu2.MenuItem2;

/**
 * Row press handler of the dialog lists and the popup menu; kind picks the owner: 1 a
 * GridDialogView, 2 a ListDialogView, 3 a ContextMenuView.
 */
public final class ItemClickHandler implements AdapterView.OnItemClickListener {
    public final Object owner;
    public final int kind;

    public ItemClickHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (kind) {
            case 1: {
                GridDialogView dialog = (GridDialogView) owner;
                if (dialog.itemPressListener != null) {
                    dialog.itemPressListener.onItemPressed(position);
                }
                dialog.grid.invalidateViews();
                return;
            }
            case 2: {
                // A listener that returns true has handled the press itself. Otherwise the row
                // does its own press action (toggle, or open its picker) and the list is redrawn.
                ListDialogView dialog = (ListDialogView) owner;
                if (dialog.itemPressListener == null || !dialog.itemPressListener.onItemPressed(position)) {
                    CellData item = dialog.items.get(position);
                    item.select();
                }
                dialog.refresh();
                return;
            }
            default: {
                // A menu row closes the menu; a row with a submenu opens it in the same place,
                // any other row reports its id.
                ContextMenuView menu = (ContextMenuView) owner;
                MenuItem2 item = menu.items.get(position);
                menu.removeFromParent();
                if (item.submenu != null) {
                    item.submenu.showAt(menu.style.activity, menu.bounds.left, menu.bounds.top,
                            menu.getWidth(), menu.getHeight());
                } else if (menu.menuClickListener != null) {
                    menu.menuClickListener.onMenuItemSelected(item.id);
                }
                return;
            }
        }
    }
}
