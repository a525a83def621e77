// Stand-in for androidx appcompat's DrawableContainerCompat (the drawable whose state FixState
// holds): the API-level flag and the fade animation step DispatchRunnable kind 0 runs.
package app.handler;

import android.graphics.drawable.Drawable;

public abstract class ContainerDrawable extends Drawable implements Drawable.Callback {
    public static int flags;

    public abstract void animate(boolean schedule);
}
