package menu;

/**
 * Callback of a ReverseGeocodeTask: the progress overlay (a RadialMenu) hidden when the lookup
 * ends, and the handler (a MenuActions) whose activity shows the address.
 */
public final class AddressLookup {
    public final Object menu;
    public final Object handler;

    public AddressLookup(Object menu, Object handler) {
        this.menu = menu;
        this.handler = handler;
    }
}
