// Stand-in for the library view that refreshes its drawable state from a posted runnable
// (pendingRunnable is that runnable while it is posted).
package app.ui;

import android.content.Context;
import android.view.View;

public class FaceRenderer extends View {
    public Runnable pendingRunnable;

    public FaceRenderer(Context context) {
        super(context);
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
    }
}
