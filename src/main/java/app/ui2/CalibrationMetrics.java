/*
 * Holds a list index and two pixel sizes, converted once from 20 dp and 275 dp through the layout
 * context.
 */
package app.ui2;

import app.config.LayoutContext;

public final class CalibrationMetrics {
    public final float margin;
    public final float maxWidth;
    public final int index;

    public CalibrationMetrics(LayoutContext pageHost, int index2) {
        this.index = index2;
        this.margin = pageHost.dpToPx(20.0f);
        this.maxWidth = pageHost.dpToPx(275.0f);
    }
}
