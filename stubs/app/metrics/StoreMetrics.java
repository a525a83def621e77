// Stand-in for Google data transport's StorageMetrics: bytes used and the limit.
package app.metrics;

public final class StoreMetrics {
    public final long currentCacheSizeBytes;
    public final long maxCacheSizeBytes;

    public StoreMetrics(long currentCacheSizeBytes, long maxCacheSizeBytes) {
        this.currentCacheSizeBytes = currentCacheSizeBytes;
        this.maxCacheSizeBytes = maxCacheSizeBytes;
    }
}
