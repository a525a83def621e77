/*
 * Builds one of two loyalty-offer dialogs. Mode 1 gives the trial-ended title and message with a
 * 25 percent badge, and any other mode gives the loyalty-upgrade text with a 50 percent badge.
 * Each dialog gets a DiscountToolbar with a small close icon on its right, a message, and a single
 * upgrade button styled by a ModeToggle built from white and two greens. Both switch branches
 * assign every final field, so show() and closeDialog() can rely on activity and dialog being set.
 */
package app.dialog2;

import android.graphics.Color;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;

import app.chart.ActionButton;
import app.chart.GridGroup;
import app.chart.IconButton;

import app.chart.cell.ModeToggle;

import app.config.LayoutContext;

import app.dialog.DialogLayout;

import app.runtime.ComponentRegistry;

import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

public final class LoyaltyDialog {
    /**
     * Copied from ctx.activity. show() uses it both for the content-view lookup and as the
     * argument to dialog.show.
     */
    public final MainActivity activity;
    /**
     * The same object is also handed to dialog.setToolbar, so this field and the dialog share one
     * toolbar.
     */
    public final DiscountToolbar toolbar;
    public final DialogLayout dialog;
    /**
     * Saved for show() and closeDialog(); both give the same result for every mode.
     */
    public final int mode;


    /**
     * includes supplies the spacing, the toolbar series (rightPanel), the speedTracker item for
     * the close icon, and the button cell size. The mode argument only chooses the branch.
     */
    public LoyaltyDialog(LayoutContext ctx, ComponentRegistry includes, int mode) {

        // Constructor for the loyalty upgrade and trial ended dialogs

        this.mode = mode;

        // default catches every value except 1, so mode 0 and any unexpected value such as 7 both
        // produce the loyalty-upgrade dialog.
        switch (mode) {
            default:
                int self = Color.rgb(255, 255, 255);
                int night = Color.rgb(85, 186, 82);
                int day = Color.rgb(60, 130, 58);
                // Both branches pass the same three colours, so the upgrade button looks identical
                // in either dialog.
                ModeToggle modeToggle = new ModeToggle(ctx, self, night, day, 1);

                // Save context
                this.activity = ctx.activity;

                String msg = ctx.activity.getResources().getString(R.string.msg_loyalty_upgrade);

                // Create dialog
                dialog = new DialogLayout(ctx, includes.spacing);

                // Add a toolbar with an appropriate title
                toolbar = new DiscountToolbar(includes.rightPanel,
                        ctx.activity.getResources().getString(R.string.title_loyalty_upgrade), 50);
                // The close icon is added before setToolbar, so the toolbar is complete when the
                // dialog receives it.
                toolbar.addRightItem(new IconButton(ctx.activity, includes.speedTracker,
                        R.id.button_cancel, R.drawable.img_close_small, false));
                dialog.setToolbar(toolbar);

                // Add text
                dialog.setMessage(msg);

                // Create dialog buttons
                GridGroup button_grid = new GridGroup(includes.cellSize);
                // Both branches use R.id.button_loyalty_upgrade and the same button label, even in
                // the trial-ended dialog. Only the title, the message and the badge percent
                // differ.
                button_grid.addCell(new ActionButton(modeToggle,
                                R.id.button_loyalty_upgrade,
                                ctx.activity.getResources().getString(R.string.button_loyalty_upgrade)),
                        0, 1);
                dialog.setButtonContainer(button_grid);
                break;

            // Trial-ended variant. It repeats the default layout step by step, with a different
            // title string, a different message and a discount of 25 instead of 50.
            case 1:
                int days = Color.rgb(255, 255, 255);
                int daysValue = Color.rgb(85, 186, 82);
                int daysHint = Color.rgb(60, 130, 58);
                modeToggle = new ModeToggle(ctx, days, daysValue, daysHint, 1);

                // Save context
                this.activity = ctx.activity;

                msg = ctx.activity.getResources().getString(R.string.msg_trial_ended);

                // Create dialog
                dialog = new DialogLayout(ctx, includes.spacing);

                // Add a toolbar with an appropriate title
                toolbar = new DiscountToolbar(includes.rightPanel,
                        ctx.activity.getResources().getString(R.string.title_trial_ended), 25);
                toolbar.addRightItem(new IconButton(ctx.activity, includes.speedTracker,
                        R.id.button_cancel, R.drawable.img_close_small, false));
                dialog.setToolbar(toolbar);

                // Add text
                dialog.setMessage(msg);

                // Create dialog buttons
                button_grid = new GridGroup(includes.cellSize);
                button_grid.addCell(new ActionButton(modeToggle,
                                R.id.button_loyalty_upgrade,
                                ctx.activity.getResources().getString(R.string.button_loyalty_upgrade)),
                        0, 1);
                dialog.setButtonContainer(button_grid);
                break;
        }
    }

    // Show the dialog while the activity's content view is present
    public final void show() {
        // Nothing is shown when the activity has no content view.
        switch (mode){
            case 0:
                // The lookup only gates showing. The found view is not used further, and nothing
                // is shown when it is null.
                ViewGroup contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            default:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
        }
    }

    /**
     * Forwards to dialog.close() whatever mode was stored.
     */
    public final void closeDialog(){
        switch (mode){
            case 0:
                dialog.close();
                break;
            default:
                dialog.close();
                break;
        }
    }

}
