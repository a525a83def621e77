// Stand-in for appcompat's MenuPresenter.Callback: told when a menu closes or a submenu opens.
package menu;

public interface MenuPresenterCallback {
    void onCloseMenu(MenuBuilder2 menu, boolean allMenusAreClosing);

    boolean onOpenSubMenu(MenuBuilder2 subMenu);
}
