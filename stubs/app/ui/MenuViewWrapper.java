// Stand-in for the MenuHost that forwards action menu events to an activity's menu providers
// (owner.menuHost.listeners).
package app.ui;

import java.util.concurrent.CopyOnWriteArrayList;

public class MenuViewWrapper implements MenuNavigator {
    public final Owner owner;

    public MenuViewWrapper(Owner owner) {
        this.owner = owner;
    }

    public static class Owner {
        public final MenuHost menuHost = new MenuHost();
    }

    public static class MenuHost {
        public final CopyOnWriteArrayList<Object> listeners = new CopyOnWriteArrayList<>();
    }
}
