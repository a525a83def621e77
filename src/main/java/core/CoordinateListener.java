/*
 * Turns one chosen share-list entry into an action for a fixed position. The five free entries
 * format the stored coordinates into text and pass it to MainActivity.shareText. Any other entry
 * first checks the licence: an unlicensed user gets the trial offer instead, and a licensed user
 * gets the address lookup, the exported files or the formatted position. The picker is cleared
 * before any branch runs.
 */
package core;

import android.content.Intent;
import android.net.Uri;

import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import app.dialog.ItemResultListener;
import app.dialog.RadialMenu;
import app.location2.ReverseGeocodeTask;
import app.runtime.AppSettings;
import app.settings.SettingsPicker;
import app.util.GpsUtils;
import menu.AddressLookup;
import menu.MenuActions;

/**
 * The choices of the share list that MainActivity.lookupAddress opens for a position: a geo link,
 * map links, the coordinates, and, for a licensed user, the address, the exported location files
 * and the position in the chosen format.
 */
public final class CoordinateListener implements ItemResultListener {
    public final MainActivity activity;
    public final SettingsPicker picker;
    /**
     * Formatted to six decimal places by each text entry, and passed unchanged to the geocoder and
     * the position formatter.
     */
    public final double latitude;
    public final double longitude;

    public CoordinateListener(MainActivity activity, SettingsPicker picker, double latitude, double longitude) {
        this.activity = activity;
        this.picker = picker;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public void onResult(int index, Object value, String id) {
        // Runs for every entry, including the licence-gated ones that end in the trial offer.
        picker.onCleared();
        // The value must be a String: any other type throws ClassCastException, and null throws
        // NullPointerException at the switch.
        String choice = (String) value;
        switch (choice) {
            case "gps.test":
                // Locale.UK fixes a dot as the decimal separator, so 51.5 and -0.12 give
                // "geo:51.500000,-0.120000" whatever the device locale.
                MainActivity.shareText(activity, String.format(Locale.UK, "geo:%.6f,%.6f", latitude, longitude));
                break;
            case "google.map":
                MainActivity.shareText(activity, String.format(Locale.UK, "https://maps.google.com/?q=%.6f,%.6f", latitude, longitude));
                break;
            case "open.street.map":
                MainActivity.shareText(activity, String.format(Locale.UK, "https://www.openstreetmap.org/?mlat=%.6f&mlon=%.6f", latitude, longitude));
                break;
            case "yandex.map":
                // This link takes longitude before latitude, so the arguments are in the opposite
                // order to the other entries.
                MainActivity.shareText(activity, String.format(Locale.UK, "https://yandex.com/maps/?pt=%.6f,%.6f&z=15", longitude, latitude));
                break;
            case "location":
                MainActivity.shareText(activity, String.format(Locale.UK, "%.6f, %.6f", latitude, longitude));
                break;
            default:
                // The trial offer is keyed by the choice, e.g. "share.address". A licensed choice
                // that matches none of the names below does nothing.
                if (!activity.appContext.isLicensed()) {
                    activity.showTrialOffer("share." + choice);
                } else if ("address".equals(choice)) {
                    // Shown before the lookup starts and handed to the callback together with the
                    // menu actions.
                    RadialMenu progress = new RadialMenu(activity.appContext, activity.theme);
                    progress.show(activity);
                    ReverseGeocodeTask task = new ReverseGeocodeTask(activity, latitude, longitude);
                    task.callback = new AddressLookup(progress, new MenuActions(activity));
                    task.execute();
                } else if ("exported.locations".equals(choice)) {
                    ArrayList<Uri> files = new ArrayList<>();
                    // A missing directory and a null listing both leave the list empty, and the
                    // chooser still opens with no streams.
                    File[] list = activity.appContext.externalFilesDir == null ? null : activity.appContext.externalFilesDir.listFiles();
                    if (list != null) {
                        for (File file : list) {
                            // The suffix test is case-sensitive, so a file named "TRACK.GPX" is
                            // not attached.
                            if (file.getName().endsWith(".gpx") || file.getName().endsWith(".kml")) {
                                files.add(Uri.fromFile(file));
                            }
                        }
                    }
                    Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                    intent.setType("application/octet-stream");
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, files);
                    activity.startActivity(Intent.createChooser(intent, activity.getResources().getString(zh.cytera.gpstesu.R.string.title_share)));
                } else if ("position".equals(choice)) {
                    AppSettings settings = activity.settings;
                    // Format, datum, precision and spacing all come from the current settings, so
                    // the shared text matches how the app shows the position.
                    MainActivity.shareText(activity, GpsUtils.formatPosition(latitude, longitude, settings.positionFormat,
                            settings.datum.code, settings.positionPrecision, settings.positionHasSpacing));
                }
                break;
        }
    }
}
