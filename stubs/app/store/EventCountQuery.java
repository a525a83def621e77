// Stand-in for Google data transport's client-metrics window step: the window from the store's start time to now.
package app.store;

import app.metrics.StoreResult;

public final class EventCountQuery implements TaskRunner {
    public final int kind;
    public final long time;

    public EventCountQuery(int kind, long time) {
        this.kind = kind;
        this.time = time;
    }

    @Override
    public Object runTask(Object database) {
        return new StoreResult(0L, time);
    }
}
