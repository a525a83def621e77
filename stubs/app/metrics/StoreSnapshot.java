// Stand-in for Google data transport's ClientMetrics: window, per-source drop counts, storage metrics, app namespace.
package app.metrics;

import java.util.List;

public final class StoreSnapshot {
    public final StoreResult window;
    public final List logSourceMetrics;
    public final StoreMetricsHolder globalMetrics;
    public final String appNamespace;

    public StoreSnapshot(StoreResult window, List logSourceMetrics, StoreMetricsHolder globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
