// Stand-in for androidx appcompat's StateListDrawableCompat state: a FixState with one state set
// per child.
package app.handler;

import android.content.res.Resources;

public abstract class PanelHolder extends FixState {
    public int[][] stateSets;

    public PanelHolder(FixState other, ContainerDrawable owner, Resources resources) {
        super(other, owner, resources);
    }
}
