package app.chart;

/**
 * The themed component set as the pickers receive it; app.runtime.ComponentRegistry is the one
 * implementation.
 */
public interface ScreenModule {
}
