// Stand-in for appcompat's MenuItemImpl as seen by the menu hover listener: the item whose
// submenu is being opened.
package menu;

public interface MenuView {
}
