// Stand-in for Google data transport's store clean-up step: deletes events older than the cutoff time (ms) and
// returns how many went.
package app.events;

import android.database.sqlite.SQLiteDatabase;

import app.store.EventStore;
import app.store.TaskRunner;

public final class EventQuery implements TaskRunner {
    public final EventStore store;
    public final long cutoff;

    public EventQuery(EventStore store, long cutoff) {
        this.store = store;
        this.cutoff = cutoff;
    }

    @Override
    public Object runTask(Object database) {
        return ((SQLiteDatabase) database).delete("events", "timestamp_ms < ?", new String[]{String.valueOf(cutoff)});
    }
}
