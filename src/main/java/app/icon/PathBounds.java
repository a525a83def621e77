/*
 * Groups a reusable Path with its RectF bounds and a scale factor that starts at 1.
 */
package app.icon;

import android.graphics.Path;
import android.graphics.RectF;

public final class PathBounds {
    public final Path path;
    public final RectF bounds;
    public float scale;

    public PathBounds() {
        this.path = new Path();
        this.bounds = new RectF();
        this.scale = 1.0f;
    }
}
