// Stand-in for Google data transport's upload worker state: the event store.
package app.work;

public final class WorkerState {
    public final Object store;

    public WorkerState(Object store) {
        this.store = store;
    }
}
