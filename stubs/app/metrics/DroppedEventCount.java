// Stand-in for Google data transport's LogEventDropped: a count of events dropped for one reason.
package app.metrics;

public final class DroppedEventCount {
    public final long count;
    public final DropReason reason;

    public DroppedEventCount(long count, DropReason reason) {
        this.count = count;
        this.reason = reason;
    }
}
