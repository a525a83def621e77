/*
 * Animates a RowView's layout height while keeping it transparent. Mode 0 shrinks the row from
 * targetHeight towards zero, and any other mode grows it from zero towards targetHeight. Outside
 * the running window the row is shown fully opaque at targetHeight.
 */
package app.ui2;

import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class ExpandCollapseAnimation extends Animation {
    public final int mode;
    public final RowView target;
    public final int targetHeight;

    public ExpandCollapseAnimation(RowView target, int height, int mode) {
        this.mode = mode;
        this.target = target;
        targetHeight = height;
    }

    @Override
    public final void applyTransformation(float percent, Transformation transformation) {
        switch (mode) {
            default: {
                // Only frames between start and end scale the height. Before start and after end
                // the row is reset to full opacity and targetHeight.
                if (hasStarted() && !hasEnded()) {
                    target.setAlpha(0.0f);
                    // Height grows with progress: targetHeight 200 at percent 0.25 gives 50 px.
                    target.getLayoutParams().height = (int) ((float) targetHeight * percent);
                    target.requestLayout();
                } else {
                    target.setAlpha(1.0f);
                    target.getLayoutParams().height = targetHeight;
                    target.requestLayout();
                }
                break;
            }
            case 0: {
                if (hasStarted() && !hasEnded()) {
                    target.setAlpha(0.0f);
                    // Height shrinks with progress: targetHeight 200 at percent 0.25 gives 200 -
                    // 50 = 150 px.
                    target.getLayoutParams().height = targetHeight - (int) ((float) targetHeight * percent);
                    target.requestLayout();
                } else {
                    target.setAlpha(1.0f);
                    target.getLayoutParams().height = targetHeight;
                    target.requestLayout();
                }
                break;
            }
        }
    }

    @Override
    public final boolean willChangeBounds() {
        // Returns true because each frame rewrites the layout height and requests a new layout.
        return true;
    }

}
