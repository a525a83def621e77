// Stand-in for androidx core's AutoScrollHelper (ListViewAutoScrollHelper) as DispatchRunnable
// kind 3 runs its scroll step.
package app.scroll;

import android.view.View;
import android.widget.ListView;

public abstract class SettingsPage {
    public boolean animating;
    public boolean needsReset;
    public boolean needsCancel;
    public ScrollRamp scroller;
    public View target;
    public ListView listView;

    public abstract boolean shouldAnimate();
}
