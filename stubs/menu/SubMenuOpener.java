// Stand-in for the runnable appcompat's CascadingMenuPopup posts on hover: it closes the levels
// after the hovered one. Nothing here opens submenus, so running it only does that.
package menu;

public final class SubMenuOpener implements Runnable {
    public final Object owner;
    public final MenuEntry next;
    public final MenuView item;
    public final MenuBuilder2 menu;
    public final int kind;

    public SubMenuOpener(Object owner, MenuEntry next, MenuView item, MenuBuilder2 menu, int kind) {
        this.owner = owner;
        this.next = next;
        this.item = item;
        this.menu = menu;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (next != null) {
            next.menu.close(false);
        }
    }
}
