// Stand-in for androidx core's ViewCompat.postOnAnimation.
package app.compat;

import android.view.View;

public final class RowLabels {
    private RowLabels() {
    }

    public static void postOnAnimation(View view, Runnable action) {
        view.postOnAnimation(action);
    }
}
