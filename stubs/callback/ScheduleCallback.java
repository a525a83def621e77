// Stand-in for Google data transport's scheduling callback; kind 2 (a send without a result listener) ignores
// the outcome.
package callback;

public final class ScheduleCallback {
    public final int kind;

    public ScheduleCallback(int kind) {
        this.kind = kind;
    }

    public void onSchedule(Exception error) {
    }
}
