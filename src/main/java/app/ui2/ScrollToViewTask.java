/*
 * A Runnable that animates the help page's scroll position so the view with the given id comes
 * into sight.
 */
package app.ui2;

import android.animation.ObjectAnimator;
import android.view.View;

public final class ScrollToViewTask implements Runnable {
    public ScrollToViewTask(HelpPageView owner, int id) {
        this.owner = owner;
        this.viewId = id;
    }

    @Override
    public void run() {
        View view = ((HelpPageView) this.owner).contentView.findViewById(this.viewId);

        // scroll to the supplied view, starting half the page height above it
        int startY = view.getTop() - ((HelpPageView) this.owner).getHeight() / 2;
        int endY = view.getTop();
        ObjectAnimator anim = ObjectAnimator.ofInt(((HelpPageView) this.owner).contentView, "scrollY", startY, endY);
        anim.setDuration(400L).start();
    }

    public final int viewId;
    public final Object owner;
}
