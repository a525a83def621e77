// Stand-in for appcompat's MenuBuilder: a menu model with a header title and the presenters that
// show it.
package menu;

import android.content.Context;

import java.util.ArrayList;

public class MenuBuilder2 {
    public CharSequence headerTitle;
    public final ArrayList<MenuPopupInterface> presenters = new ArrayList<>();

    public void addMenuPresenter(MenuPopupInterface presenter, Context context) {
        presenters.add(presenter);
    }

    /**
     * Closes the presenters that are popups.
     */
    public void close(boolean allMenusAreClosing) {
        for (MenuPopupInterface presenter : new ArrayList<>(presenters)) {
            if (presenter instanceof MenuPopup) {
                ((MenuPopup) presenter).onCloseMenu(this, allMenusAreClosing);
            }
        }
    }

    public MenuBuilder2 getRootMenu() {
        return this;
    }
}
