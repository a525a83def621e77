// Stand-in for the datatransport event-store configuration singleton that ThemePalette.get()
// returns.
package config;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();

    private SingletonHolder() {
    }
}
