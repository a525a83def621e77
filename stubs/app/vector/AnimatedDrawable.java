// Stand-in for androidx vectordrawable's AnimatedVectorDrawableCompat, the drawable CallbackDelegate
// forwards invalidate and schedule calls to (Drawable's invalidateSelf, scheduleSelf and
// unscheduleSelf).
package app.vector;

import android.graphics.drawable.Drawable;

public abstract class AnimatedDrawable extends Drawable {
}
