// Stand-in for Google data transport's TimeWindow of the client metrics (ms).
package app.metrics;

public final class StoreResult {
    public final long startMs;
    public final long endMs;

    public StoreResult(long startMs, long endMs) {
        this.startMs = startMs;
        this.endMs = endMs;
    }
}
