package app.util;

/**
 * Static numeric helpers shared across the app.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /** Scales a count of grid units, rounded by the caller, back to metres. */
    public static double roundTo(double v, double v2, double v3, double v4, double v5, double unit) {
        return v * unit;
    }
}
