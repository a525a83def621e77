package menu2;

/**
 * One row of a ContextMenuView: an item with an id, or an entry that opens a submenu.
 * style picks the row's decoration: 0 none, 1/2 switch off/on, 3/4 radio on/off, 5/6 check box
 * off/on, 7 to 9 a marker dot (attention, upgrade, sale).
 */
public final class MenuItem2 {
    public final int id;
    public int style;
    public String title;
    /**
     * Opened in place of this menu when the row is pressed, or null.
     */
    public final ContextMenuView submenu;

    public MenuItem2(int id, int style, String title) {
        this.id = id;
        this.style = style;
        this.title = title;
        this.submenu = null;
    }

    public MenuItem2(ContextMenuView submenu, String title) {
        this.id = 0;
        this.style = 0;
        this.title = title;
        this.submenu = submenu;
    }
}
