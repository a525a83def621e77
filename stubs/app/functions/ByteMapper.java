// Stand-in for Google data transport's cursor steps, by kind: 11 joins the payload chunks (column 0 of each row)
// into one array; 3 reads the stored transport contexts.
package app.functions;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import app.priority.PriorityMapping;
import app.store.EventStore;
import app.store.TaskRunner;
import app.transport.TransportContext;

public final class ByteMapper implements TaskRunner {
    public final int kind;

    public ByteMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public Object runTask(Object input) {
        if (kind == 3) {
            // Reads every row of transport_contexts, whereas the library's query keeps only
            // contexts that have stored events.
            Cursor cursor = ((SQLiteDatabase) input).rawQuery("SELECT backend_name, priority, extras FROM transport_contexts", new String[0]);
            return EventStore.withCursor(cursor, new TaskRunner() {
                @Override
                public Object runTask(Object rows) {
                    Cursor c = (Cursor) rows;
                    ArrayList<TransportContext> contexts = new ArrayList<>();
                    while (c.moveToNext()) {
                        String extras = c.getString(2);
                        contexts.add(new TransportContext(c.getString(0), extras == null ? null : android.util.Base64.decode(extras, 0),
                                PriorityMapping.fromValue(c.getInt(1))));
                    }
                    return contexts;
                }
            });
        }
        Cursor cursor = (Cursor) input;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        while (cursor.moveToNext()) {
            byte[] chunk = cursor.getBlob(0);
            bytes.write(chunk, 0, chunk.length);
        }
        return bytes.toByteArray();
    }
}
