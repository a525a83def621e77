// Stand-in for androidx core's ContextCompat API 21 helper: getDrawable.
package support.files;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class DrawableApi21 {
    private DrawableApi21() {
    }

    public static Drawable getDrawable(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
