/*
 * Bundles several unrelated callbacks in one class whose three untyped slots are cast differently
 * by each branch: settings-dialog save handlers, a position-format preview and SQLite event-store
 * work. runTask branches on kind: 7 inserts an event with its context, chunked payload and
 * metadata; 8 runs a statement and a query, then purges events with 16 or more attempts; 9
 * rebuilds stored events from a cursor; any other kind assembles a store snapshot from
 * dropped-event counts. onButtonClick branches on kind 0, 1, 3, 4 and a default to copy dialog
 * values into AppSettings and SharedPreferences, then redraw. execute stores an event by running a
 * kind-7 instance inside the store's transaction and then schedules delivery. The caller must pair
 * kind with slot objects of the types that branch casts to.
 */
package app.settings;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;

import androidx.emoji2.text.x_2;

import com.cytera.gpstest.MainActivity;

import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.dialog.ListDialogView;
import app.dialog.StringCallback;
import app.encoding.PayloadBytes;
import app.functions.ByteMapper;
import geodesy.Datums;
import app.metrics.DropReason;
import app.metrics.DroppedEventCount;
import app.metrics.LogEventBatch;
import app.metrics.StoreMetrics;
import app.metrics.StoreMetricsHolder;
import app.metrics.StoreResult;
import app.metrics.StoreSnapshot;
import app.priority.PriorityMapping;
import scheduling.DefaultScheduler;
import app.store.EventCountQuery;
import app.store.EventStore;
import app.store.SingletonHolder;
import app.store.StoreFunction;
import app.store.StoredEvent;
import app.store.TaskRunner;
import app.sync.EventSink;
import time.Clock;
import app.transport.EventPayload;
import app.transport.EventRecord;
import app.transport.TransportContext;
import app.ui.EventBuilder;
import app.util.GeometryUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import zh.cytera.gpstesu.R;

// Shared callback; kind selects which task runs
public final class ActionTask implements StringCallback, TaskRunner, app.dialog.ItemListener, EventSink {
    /**
     * Chooses the branch in runTask and onButtonClick; onValueChanged and execute do not read it.
     * runTask uses 7, 8, 9 and a default, and onButtonClick uses 0, 1, 3, 4 and a default, so
     * other values land in a default branch.
     */
    public final int kind;
    /**
     * What each slot holds depends on the branch that reads it, and it is cast only on use; for
     * example kind 7 needs an EventStore, an EventRecord and a TransportContext in first, second,
     * third order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Kind is the last argument; no slot is type-checked here, so a mismatch only surfaces as a
     * ClassCastException when a callback runs.
     */
    public ActionTask(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Refreshes the position preview from the dialog's current items: the argument is not read,
     * and the format is re-read from position.format. The precision value becomes a label through
     * the second slot's labelForValue and the datum text through the third slot's labelForText.
     */
    @Override
    public final void onValueChanged(String positionFormat) {
        PreferencesPage preferencesPage = (PreferencesPage) this.first;
        SettingsPicker uomItem = (SettingsPicker) this.second;
        SettingsPicker fontSizeItem = (SettingsPicker) this.third;
        ListDialogView listDialogView = preferencesPage.screen;
        String format = (String) listDialogView.findItem("position.format").value();
        preferencesPage.applyPositionFormat(format,
                uomItem.labelForValue((Integer) listDialogView.findItem("position.precision").value()),
                fontSizeItem.labelForText((String) listDialogView.findItem("datum").value()));
    }

    /**
     * The argument is a SQLiteDatabase for kinds 7 and 8 and a Cursor for kind 9 and the default;
     * the result is the new event row id, null, or a StoreSnapshot depending on kind.
     */
    @Override
    public final Object runTask(Object payloadBytes) {
        // CACHE_FULL serves both for events rejected by the size limit below and for stored reason
        // code 2 in the default branch.
        DropReason dropReason = DropReason.CACHE_FULL;
        Object obj = this.second;
        Object obj2 = this.third;
        Object obj3 = this.first;

        switch (this.kind) {
            case 7:

                {
                    EventStore eventStore = (EventStore) obj3;
                    EventRecord eventRecord = (EventRecord) obj;
                    TransportContext transportContext = (TransportContext) obj2;
                    SQLiteDatabase db = (SQLiteDatabase) payloadBytes;
                    PayloadBytes payloadBytes2 = EventStore.DEFAULT_ENCODING;
                    // Database size is page_count times page_size; e.g. 1000 pages of 4096 bytes
                    // is 4,096,000 bytes, and a limit of exactly 4,096,000 already rejects the
                    // event because the test is >=.
                    long simpleQueryForLong = eventStore.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    if (simpleQueryForLong * eventStore.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong() >= eventStore.config.maxStorageBytes) {
                        // A rejected event is counted as one CACHE_FULL drop under its transport
                        // name and nothing is written, so the caller gets -1 instead of a row id.
                        eventStore.recordLogEventDropped(1, dropReason, eventRecord.transportName);
                        return -1L;
                    }
                    // Reuses an existing transport_contexts row when one is found for this
                    // context; otherwise a new row is inserted with next_request_ms 0.
                    Long c = EventStore.findTransportContextId(db, transportContext);
                    long longValue;
                    if (c != null) {
                        longValue = c.longValue();
                    } else {
                        ContentValues contextValues = new ContentValues();
                        contextValues.put("backend_name", transportContext.backendName);
                        contextValues.put("priority", Integer.valueOf(PriorityMapping.toValue(transportContext.priority)));
                        contextValues.put("next_request_ms", (Integer) 0);
                        byte[] extras = transportContext.extras;
                        if (extras != null) {
                            // Flag 0 is Base64.DEFAULT, which inserts line breaks in long output;
                            // null extras leave the column unset.
                            contextValues.put("extras", Base64.encodeToString(extras, 0));
                        }
                        // SQLiteDatabase.insert returns the new rowid, or -1 on failure, and that
                        // value becomes the event's context_id.
                        longValue = db.insert("transport_contexts", null, contextValues);
                    }
                    byte[] byteArray = eventRecord.payload.bytes;
                    SingletonHolder singletonHolder = eventStore.config;
                    // Inline means the whole payload fits in the events row; a length equal to
                    // maxBlobBytesPerRow still counts as inline.
                    boolean z = byteArray.length <= singletonHolder.maxBlobBytesPerRow;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("context_id", (Long) longValue);
                    contentValues.put("transport_name", eventRecord.transportName);
                    contentValues.put("timestamp_ms", Long.valueOf(eventRecord.eventMillis));
                    contentValues.put("uptime_ms", Long.valueOf(eventRecord.uptimeMillis));
                    contentValues.put("payload_encoding", eventRecord.payload.encoding.name);
                    contentValues.put("code", eventRecord.code);
                    contentValues.put("num_attempts", (Integer) 0);
                    contentValues.put("inline", Boolean.valueOf(z));
                    // Non-inline events keep an empty payload column; their bytes go to
                    // event_payloads below, keyed by the new event id.
                    contentValues.put("payload", z ? byteArray : new byte[0]);
                    long insert = db.insert("events", null, contentValues);
                    // Payloads too large for one row are stored in numbered chunks
                    if (!z) {
                        double length = byteArray.length;
                        int i = singletonHolder.maxBlobBytesPerRow;
                        // Example: 2500 bytes with 1000 per row gives ceil(2.5) = 3 chunks, copied
                        // from [0,1000), [1000,2000) and [2000,2500) with sequence_num 1 to 3; the
                        // min() keeps the last chunk inside the array.
                        int ceil = (int) Math.ceil(length / i);
                        for (int i2 = 1; i2 <= ceil; i2++) {
                            byte[] copyOfRange = Arrays.copyOfRange(byteArray, (i2 - 1) * i, Math.min(i2 * i, byteArray.length));
                            ContentValues contentValues2 = new ContentValues();
                            contentValues2.put("event_id", (Long) insert);
                            contentValues2.put("sequence_num", Integer.valueOf(i2));
                            contentValues2.put("bytes", copyOfRange);
                            db.insert("event_payloads", null, contentValues2);
                        }
                    }
                    // Each metadata entry becomes one event_metadata row tied to the event; an
                    // empty map adds none.
                    for (Map.Entry<String, String> entry : Collections.unmodifiableMap(eventRecord.metadata).entrySet()) {
                        ContentValues contentValues3 = new ContentValues();
                        contentValues3.put("event_id", (Long) insert);
                        contentValues3.put("name", entry.getKey());
                        contentValues3.put("value", entry.getValue());
                        db.insert("event_metadata", null, contentValues3);
                    }
                    // Row id of the new event, or -1 if the events insert failed.
                    return Long.valueOf(insert);
                }
            // Runs the first slot's SQL statement, hands the cursor from the second slot's query
            // to StoreFunction kind 2, then deletes events whose num_attempts has reached 16; the
            // query therefore sees the statement's changes, and the purge runs after both.
            case 8:

                {
                    EventStore eventStore2 = (EventStore) obj3;
                    String str = (String) obj;
                    String str2 = (String) obj2;
                    SQLiteDatabase db2 = (SQLiteDatabase) payloadBytes;
                    PayloadBytes payloadBytes3 = EventStore.DEFAULT_ENCODING;
                    eventStore2.getClass();
                    db2.compileStatement(str).execute();
                    StoreFunction statementCallback = new StoreFunction(eventStore2, 2);
                    EventStore.withCursor(db2.rawQuery(str2, null), statementCallback);
                    db2.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                    return null;
                }
            case 9:
                {
                    EventStore eventStore3 = (EventStore) obj3;
                    List list = (List) obj;
                    TransportContext transportContext2 = (TransportContext) obj2;
                    Cursor cursor = (Cursor) payloadBytes;
                    PayloadBytes payloadBytes4 = EventStore.DEFAULT_ENCODING;
                    eventStore3.getClass();
                    // Columns are read by position: 0 id, 1 transport name, 2 timestamp_ms, 3
                    // uptime_ms, 4 payload_encoding, 5 payload, 6 code, 7 inline, so the query
                    // behind the cursor must select them in that order.
                    while (cursor.moveToNext()) {
                        long j = cursor.getLong(0);
                        // Any non-zero inline value counts as true.
                        boolean z2 = cursor.getInt(7) != 0;
                        EventBuilder eventBuilder = new EventBuilder(2);
                        eventBuilder.metadata = new HashMap<>();
                        eventBuilder.setTransportName(cursor.getString(1));
                        eventBuilder.eventMillis = cursor.getLong(2);
                        eventBuilder.uptimeMillis = cursor.getLong(3);
                        if (z2) {
                            String string = cursor.getString(4);
                            // A null encoding name falls back to DEFAULT_ENCODING, in both the
                            // inline and chunked paths.
                            eventBuilder.setPayload(new EventPayload(string == null ? EventStore.DEFAULT_ENCODING : new PayloadBytes(string), cursor.getBlob(5)));
                        } else {
                            String string2 = cursor.getString(4);
                            // Chunks are read back from event_payloads ordered by sequence_num, so
                            // ByteMapper(11) sees them in write order; whatever withCursor returns
                            // becomes the payload bytes.
                            eventBuilder.setPayload(new EventPayload(string2 == null ? EventStore.DEFAULT_ENCODING : new PayloadBytes(string2), (byte[]) EventStore.withCursor(eventStore3.getDb().query("event_payloads", new String[]{"bytes"}, "event_id = ?", new String[]{String.valueOf(j)}, null, null, "sequence_num"), new ByteMapper(11))));
                        }
                        // code is set only when the column is not NULL, leaving the builder's
                        // default otherwise.
                        if (!cursor.isNull(6)) {
                            eventBuilder.code = cursor.getInt(6);
                        }
                        // Results accumulate in the caller's list, each paired with the
                        // second-slot context; the method itself returns null.
                        list.add(new StoredEvent(j, transportContext2, eventBuilder.build()));
                    }
                    return null;
                }
            // Builds a StoreSnapshot: cursor rows of (name, reason code, count) are grouped by
            // name into dropped-event batches, then combined with a count-query result, the
            // current storage size and the store's name.
            default:
                {
                    EventStore eventStore4 = (EventStore) obj3;
                    Map map = (Map) obj;
                    x_2 c2 = (x_2) obj2;
                    Cursor cursor2 = (Cursor) payloadBytes;
                    PayloadBytes payloadBytes5 = EventStore.DEFAULT_ENCODING;
                    eventStore4.getClass();
                    while (cursor2.moveToNext()) {
                        String string3 = cursor2.getString(0);
                        int i3 = cursor2.getInt(1);
                        DropReason dropReason2 = DropReason.REASON_UNKNOWN;
                        // Reason codes map 0 unknown, 1 too old, 2 cache full, 3 too big, 4 max
                        // retries, 5 invalid payload, 6 server error; e.g. a row with code 9 is
                        // logged and counted as REASON_UNKNOWN.
                        if (i3 == 0) {
                            dropReason2 = DropReason.REASON_UNKNOWN;
                        } else if (i3 == 1) {
                            dropReason2 = DropReason.MESSAGE_TOO_OLD;
                        } else if (i3 == 2) {
                            dropReason2 = dropReason;
                        } else if (i3 == 3) {
                            dropReason2 = DropReason.PAYLOAD_TOO_BIG;
                        } else if (i3 == 4) {
                            dropReason2 = DropReason.MAX_RETRIES_REACHED;
                        } else if (i3 == 5) {
                            dropReason2 = DropReason.INVALID_PAYLOD;
                        } else if (i3 == 6) {
                            dropReason2 = DropReason.SERVER_ERROR;
                        } else {
                            app.util.GpsUtils.logFormatted(i3, "SQLiteEventStore", "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN");
                        }
                        long droppedCount = cursor2.getLong(2);
                        // Rows sharing a name append to one list, so two rows for one name with
                        // codes 1 and 3 yield one batch with two DroppedEventCount entries.
                        if (!map.containsKey(string3)) {
                            map.put(string3, new ArrayList<>());
                        }
                        ((List) map.get(string3)).add(new DroppedEventCount(droppedCount, dropReason2));
                    }
                    // Every map entry, including any already present before this call, becomes one
                    // LogEventBatch over a read-only view of its list.
                    Iterator it = map.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry logEventBatch = (Map.Entry) it.next();
                        String str222 = (String) logEventBatch.getKey();
                        int i4 = LogEventBatch.DEFAULT_VALUE;
                        new ArrayList<>();
                        LogEventBatch batch = new LogEventBatch(str222, Collections.unmodifiableList((List) logEventBatch.getValue()));
                        ((List) c2.b).add(batch);
                    }

                    // The count query is stamped with the clock's current time and runs in its own
                    // store transaction.
                    EventCountQuery d = new EventCountQuery(0, ((Clock) eventStore4.clock).getTime());
                    c2.a = (StoreResult) eventStore4.inTransaction(d);
                    long simpleQueryForLong2 = eventStore4.getDb().compileStatement("PRAGMA page_count").simpleQueryForLong();
                    long simpleQueryForLong3 = eventStore4.getDb().compileStatement("PRAGMA page_size").simpleQueryForLong();
                    SingletonHolder singletonHolder2 = SingletonHolder.DEFAULT;
                    // Current size is page_count times page_size; the limit reported alongside it
                    // comes from SingletonHolder.DEFAULT.
                    c2.c = new StoreMetricsHolder(new StoreMetrics(simpleQueryForLong2 * simpleQueryForLong3, singletonHolder2.maxStorageBytes));
                    c2.d = (String) eventStore4.nameProvider.get();
                    return new StoreSnapshot((StoreResult) c2.a, Collections.unmodifiableList((List) c2.b), (StoreMetricsHolder) c2.c, (String) c2.d);
                }

        }
    }

    /**
     * Any button dismisses the dialog; only R.id.button_save first copies item values into
     * AppSettings fields, persists them with SharedPreferences apply() (an asynchronous write),
     * and asks the host to redraw. The third slot must be a MainActivity or the cast fails on
     * save.
     */
    @Override
    public final void onButtonClick(int i) {
        Object obj = this.first;
        Object obj2 = this.second;
        Object obj3 = this.third;

        switch (this.kind) {
            // Geoid and altitude-unit settings.
            case 0:

                {
                    PreferencesPage preferencesPage = (PreferencesPage) obj;
                    AppSettings appSettings = (AppSettings) obj2;
                    ActivityHost maybeHost = (ActivityHost) obj3;
                    ListDialogView dialogView = preferencesPage.screen;
                    if (i == R.id.button_save) {
                        Boolean isGeoidApplied = (Boolean) dialogView.findItem("use.geoid").value();
                        appSettings.geoidApplied = isGeoidApplied;
                        android.content.SharedPreferences prefs = appSettings.preferences;
                        android.content.SharedPreferences.Editor editor = prefs.edit();
                        // The stored key is.geoid.applied differs from the dialog item name
                        // use.geoid.
                        editor.putBoolean("is.geoid.applied", isGeoidApplied);
                        editor.apply();
                        String altitudeUnits = (String) dialogView.findItem("altitude.units").value();
                        appSettings.altitudeUnits = altitudeUnits;
                        GeometryUtil.putString(appSettings.preferences, "altitude.units", altitudeUnits);
                        ((MainActivity) maybeHost).scheduleRedraw();
                    }
                    dialogView.dismiss();
                    return;
                }
            // Heading, compass sensor, north reference and angle-unit settings.
            case 1:
                {
                    PreferencesPage preferencesPage2 = (PreferencesPage) obj;
                    AppSettings appSettings2 = (AppSettings) obj2;
                    ActivityHost maybeHost2 = (ActivityHost) obj3;
                    ListDialogView view2 = preferencesPage2.screen;
                    if (i == R.id.button_save) {
                        String headingDevice2 = (String) view2.findItem("heading.device").value();
                        appSettings2.headingDevice = headingDevice2;
                        SharedPreferences.Editor editor3 = appSettings2.preferences.edit();
                        editor3.putString("heading.device", headingDevice2);
                        editor3.apply();
                        String compassSensor2 = (String) view2.findItem("compass.sensor").value();
                        appSettings2.compassSensor = compassSensor2;
                        android.content.SharedPreferences prefs2 = appSettings2.preferences;
                        SharedPreferences.Editor editor5 = prefs2.edit();
                        editor5.putString("compass.sensor", compassSensor2);
                        editor5.apply();
                        String northRef2 = (String) view2.findItem("north.reference").value();
                        appSettings2.northReference = northRef2;
                        SharedPreferences.Editor editor7 = prefs2.edit();
                        editor7.putString("north.reference", northRef2);
                        editor7.apply();
                        String angleUnits2 = (String) view2.findItem("angle.units").value();
                        appSettings2.angleUnits = angleUnits2;
                        SharedPreferences sharedPreferences = appSettings2.preferences;
                        GeometryUtil.putString(sharedPreferences, "angle.units", angleUnits2);
                        MainActivity mainActivity = (MainActivity) maybeHost2;
                        // Sensors are stopped before being restarted with
                        // mainActivity.settings.compassSensor, which is read only after the saves
                        // above.
                        mainActivity.gpsHolder.stopSensors();
                        mainActivity.gpsHolder.startSensors(mainActivity, mainActivity.settings.compassSensor);
                        mainActivity.scheduleRedraw();
                    }
                    view2.dismiss();
                    return;
                }
            // Position settings; kind 2 has no branch here and falls to the default.
            case 3:
                {
                    PreferencesPage preferencesPage3 = (PreferencesPage) obj;
                    AppSettings appSettings3 = (AppSettings) obj2;
                    ActivityHost maybeHost3 = (ActivityHost) obj3;
                    ListDialogView view3 = preferencesPage3.screen;
                    if (i == R.id.button_save) {
                        String posFormat2 = (String) view3.findItem("position.format").value();
                        appSettings3.positionFormat = posFormat2;
                        SharedPreferences.Editor editor9 = appSettings3.preferences.edit();
                        editor9.putString("position.format", posFormat2);
                        editor9.apply();
                        // getClass() throws NullPointerException if the format item has no value,
                        // before the switch is reached.
                        posFormat2.getClass();
                        // Only the listed formats also save datum, precision, spacing and
                        // single-line; any other format saves just position.format.
                        switch (posFormat2) {
                            case "dd.mm.mm", "dd.mm.ss", "dddddd", "osgb.grid", "utm", "mgrs", "usng", "osni.grid": {
                                String selectedDatum3 = (String) view3.findItem("datum").value();
                                SharedPreferences sharedPref1 = appSettings3.preferences;
                                SharedPreferences.Editor editor10 = sharedPref1.edit();
                                editor10.putString("datum", selectedDatum3);
                                editor10.apply();
                                // The preference keeps the raw datum name while the field holds
                                // Datums.findDatum's result for it.
                                appSettings3.datum = Datums.findDatum(selectedDatum3);
                                int precision3 = (Integer) view3.findItem("position.precision").value();
                                appSettings3.positionPrecision = precision3;
                                SharedPreferences.Editor editor11 = sharedPref1.edit();
                                editor11.putInt("position.precision", precision3);
                                editor11.apply();
                                boolean spacing = (Boolean) view3.findItem("position.spacing").value();
                                appSettings3.positionHasSpacing = spacing;
                                SharedPreferences.Editor editor12 = sharedPref1.edit();
                                editor12.putBoolean("position.has.spacing", spacing);
                                editor12.apply();
                                Boolean hasSpacing = (Boolean) view3.findItem("position.single.line").value();
                                appSettings3.positionSingleLine = hasSpacing;
                                GeometryUtil.putBoolean(sharedPref1, "is.position.single.line", hasSpacing);
                                break;
                            }
                        }
                        ((MainActivity) maybeHost3).scheduleRedraw();
                    }
                    view3.dismiss();
                    return;
                }
            case 4:
                {
                    PreferencesPage preferencesPage4 = (PreferencesPage) obj;
                    AppSettings appSettings4 = (AppSettings) obj2;
                    ActivityHost maybeHost4 = (ActivityHost) obj3;
                    ListDialogView view4 = preferencesPage4.screen;
                    if (i == R.id.button_save) {
                        // show.decimals becomes a decimal count of 1 or 0; e.g. true saves
                        // decimal.places = 1.
                        Boolean decimalPlaces = (Boolean) view4.findItem("show.decimals").value();
                        Boolean smallDecimals3 = (Boolean) view4.findItem("small.decimals").value();
                        String speedUnitsValue = (String) view4.findItem("speed.units").value();
                        int decimalPlaces2 = decimalPlaces ? 1 : 0;
                        appSettings4.decimalPlaces = decimalPlaces2;
                        SharedPreferences.Editor editor13 = appSettings4.preferences.edit();
                        editor13.putInt("decimal.places", decimalPlaces2);
                        editor13.apply();
                        appSettings4.decimalsSmall = smallDecimals3;
                        SharedPreferences.Editor editor14 = appSettings4.preferences.edit();
                        editor14.putBoolean("are.decimals.small", smallDecimals3);
                        editor14.apply();
                        appSettings4.setSpeedUnits(speedUnitsValue);
                        ((MainActivity) maybeHost4).scheduleRedraw();
                    }
                    view4.dismiss();
                    return;
                }
            // Reached for kind 2 and every kind not listed above.
            default:
                {
                    PreferencesPage preferencesPage5 = (PreferencesPage) obj;
                    AppSettings appSettings5 = (AppSettings) obj2;
                    ActivityHost maybeHost5 = (ActivityHost) obj3;
                    ListDialogView view5 = preferencesPage5.screen;
                    if (i == R.id.button_save) {
                        String speedUnits3 = (String) view5.findItem("speed.units").value();
                        // speedometer.limit is stored as speedMultiplier under key
                        // speed.multiplier.
                        int speedUnitsInt = (Integer) view5.findItem("speedometer.limit").value();
                        appSettings5.setSpeedUnits(speedUnits3);
                        appSettings5.speedMultiplier = speedUnitsInt;
                        SharedPreferences.Editor editor15 = appSettings5.preferences.edit();
                        editor15.putInt("speed.multiplier", speedUnitsInt);
                        editor15.apply();
                        ((MainActivity) maybeHost5).scheduleRedraw();
                    }
                    view5.dismiss();
                    return;
                }
        }
    }

    /**
     * Slots here are scheduler, context and record, and kind is not read. The kind-7 task runs
     * inside eventStore.inTransaction; its row id, or -1 when the size limit rejects the event, is
     * discarded, and the context is scheduled with 1 either way.
     */
    @Override
    public final Object execute() {
        DefaultScheduler dispatcher = (DefaultScheduler) this.first;
        TransportContext transportContext = (TransportContext) this.second;
        EventRecord eventRecord = (EventRecord) this.third;
        EventStore eventStore = (EventStore) dispatcher.eventStore;
        eventStore.getClass();
        String str = transportContext.backendName;

        app.util.GpsUtils.logDebugFormat("SQLiteEventStore", "Storing event with priority=%s, name=%s for destination %s", transportContext.priority, eventRecord.transportName, str);
        ActionTask storage = new ActionTask(eventStore, eventRecord, transportContext, 7);
        ((Long) eventStore.inTransaction(storage)).longValue();
        dispatcher.scheduler.schedule(transportContext, 1);
        return null;
    }
}
