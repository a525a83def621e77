// Stand-in for the measurement SDK's engagement tracker: the pending engagement report, the time
// of the last recorded event, and logEngagement (no service to log to here).
package app.bridge;

public final class EngagementTracker {
    public final PendingTask pendingTask = new PendingTask();
    public long lastEventTime;

    public final boolean logEngagement(boolean force, boolean updateLastEvent, long eventTime) {
        return false;
    }

    public static final class PendingTask {
        public void cancel() {
        }
    }
}
