// Stand-in for appcompat's SubMenuBuilder: a submenu with a link to the menu it belongs to.
package menu;

public class SubMenuBuilder extends MenuBuilder2 {
    public final MenuBuilder2 parentMenu;
    public boolean visibleItems;

    public SubMenuBuilder(MenuBuilder2 parentMenu) {
        this.parentMenu = parentMenu;
    }

    public boolean hasVisibleItems() {
        return visibleItems;
    }

    @Override
    public MenuBuilder2 getRootMenu() {
        return parentMenu.getRootMenu();
    }
}
