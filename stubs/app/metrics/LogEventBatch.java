// Stand-in for Google data transport's LogSourceMetrics: the drop counts of one log source.
package app.metrics;

import java.util.List;

public final class LogEventBatch {
    public static final int DEFAULT_VALUE = 0;

    public final String logSource;
    public final List counts;

    public LogEventBatch(String logSource, List counts) {
        this.logSource = logSource;
        this.counts = counts;
    }
}
