// Stand-in for Google data transport's DefaultScheduler: the executor events are handed to, the event store
// and the upload scheduler.
package scheduling;

import java.util.concurrent.Executor;

public final class DefaultScheduler {
    public final Executor executor;
    public final Object eventStore;
    public final WorkScheduler scheduler;

    public DefaultScheduler(Executor executor, Object eventStore, WorkScheduler scheduler) {
        this.executor = executor;
        this.eventStore = eventStore;
        this.scheduler = scheduler;
    }
}
