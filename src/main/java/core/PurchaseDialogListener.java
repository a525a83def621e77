/*
 * Dismisses the dialog before acting, so every button closes it. Only the Clear button goes on: it
 * asks the GPS provider to delete its aiding data, clears the app's own GPS state and, when
 * updateAfter was set at construction, requests fresh AGPS data.
 */
package core;

import android.content.Context;
import android.location.LocationManager;

import com.cytera.gpstest.MainActivity;

import app.dialog.ItemListener;
import app.dialog2.MessageDialog;
import zh.cytera.gpstesu.R;

/**
 * Answers the clear-AGPS confirmation: Clear deletes the aiding data and, when asked for, requests
 * new data; every button closes the dialog.
 */
public final class PurchaseDialogListener implements ItemListener {
    public final MainActivity activity;
    public final MessageDialog dialog;
    public final boolean updateAfter;

    public PurchaseDialogListener(MainActivity activity, MessageDialog dialog, boolean updateAfter) {
        this.activity = activity;
        this.dialog = dialog;
        this.updateAfter = updateAfter;
    }

    @Override
    public void onButtonClick(int buttonId) {
        dialog.dialog.dismiss();
        if (buttonId == R.id.button_clear) {
            LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            // If no location service is returned, the provider command is skipped, but the
            // app-side clear still runs.
            if (manager != null) {
                manager.sendExtraCommand("gps", "delete_aiding_data", null);
            }
            activity.clearGpsData();
            if (updateAfter) {
                activity.requestAgpsUpdate();
            }
        }
    }
}
