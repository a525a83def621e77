// Stand-in for Google data transport's TransportRuntime: the event and uptime clocks (time.Clock) and the scheduler.
package runtime;

public final class TransportRuntime implements TransportInternal {
    public final Object eventClock;
    public final Object uptimeClock;
    public final Object scheduler;

    public TransportRuntime(Object eventClock, Object uptimeClock, Object scheduler) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
    }
}
