/*
 * Relays Drawable.Callback events in one of two modes fixed at construction. In mode 0 the public
 * delegate field is treated as another Drawable.Callback that receives schedule and unschedule
 * calls, while invalidation is dropped. In mode 1 every event becomes the matching self-method on
 * the wrapped AnimatedDrawable, which ignores the drawable argument.
 */
package app.handler;

import android.graphics.drawable.Drawable;

/**
 * Forwards drawable callbacks either to a wrapped callback or to an animated drawable.
 */
public final class CallbackDelegate implements Drawable.Callback {
    /**
     * 0 selects the plain callback relay; any other value takes the AnimatedDrawable branch in all
     * three methods.
     */
    public final int kind;
    public Object delegate;

    /**
     * Leaves delegate null, so schedule and unschedule calls do nothing until a callback is
     * assigned to the field.
     */
    public CallbackDelegate() {
        kind = 0;
    }

    public CallbackDelegate(app.vector.AnimatedDrawable delegate) {
        kind = 1;
        this.delegate = delegate;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        switch (kind) {
            case 0:
                break;
            default:
                ((app.vector.AnimatedDrawable) delegate).invalidateSelf();
                break;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        switch (kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) delegate;
                if (callback != null) {
                    callback.scheduleDrawable(drawable, runnable, when);
                    break;
                }
                break;
            default:
                ((app.vector.AnimatedDrawable) delegate).scheduleSelf(runnable, when);
                break;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        switch (kind) {
            case 0:
                Drawable.Callback callback = (Drawable.Callback) delegate;
                if (callback != null) {
                    callback.unscheduleDrawable(drawable, runnable);
                    break;
                }
                break;
            default:
                ((app.vector.AnimatedDrawable) delegate).unscheduleSelf(runnable);
                break;
        }
    }

}
