/*
 * Builds simple message dialogs on a DialogLayout: GPS-status warnings, a free-trial or
 * loyalty-upgrade offer, a stop-navigation prompt, and export, import, delete and AGPS-clear
 * notices. Each constructor takes spacing, the toolbar series, the cell size and the button
 * toggles from the ComponentRegistry. It then sets a Panel title, a message and a GridGroup of
 * ActionButtons. All kinds except the delete and AGPS-clear confirmations also register a press
 * listener that receives this dialog. The mode field records which kind was built, but show()
 * behaves the same for every value.
 */
package app.dialog2;

import app.draw.TypedHolder;

import android.graphics.Color;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;
import com.google.android.gms.internal.measurement.v_2;

import app.chart.ActionButton;
import app.chart.GridGroup;
import app.chart.IconButton;
import app.chart.Panel;

import app.chart.cell.BarSeries;
import app.chart.cell.CellSize;
import app.chart.cell.ModeToggle;
import app.chart.cell.SpacingSpec;

import app.config.LayoutContext;

import app.dialog.DialogLayout;

import app.billing.EventDispatcher;

import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;

import app.settings.CallbackTask;

import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

public final class MessageDialog {
    /**
     * Set from ctx.activity by every constructor. It is used for string lookups and by show(),
     * both for the content-view check and as the argument to dialog.show.
     */
    public final MainActivity activity;
    public final DialogLayout dialog;
    /**
     * Set to 4 by the GPS constructor and to 7 by the stop-navigation constructor. The other two
     * constructors store the caller's value. show() is the only reader.
     */
    public final int mode;


    // Show the dialog while the activity's content view is present
    public final void show() {
        // Every branch runs the same check, so the result does not depend on the stored kind.
        // Nothing is shown when the activity has no content view.
        switch (mode){
            case 0:
                // The found view is only null-checked, and the dialog is shown on the activity
                // itself rather than on that view.
                ViewGroup contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            case 1:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            case 2:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            case 3:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            case 4:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            case 5:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            case 6:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
            // Reached by mode 7 from the stop-navigation constructor and by any caller-supplied
            // value outside 0..6.
            default:
                contentView = (ViewGroup) GeometryUtil.findView(activity, android.R.id.content);
                if ( contentView != null ) {
                    dialog.show(activity);
                }
                break;
        }
    }

    /**
     * gps_status picks the title and message pair: 0 error, 1 none, 2 off, 3 no fix, 4 2D fix, 5
     * 3D fix. Both buttons and the listener are added whatever the status is.
     */
    public MessageDialog(LayoutContext ctx, ComponentRegistry includes, int gps_status) {

        // Always stored as 4 whatever gps_status is, so mode does not reveal which GPS message was
        // built.
        mode = 4;

        // Constructor for a GPS-status warning dialogs

        // Save context
        activity = ctx.activity;

        // Retrieve our spacing
        SpacingSpec spacing = includes.spacing;

        // Create dialog
        dialog = new DialogLayout(ctx, spacing);
        // zone and cellSize are read once here. Every status case and the button grid below reuse
        // them.
        BarSeries zone = includes.rightPanel;
        CellSize cellSize = includes.cellSize;
        // Add a toolbar with an appropriate title
        switch (gps_status) {
            case 0:
                dialog.setToolbar(new Panel(zone,
                        activity.getResources().getString(R.string.title_gps_status_error)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_gps_status_error));
                break;

            case 1:
                dialog.setToolbar(new
                        Panel(zone,
                        activity.getResources().getString(R.string.title_gps_status_none)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_gps_status_none));
                break;

            case 2:
                dialog.setToolbar(new Panel(zone,
                        activity.getResources().getString(R.string.title_gps_status_off)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_gps_status_off));
                break;

            case 3:
                dialog.setToolbar(new Panel(zone,
                        activity.getResources().getString(R.string.title_gps_status_no_fix)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_gps_status_no_fix));
                break;

            case 4:
                dialog.setToolbar(new Panel(zone,
                        activity.getResources().getString(R.string.title_gps_status_2d_fix)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_gps_status_2d_fix));
                break;

            case 5:
                dialog.setToolbar(new Panel(zone,
                        activity.getResources().getString(R.string.title_gps_status_3d_fix)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_gps_status_3d_fix));
                break;
        }

        // Create dialog buttons
        GridGroup button_grid = new GridGroup(cellSize);
        ModeToggle secondaryToggle = includes.leftToggle;
        // Close uses the left toggle at cell arguments (0, 1). Location-services uses the right
        // toggle at (1, 2).
        button_grid.addCell(new ActionButton(secondaryToggle, R.id.button_close,
                activity.getResources().getString(R.string.button_close)), 0, 1);
        ModeToggle primaryToggle = includes.rightToggle;
        button_grid.addCell(new ActionButton(primaryToggle,
                R.id.button_location_services,
                activity.getResources().getString(R.string.button_location_services)), 1, 2);
        dialog.setButtonContainer(button_grid);

        // CallbackTask gets 0 here, 1 in the export notice and 2 in the import notice. All three
        // pass this dialog as the second argument.
        dialog.setOnButtonPressListener(new CallbackTask(0, this));
    }




    /**
     * title and baseText come from the caller rather than from resources. Mode 1 yields a
     * start-trial button, and any other value yields a loyalty-upgrade button. callback is passed
     * only to the press listener.
     */
    public MessageDialog(LayoutContext ctx, ComponentRegistry includes, ActivityHost callback, String title, String baseText, int mode) {

        // The raw mode is stored, so show() sees 1 or whatever other value was passed.
        this.mode = mode;

        // Constructor for the free-trial and loyalty-upgrade offer dialogs

        int self = Color.rgb(255, 255, 255);
        int night = Color.rgb(85, 186, 82);
        int day = Color.rgb(60, 130, 58);
        // Same three colours and final argument that LoyaltyDialog uses for its upgrade button, so
        // both offer styles match.
        ModeToggle modeToggle = new ModeToggle(ctx, self, night, day, 1);

        activity = ctx.activity;
        BarSeries zone = includes.rightPanel;
        CellSize cellSize = includes.cellSize;

        // Every value except 1, including 0, takes the default branch, and that raw value is what
        // mode keeps.
        switch (mode) {
            case 1:
                // Create dialog
                dialog = new DialogLayout(ctx, includes.spacing);

                // Add a toolbar with an appropriate title
                Panel panel = new Panel(zone, title);
                // Close icon on the toolbar's right with id R.id.button_cancel. The default branch
                // adds the same icon.
                panel.addRightItem(new IconButton(ctx.activity, includes.speedTracker, R.id.button_cancel, R.drawable.img_close_small, false));

                // The toolbar panel gets its own listener object, built from 17 and this dialog.
                // The default branch uses 16.
                panel.listener = new TypedHolder(17, this);

                dialog.setToolbar(panel);

                // Add text
                dialog.setMessage(baseText);

                // Create remaining dialog buttons
                GridGroup button_grid = new GridGroup(cellSize);
                button_grid.addCell(new ActionButton(modeToggle, R.id.button_free_trial,
                        activity.getResources().getString(R.string.button_start_trial)), 0, 1);
                dialog.setButtonContainer(button_grid);

                // Deal with the user's input
                dialog.setOnButtonPressListener(new v_2(this, callback, 14));
                // The press listener set just above gets this dialog, callback and 14. The default
                // branch passes 13 instead.
                break;
            default:
                // Create dialog
                dialog = new DialogLayout(ctx, includes.spacing);

                // Add a toolbar with an appropriate title
                panel = new Panel(zone, title);
                panel.addRightItem(new IconButton(ctx.activity, includes.speedTracker, R.id.button_cancel, R.drawable.img_close_small, false));

                panel.listener = new TypedHolder(16, this);

                dialog.setToolbar(panel);

                // Add text
                dialog.setMessage(baseText);

                // Create remaining dialog buttons
                button_grid = new GridGroup(cellSize);
                button_grid.addCell(new ActionButton(modeToggle, R.id.button_loyalty_upgrade,
                                activity.getResources().getString(R.string.button_loyalty_upgrade)),
                        0, 1);
                // Unlike case 1, this grid holds R.id.button_loyalty_upgrade with the
                // loyalty-upgrade label. The cell arguments (0, 1) are the same.
                dialog.setButtonContainer(button_grid);

                // Deal with the user's input
                dialog.setOnButtonPressListener(new v_2(this, callback, 13));
                break;

        }
    }

    /**
     * ctx.activity fills the activity field. The separate context argument goes only to the
     * EventDispatcher. mode is fixed at 7, which show() handles in its default branch.
     */
    public MessageDialog(LayoutContext ctx, ComponentRegistry includes, MainActivity context) {
        this.mode = 7;
        // Constructor for a stop-navigation dialog

        // Save context
        activity = ctx.activity;

        // Retrieve our spacing
        SpacingSpec spacing = includes.spacing;

        // Create dialog
        dialog = new DialogLayout(ctx, spacing);
        BarSeries zone = includes.rightPanel;
        CellSize cellSize = includes.cellSize;

        // Add a toolbar with an appropriate title
        dialog.setToolbar(new Panel(zone,
                activity.getResources().getString(R.string.title_stop_navigation)));

        // Add text
        dialog.setMessage(activity.getResources().getString(R.string.msg_stop_navigation));

        // Create dialog buttons
        GridGroup button_grid = new GridGroup(cellSize);
        ModeToggle primaryToggle = includes.rightToggle;
        // Both buttons here use the right toggle: cancel at (0, 1) and stop at (1, 1). The GPS
        // dialog instead mixes the left and right toggles.
        button_grid.addCell(new ActionButton(primaryToggle, R.id.button_cancel,
                        activity.getResources().getString(R.string.button_cancel)),
                0, 1);
        button_grid.addCell(new ActionButton(primaryToggle, R.id.button_stop_navigation,
                activity.getResources().getString(R.string.button_stop)), 1, 1);
        dialog.setButtonContainer(button_grid);

        // Presses go to an EventDispatcher built from 3, this dialog and the MainActivity passed
        // in as context.
        dialog.setOnButtonPressListener(new EventDispatcher(3, this, context));
    }


    /**
     * reserved is never read, and mode alone picks the kind: 5 is the export notice, 6 the import
     * notice, 3 the delete confirmation, and any other value the AGPS-clear confirmation. The raw
     * mode is stored either way.
     */
    public MessageDialog(LayoutContext ctx, ComponentRegistry includes, int mode, int reserved) {

        this.mode = mode;

        switch (mode) {
            case 5:
                // Save context
                activity = ctx.activity;

                // Retrieve our spacing
                SpacingSpec spacing = includes.spacing;

                // Create dialog
                dialog = new DialogLayout(ctx, spacing);
                BarSeries drawZone = includes.rightPanel;
                CellSize cellSize = includes.cellSize;
                // Add a toolbar with an appropriate title
                dialog.setToolbar(new Panel(drawZone,
                        activity.getResources().getString(R.string.title_export_locations)));

                // Context.getString resolves the same string resource as getResources().getString,
                // so the two lookup styles in this constructor are equivalent.
                dialog.setMessage(ctx.activity.getString(R.string.msg_no_locations_to_export));

                // Create dialog buttons
                GridGroup buttons = new GridGroup(cellSize);
                ModeToggle primaryToggle = includes.rightToggle;
                buttons.addCell(new ActionButton(primaryToggle, R.id.button_close,
                                activity.getResources().getString(R.string.button_close)),
                        0, 1);
                dialog.setButtonContainer(buttons);
                // The only button is close, and presses go to a CallbackTask built from 1 and this
                // dialog.
                dialog.setOnButtonPressListener(new CallbackTask(1, this));
                break;

            // Import notice. It has the same structure as case 5, with a different title and
            // message and CallbackTask 2.
            case 6:
                // Save context
                activity = ctx.activity;

                // Retrieve our spacing
                spacing = includes.spacing;

                // Create dialog
                dialog = new DialogLayout(ctx, spacing);

                // cellSize and drawZone were declared in case 5. Switch cases share one scope, so
                // they are only reassigned here before use.
                cellSize = includes.cellSize;
                // Add a toolbar with an appropriate title
                drawZone = includes.rightPanel;
                dialog.setToolbar(new
                        Panel(drawZone, activity.getResources().getString(R.string.title_import_locations)));

                dialog.setMessage(ctx.activity.getString(R.string.msg_no_import_files));

                // Create dialog buttons
                buttons = new GridGroup(cellSize);
                primaryToggle = includes.rightToggle;
                buttons.addCell(new ActionButton(primaryToggle, R.id.button_close,
                                activity.getResources().getString(R.string.button_close)),
                        0, 1);
                dialog.setButtonContainer(buttons);
                dialog.setOnButtonPressListener(new CallbackTask(2, this));
                break;

            // Delete confirmation: cancel on the left toggle, delete on the right. No press
            // listener is set in this branch.
            case 3:
                // Save context
                activity = ctx.activity;

                // Create dialog
                dialog = new DialogLayout(ctx, includes.spacing);
                drawZone = includes.rightPanel;

                // Add a toolbar with an appropriate title
                dialog.setToolbar(new
                        Panel(drawZone, activity.getResources().getString(R.string.title_delete_locations)));

                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_delete_locations));

                // Create dialog buttons
                cellSize = includes.cellSize;
                buttons = new GridGroup(cellSize);
                ModeToggle secondaryToggle = includes.leftToggle;
                buttons.addCell(new ActionButton(secondaryToggle, R.id.button_cancel,
                                activity.getResources().getString(R.string.button_cancel)),
                        0, 1);
                buttons.addCell(new ActionButton(includes.rightToggle, R.id.button_delete,
                        activity.getResources().getString(R.string.button_delete)), 1, 1);
                dialog.setButtonContainer(buttons);
                break;

            // Every mode not matched above, such as 0, 1, 2 or 4, builds the AGPS-clear
            // confirmation. No press listener is set here either.
            default:
                // Save context
                activity = ctx.activity;
                SpacingSpec spacingSpec = includes.spacing;
                // Create dialog
                dialog = new DialogLayout(ctx, spacingSpec);
                BarSeries rightPanel = includes.rightPanel;
                CellSize panelSize = includes.cellSize;
                // Add a toolbar with an appropriate title
                dialog.setToolbar(new
                        Panel(rightPanel, activity.getResources().getString(R.string.title_clear_agps_data)));
                // Add text
                dialog.setMessage(activity.getResources().getString(R.string.msg_clear_agps_data));
                // Create dialog buttons
                GridGroup buttonGrid = new GridGroup(panelSize);
                // Cancel takes the left toggle and clear takes the right toggle, the same pairing
                // as the delete confirmation.
                ModeToggle toggleType = includes.leftToggle;

                buttonGrid.addCell(new ActionButton(toggleType, R.id.button_cancel,
                                activity.getResources().getString(R.string.button_cancel)),
                        0, 1);
                buttonGrid.addCell(new ActionButton(includes.rightToggle,
                                R.id.button_clear,
                                activity.getResources().getString(R.string.button_clear)),
                        1, 1);
                dialog.setButtonContainer(buttonGrid);
                break;
        }
    }

}
