/*
 * Dispatches on kind so that one class can stand in for several callbacks, each expecting its own
 * payload type. runTask either posts a gzip JSON request through make (kind 4) or groups cursor
 * rows into the payload map through sink. execute runs event-store work in transactions,
 * onButtonClick dismisses a MessageDialog and onCancel stops a location import. The constructor's
 * kind and payload must suit the interface method that will be called, because every branch casts
 * payload without checking.
 */
package app.settings;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import androidx.emoji2.text.x_2;

import time.Clock;
import app.dialog.CancelListener;
import app.dialog.ItemListener;
import app.dialog2.MessageDialog;
import app.events.EventHandle;
import app.events.EventQuery;
import app.events.EventRecord;
import app.store.EventStore;
import app.store.StoreFunction;
import app.codec.EncodingException;
import app.export.GpxImportHandler;
import app.export.LocationImportTask;
import app.functions.ByteMapper;
import app.json.JsonParser;
import app.metrics.StoreSnapshot;
import app.store.TaskRunner;
import app.sync.EventSink;
import app.transport.TransportContext;
import app.transport.net.TransportBackend;
import app.transport.net.TransportRequest;
import app.transport.net.TransportResponse;
import app.util.GpsUtils;
import app.work.WorkRunner;
import app.work.WorkerState;

import com.cytera.gpstest.MainActivity;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import zh.cytera.gpstesu.R;

public final class CallbackTask implements ItemListener, CancelListener, TaskRunner, EventSink {
    public final int kind;
    /**
     * Held as Object and cast per branch, for example TransportBackend for kind 4 in runTask or
     * EventStore for kind 7 in execute; a mismatched type fails with ClassCastException at the
     * cast.
     */
    public final Object payload;

    public CallbackTask(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final Object runTask(Object request) {
        try {
            // Kind 4 is the only HTTP case; every other kind, including 0 to 3 and 5 to 7, falls
            // to sink and needs a Map payload and a Cursor request.
            switch (kind) {
                case 4:
                    return make((TransportBackend) payload, (TransportRequest) request);
                default:
                    return sink((Map<Long, Set<EventRecord>>) payload, (Cursor) request);
            }
        } catch (IOException e) {
            // IOException from make escapes unchecked through sneakyThrow, which never returns, so
            // callers get the original exception even though runTask declares none.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void onButtonClick(int buttonId) {
        switch (kind) {
            case 0:
                MessageDialog owner;
                owner = (MessageDialog) payload;
                owner.dialog.dismiss();
                if (buttonId == R.id.button_location_services) {
                    MainActivity activity2 = owner.activity;
                    activity2.logEvent("location_services");
                    try {
                        // This is the platform action for the location settings screen; an
                        // exception from startActivity, such as no activity handling the intent,
                        // is swallowed so the tap only closes the dialog.
                        activity2.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    } catch (Exception exception) {
                    }
                    break;
                }
                break;
            case 1:
                ((MessageDialog) payload).dialog.dismiss();
                break;
            default:
                owner = (MessageDialog) payload;
                owner.dialog.dismiss();
        }
    }

    @Override
    public final Object execute() {
        switch (kind) {
            // Runs an EventQuery in a transaction, passing the clock's current time minus
            // stats.startTime, and unboxes its Integer result.
            case 5:
                EventStore store2 = (EventStore) ((EventHandle) payload);
                return ((Integer) store2.inTransaction(new EventQuery(store2, ((Clock) store2.clock).getTime() - store2.stats.startTime))).intValue();
            // Runs StoreFunction mode 0 in a transaction and discards its result.
            case 6:
                EventStore store = (EventStore) ((WorkerState) payload).store;
                store.inTransaction(new StoreFunction(store, 0));
                return null;
            case 7:
                return epilogue((EventStore) payload);
            // Reads the transport contexts in one transaction and only then schedules each with
            // the sender, so scheduling happens outside the transaction.
            default:
                store = (EventStore) ((WorkRunner) payload).store;
                Iterable<TransportContext> contexts = (Iterable<TransportContext>) store.inTransaction(new ByteMapper(3));
                for (TransportContext context : contexts) {
                    ((WorkRunner) payload).sender.schedule(context, 1);
                }
                return null;
        }
    }

    @Override
    public final void onCancel() {
        // Payload is read as a LocationImportTask whatever kind holds.
        LocationImportTask task = (LocationImportTask) payload;
        GpxImportHandler handler2;
        handler2 = task.gpxHandler;
        // Sets the flag while holding the handler's own monitor, so code that reads cancelled
        // under the same lock sees the change.
        synchronized (handler2) {
            handler2.cancelled = true;
        }
        task.kmlHandler.cancel();
    }

    /**
     * Connect failures give 500 and encoding or write failures give 400. 301, 302 and 307 return
     * the Location URL, other non-200 codes return as they are, and 200 yields the wait parsed
     * from the JSON body. IOException from getResponseCode or reading is not caught here.
     */
    private TransportResponse make(TransportBackend backend, TransportRequest request) throws IOException {
        URL url = request.url;
        String tag = GpsUtils.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url));
        }
        HttpURLConnection connection = (HttpURLConnection) request.url.openConnection();
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(backend.readTimeout);
        connection.setDoOutput(true);
        // Redirects are not followed, so redirect codes reach the check below and go back to the
        // caller with their target.
        connection.setInstanceFollowRedirects(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.8"));
        connection.setRequestProperty("Content-Encoding", "gzip");
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        try (OutputStream outputStream = connection.getOutputStream();
             GZIPOutputStream requestBodyOutStream = new GZIPOutputStream(outputStream)) {
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(requestBodyOutStream));
            backend.encoder.encode(request.payload, writer);
        } catch (ConnectException | UnknownHostException connectException) {
            GpsUtils.logError("CctTransportBackend", "Couldn't open connection, returning with 500", connectException);
            return new TransportResponse(500, null, 0);
        } catch (EncodingException | IOException exception) {
            GpsUtils.logError("CctTransportBackend", "Couldn't encode request, returning with 400", exception);
            return new TransportResponse(400, null, 0);
        }
        int responseCode = connection.getResponseCode();
        Integer statusCode = responseCode;
        tag = GpsUtils.logTag("CctTransportBackend");
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Status Code: %d", statusCode));
        }
        GpsUtils.logFormatted(connection.getHeaderField("Content-Type"), "CctTransportBackend", "Content-Type: %s");
        GpsUtils.logFormatted(connection.getHeaderField("Content-Encoding"), "CctTransportBackend", "Content-Encoding: %s");
        // Only 301, 302 and 307 count as redirects; 303 and 308 fall to the non-200 branch.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            String location = connection.getHeaderField("Location");
            return new TransportResponse(responseCode, new URL(location), 0);
        }
        if (responseCode != 200) {
            return new TransportResponse(responseCode, null, 0);
        }
        // The body is unzipped only when the Content-Encoding header is exactly gzip; otherwise it
        // is read raw.
        try (InputStream inputStream = connection.getInputStream();
             InputStream inputStreamWrap = "gzip".equals(connection.getHeaderField("Content-Encoding"))
                     ? new GZIPInputStream(inputStream) : inputStream) {
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStreamWrap));
            JsonParser.Parsed parsed = JsonParser.parse(reader);
            // The parsed value becomes the next wait in milliseconds; the earlier returns all
            // carry 0.
            long nextWaitMillis = parsed.value;
            return new TransportResponse(responseCode, null, nextWaitMillis);
        }
    }

    /**
     * Reads every log_event_dropped row inside a transaction and hands the cursor, an empty map
     * and a new x_2 to ActionTask mode 10 through EventStore.withCursor. If that throws,
     * endTransaction in finally rolls the transaction back.
     */
    private StoreSnapshot epilogue(EventStore store) {
        x_2 counts = new x_2();
        Map events = new HashMap();
        SQLiteDatabase db = store.getDb();
        db.beginTransaction();
        try {
            String query = "SELECT log_source, reason, events_dropped_count FROM log_event_dropped";
            String[] args = new String[0];
            Cursor cursor = db.rawQuery(query, args);
            StoreSnapshot snapshot = (StoreSnapshot) EventStore.withCursor(cursor, new ActionTask(store, events, counts, 10));
            db.setTransactionSuccessful();
            return snapshot;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Groups rows by the id in column 0, building an EventRecord from columns 1 and 2 and creating
     * each id's set on first use. Rows (7,a,x), (7,b,y), (9,a,x) give 7 with two records and 9
     * with one; equal records collapse in the HashSet.
     */
    private Object sink(Map<Long, Set<EventRecord>> events, Cursor rows) {
        long id;
        Set<EventRecord> filtered;
        while (rows.moveToNext()) {
            id = rows.getLong(0);
            filtered = events.get(Long.valueOf(id));
            if (filtered == null) {
                filtered = new HashSet();
                events.put(Long.valueOf(id), filtered);
            }
            String log = rows.getString(1);
            String extra = rows.getString(2);
            EventRecord row = new EventRecord(log, extra);
            filtered.add(row);
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original exception object
        // propagates unchanged.
        throw (T) thrown;
    }
}
