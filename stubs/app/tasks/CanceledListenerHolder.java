// Stand-in for Play services' task listener holder: the OnCanceledListener and its lock.
package app.tasks;

public final class CanceledListenerHolder {
    public final Object lock = new Object();
    public Object listener;

    public CanceledListenerHolder(Object listener) {
        this.listener = listener;
    }
}
