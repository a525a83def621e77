// Stand-in for appcompat's ActionMenuPresenter: the presenter of an action menu, with its menu
// and the callback it reports to.
package app.ui;

import menu.MenuBuilder2;
import menu.MenuPresenterCallback;

public class MenuBuilderImpl {
    public MenuBuilder2 menu;
    public MenuPresenterCallback callback;
    public boolean overflowShown;

    /**
     * The stand-in has no overflow button; this only records the request.
     */
    public boolean showOverflowMenu() {
        overflowShown = true;
        return menu != null;
    }
}
