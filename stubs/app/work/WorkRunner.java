// Stand-in for Google data transport's WorkInitializer: the event store and the upload scheduler.
package app.work;

import scheduling.WorkScheduler;

public final class WorkRunner {
    public final Object store;
    public final WorkScheduler sender;

    public WorkRunner(Object store, WorkScheduler sender) {
        this.store = store;
        this.sender = sender;
    }
}
