// Stand-in for Google data transport's event-store steps, by kind. Kind 2 reads (count, transport name) rows of
// events that reached the retry limit and records them as dropped; the other kinds have nothing to
// do in this stand-in and return null.
package app.store;

import android.database.Cursor;

import app.metrics.DropReason;

public final class StoreFunction implements TaskRunner {
    public final EventStore store;
    public final int kind;

    public StoreFunction(EventStore store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object runTask(Object input) {
        if (kind == 2) {
            Cursor cursor = (Cursor) input;
            while (cursor.moveToNext()) {
                store.recordLogEventDropped(cursor.getInt(0), DropReason.MAX_RETRIES_REACHED, cursor.getString(1));
            }
        }
        return null;
    }
}
