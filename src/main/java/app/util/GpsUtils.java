package app.util;

/**
 * Static helpers of the app: units, coordinates, file formats, themes and events.
 */
public final class GpsUtils {
    private GpsUtils() {
    }
}
