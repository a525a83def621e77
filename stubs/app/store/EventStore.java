// Stand-in for Google data transport's SQLiteEventStore: the event database and its helpers. config: limits;
// clock: a time.Clock; nameProvider: the app namespace; stats.startTime: start of the metrics window.
package app.store;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import app.encoding.PayloadBytes;
import app.events.EventHandle;
import app.metrics.DropReason;
import app.priority.PriorityMapping;
import app.transport.TransportContext;
import inject.Provider;

public final class EventStore implements EventHandle {
    public static final PayloadBytes DEFAULT_ENCODING = new PayloadBytes("proto");

    public final SingletonHolder config;
    public final Object clock;
    public final Provider nameProvider;
    public final Stats stats = new Stats();
    private final SQLiteDatabase database;

    public EventStore(SQLiteDatabase database, SingletonHolder config, Object clock, Provider nameProvider) {
        this.database = database;
        this.config = config;
        this.clock = clock;
        this.nameProvider = nameProvider;
    }

    /**
     * The stub returns the database handed to the constructor as it is, whereas the library's
     * SQLiteEventStore opens it through its schema manager and retries while the database is
     * locked.
     */
    public final SQLiteDatabase getDb() {
        return database;
    }

    /**
     * Runs function with the database inside one transaction.
     */
    public final Object inTransaction(TaskRunner function) {
        SQLiteDatabase db = getDb();
        db.beginTransaction();
        try {
            Object result = function.runTask(db);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Runs function with cursor and closes the cursor.
     */
    public static Object withCursor(Cursor cursor, TaskRunner function) {
        try {
            return function.runTask(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * The row id of context in transport_contexts, or null.
     */
    public static Long findTransportContextId(SQLiteDatabase db, TransportContext context) {
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> selectionArgs = new ArrayList<>(Arrays.asList(context.backendName,
                String.valueOf(PriorityMapping.toValue(context.priority))));
        if (context.extras != null) {
            selection.append(" and extras = ?");
            selectionArgs.add(Base64.encodeToString(context.extras, 0));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = db.query("transport_contexts", new String[]{"_id"}, selection.toString(),
                selectionArgs.toArray(new String[0]), null, null, null);
        try {
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Adds count to the dropped-events counter of logSource and reason.
     */
    public final void recordLogEventDropped(long count, DropReason reason, String logSource) {
        // The stub runs this check and write with no transaction around them, whereas the
        // library's SQLiteEventStore runs both inside inTransaction.
        SQLiteDatabase db = getDb();
        String[] args = new String[]{logSource, Integer.toString(reason.ordinal())};
        Cursor cursor = db.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
        boolean exists;
        try {
            exists = cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
        if (exists) {
            db.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?",
                    new Object[]{count, logSource, reason.ordinal()});
        } else {
            ContentValues values = new ContentValues();
            values.put("log_source", logSource);
            values.put("reason", Integer.valueOf(reason.ordinal()));
            values.put("events_dropped_count", Long.valueOf(count));
            db.insert("log_event_dropped", null, values);
        }
    }

    /**
     * "(id1, id2, ...)".
     */
    public static String joinIds(Iterable ids) {
        StringBuilder builder = new StringBuilder("(");
        Iterator iterator = ids.iterator();
        while (iterator.hasNext()) {
            builder.append(iterator.next());
            if (iterator.hasNext()) {
                builder.append(',');
            }
        }
        builder.append(')');
        return builder.toString();
    }

    public static final class Stats {
        public long startTime;
    }
}
