package core;

import com.cytera.gpstest.MainActivity;

import app.chart.Component;
import app.chart.ComponentListener;
import app.dialog.CancelListener;
import app.dialog.ItemListener;
import app.dialog2.LoyaltyDialog;
import zh.cytera.gpstesu.R;

/**
 * The buttons, close icon and back key of the loyalty offer: the upgrade button starts the loyalty
 * offer and the purchase; closing starts the usage count afresh.
 */
public final class LoyaltyListener implements ItemListener, CancelListener, ComponentListener {
    public final MainActivity activity;
    public final LoyaltyDialog dialog;

    public LoyaltyListener(MainActivity activity, LoyaltyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(int buttonId) {
        if (buttonId == R.id.button_loyalty_upgrade) {
            activity.purchaseState.startOffer(1);
            activity.launchPurchaseFlow();
        } else {
            onCancel();
        }
    }

    @Override
    public void onComponentClick(Component component) {
        onCancel();
    }

    @Override
    public void onCancel() {
        activity.usageTracker.resetUsage(activity);
        dialog.closeDialog();
    }
}
