// Stand-in for Google data transport's PersistedEvent: row id, context and event.
package app.store;

import app.transport.EventRecord;
import app.transport.TransportContext;

public final class StoredEvent {
    public final long id;
    public final TransportContext context;
    public final EventRecord event;

    public StoredEvent(long id, TransportContext context, EventRecord event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
