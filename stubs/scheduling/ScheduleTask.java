// Stand-in for Google data transport's scheduling step for one event. No transport backend is registered in
// this app, so the event is refused and the callback told so, as the library does for an unknown
// backend.
package scheduling;

import app.transport.EventRecord;
import app.transport.TransportContext;
import callback.ScheduleCallback;

public final class ScheduleTask implements Runnable {
    public final DefaultScheduler scheduler;
    public final TransportContext context;
    public final ScheduleCallback callback;
    public final EventRecord event;

    public ScheduleTask(DefaultScheduler scheduler, TransportContext context, ScheduleCallback callback, EventRecord event) {
        this.scheduler = scheduler;
        this.context = context;
        this.callback = callback;
        this.event = event;
    }

    @Override
    public void run() {
        callback.onSchedule(new IllegalArgumentException(
                String.format("Transport backend '%s' is not registered", context.backendName)));
    }
}
