// Stand-in for the measurement SDK's "app went to the background" event: the callback holder
// (tracker), the wall clock time (timestamp) and the elapsed time (eventTime).
package app.bridge;

import com.google.android.gms.internal.measurement.c1_2;

public final class BackgroundEvent {
    public final c1_2 tracker;
    public final long timestamp;
    public final long eventTime;

    public BackgroundEvent(c1_2 tracker, long timestamp, long eventTime) {
        this.tracker = tracker;
        this.timestamp = timestamp;
        this.eventTime = eventTime;
    }
}
