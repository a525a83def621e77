// Stand-in for appcompat's MenuItemHoverListener: a pointer entered or left a menu item.
package app.ui;

import android.view.MenuItem;

import menu.MenuBuilder2;
import menu.MenuView;

public interface MenuPresenter {
    void onSubMenuOpen(MenuBuilder2 menu, MenuView item);

    void onItemActionDone(MenuBuilder2 menu, MenuItem item);
}
