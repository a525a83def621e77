// Stand-in for appcompat's MenuBuilder.Callback and ActionMenuView's menu listener: menu mode
// changes and the menu's dismissal.
package menu;

public interface MenuCallback {
    void onModeChanged(MenuBuilder2 menu);

    void onMenuDismissed();
}
