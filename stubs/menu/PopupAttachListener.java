// Stand-in for StandardMenuPopup's attach-state listener: when the anchor is detached, kind 1
// drops the popup's layout listener and itself.
package menu;

import android.view.View;
import android.view.ViewTreeObserver;

public final class PopupAttachListener implements View.OnAttachStateChangeListener {
    public final Object owner;
    public final int kind;

    public PopupAttachListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Kind is never read here: every owner is cast to StandardMenuPopup, whatever kind it was
        // built with.
        StandardMenuPopup popup = (StandardMenuPopup) owner;
        ViewTreeObserver observer = popup.treeObserver;
        if (observer != null) {
            if (!observer.isAlive()) {
                popup.treeObserver = v.getViewTreeObserver();
            }
            popup.treeObserver.removeGlobalOnLayoutListener(popup.layoutListener);
        }
        v.removeOnAttachStateChangeListener(this);
    }
}
