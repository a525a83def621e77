package menu2;

/**
 * Gets the id of the pressed popup menu item.
 */
public interface MenuItemListener {
    void onMenuItemSelected(int id);
}
