package core;

import com.cytera.gpstest.MainActivity;

import app.chart.Component;
import app.chart.ComponentListener;
import app.dialog.CancelListener;
import app.dialog.ItemListener;
import app.dialog2.LoyaltyDialog;
import zh.cytera.gpstesu.R;

/**
 * The buttons, close icon and back key of the trial-ended offer: the upgrade button starts the
 * trial-upgrade offer and the purchase; closing ends the trial prompt.
 */
public final class TrialExpiredListener implements ItemListener, CancelListener, ComponentListener {
    public final MainActivity activity;
    public final LoyaltyDialog dialog;

    public TrialExpiredListener(MainActivity activity, LoyaltyDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onButtonClick(int buttonId) {
        if (buttonId == R.id.button_loyalty_upgrade) {
            activity.purchaseState.startOffer(2);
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
        activity.trialManager.resetTrial();
        dialog.closeDialog();
    }
}
