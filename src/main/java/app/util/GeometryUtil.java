package app.util;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import java.util.Objects;

import app.graphics.DigitMetrics;

/**
 * Static helpers shared across the app: rectangle and path geometry, glyph stepping, preference
 * writes and view lookup.
 */
public final class GeometryUtil {
    private GeometryUtil() {
    }

    /**
     * value times factor; the first four arguments are not used. Scales a rounded count of grid
     * units back to metres, a radius by a cosine, or degrees to mils.
     */
    public static double scaleValue(double v, double v2, double v3, double v4, double value, double factor) {
        return value * factor;
    }

    /** start plus the rectangle's width divided by div: the centre of r for (r, 2, r.left). */
    public static float centerX(RectF r, float div, float start) {
        return start + r.width() / div;
    }

    /** start plus the rectangle's height divided by div: the centre of r for (r, 2, r.top). */
    public static float centerY(RectF r, float div, float start) {
        return start + r.height() / div;
    }

    /** Sets the paint colour and returns the baseline of a dial label: centre - (radius - gap). */
    public static float labelY(Paint paint, int color, float radius, float gap, float centre) {
        paint.setColor(color);
        return centre - (radius - gap);
    }

    /** The left edge of the glyph drawn left of x after a gap. */
    public static float nextGlyphX(DigitMetrics metrics, int glyph, float height, float gap, float x) {
        return x - gap - metrics.glyphWidth(glyph, height);
    }

    /** Starts the path anew with a line from (x1, y1) to (x2, y2). */
    public static void addCurve(Path path, float x1, float y1, float x2, float y2) {
        path.reset();
        path.moveTo(x1, y1);
        path.lineTo(x2, y2);
    }

    /** Adds lines to (x1, y1) and (x2, y2) and closes the path. */
    public static void addSegment(Path path, float x1, float y1, float x2, float y2) {
        path.lineTo(x1, y1);
        path.lineTo(x2, y2);
        path.close();
    }

    public static void putBoolean(SharedPreferences preferences, String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static void putString(SharedPreferences preferences, String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public static View findView(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** The display's Surface.ROTATION_* constant. */
    public static int getDisplayRotation(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getRotation();
    }

    public static void requireItem(Object item) {
        Objects.requireNonNull(item);
    }
}
