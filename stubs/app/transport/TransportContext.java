// Stand-in for Google data transport's TransportContext: backend name, extras and priority. Its builder is
// app.ui.AttributeHelper (setBackendName, setPriority, build).
package app.transport;

import app.ui.AttributeHelper;

public final class TransportContext {
    public final String backendName;
    public final byte[] extras;
    public final Priority priority;

    public TransportContext(String backendName, byte[] extras, Priority priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    public static AttributeHelper builder() {
        AttributeHelper builder = new AttributeHelper((Object) null, null, null);
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }
}
