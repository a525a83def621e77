// Stand-in for the library state holder DispatchRunnable's default kind refreshes: its shared
// lock and the refresh call.
package app.state;

public abstract class StateHolder {
    public static final Object lock = new Object();

    public abstract void refresh(boolean force);
}
