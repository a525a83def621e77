/*
 * Loads a drawable by resource id, using a separate helper from API 21 onwards and the plain
 * Resources lookup on older platforms.
 */
package support.files;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;

public abstract class DrawableLoader {
    public static final Object LOCK = new Object();

    public static Drawable getDrawable3(Context ctx, int resId) {
        if (Build.VERSION.SDK_INT >= 21) {
            return DrawableApi21.getDrawable(ctx, resId);
        }
        return ctx.getResources().getDrawable(resId);
    }
}
