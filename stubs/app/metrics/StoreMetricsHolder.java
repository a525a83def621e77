// Stand-in for Google data transport's GlobalMetrics: the storage metrics.
package app.metrics;

public final class StoreMetricsHolder {
    public final StoreMetrics storageMetrics;

    public StoreMetricsHolder(StoreMetrics storageMetrics) {
        this.storageMetrics = storageMetrics;
    }
}
