// Stand-in for androidx core's DrawableCompat layout-direction and theme helpers, as FixState
// calls them.
package app.graphics;

import android.graphics.drawable.Drawable;

public final class ColorTables {
    private ColorTables() {
    }

    public static boolean setLayoutDirection(Drawable drawable, int layoutDirection) {
        return drawable.setLayoutDirection(layoutDirection);
    }

    public static boolean canApplyTheme(Drawable drawable) {
        return drawable.canApplyTheme();
    }
}
