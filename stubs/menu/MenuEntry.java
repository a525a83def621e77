// Stand-in for appcompat's CascadingMenuPopup.CascadingMenuInfo: one shown menu level.
package menu;

public class MenuEntry {
    public final MenuBuilder2 menu;

    public MenuEntry(MenuBuilder2 menu) {
        this.menu = menu;
    }
}
