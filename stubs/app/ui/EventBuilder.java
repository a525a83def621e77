// Stand-in for Google data transport's EventInternal builder.
package app.ui;

import java.util.Map;

import app.transport.EventPayload;
import app.transport.EventRecord;

public final class EventBuilder {
    public Map<String, String> metadata;
    public long eventMillis;
    public long uptimeMillis;
    public Integer code;
    private String transportName;
    private EventPayload payload;

    public EventBuilder(int unused) {
    }

    public void setTransportName(String name) {
        if (name == null) {
            throw new NullPointerException("Null transportName");
        }
        this.transportName = name;
    }

    public void setPayload(EventPayload payload) {
        if (payload == null) {
            throw new NullPointerException("Null encodedPayload");
        }
        this.payload = payload;
    }

    /**
     * The stub takes unset times as 0, whereas the library's builder also reports eventMillis and
     * uptimeMillis when they are missing.
     */
    public EventRecord build() {
        String missing = "";
        if (transportName == null) {
            missing += " transportName";
        }
        if (payload == null) {
            missing += " encodedPayload";
        }
        if (metadata == null) {
            missing += " autoMetadata";
        }
        if (!missing.isEmpty()) {
            throw new IllegalStateException("Missing required properties:" + missing);
        }
        return new EventRecord(transportName, eventMillis, uptimeMillis, payload, code, metadata);
    }
}
