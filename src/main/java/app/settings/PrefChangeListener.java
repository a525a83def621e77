/*
 * Applies the result of a single-choice settings picker, with kind choosing the setting: 0
 * accuracy units, 1 timer format, 2 time format, 3 date format, and any other value distance
 * units. Each result updates the AppSettings field reached through host, stores the same string
 * under its preference key and then schedules a redraw of MainActivity. The Save button only
 * schedules another redraw.
 */
package app.settings;

import androidx.emoji2.text.x_2;

import app.dialog.ItemListener;
import app.dialog.ItemResultListener;
import app.runtime.AppSettings;
import app.util.GeometryUtil;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class PrefChangeListener implements ItemResultListener, ItemListener {
    public final int kind;
    public final x_2 host;

    public PrefChangeListener(x_2 host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onResult(int index, Object item, String value) {
        // The chosen item must be a String; index and value are not used.
        switch (kind) {
            case 0:
                AppSettings prefs = (AppSettings) host.d;
                prefs.accuracyUnits = (String) item;
                // The key is accuracy.units, the same key SettingsSaveListener writes for this
                // setting.
                GeometryUtil.putString(((AppSettings) host.d).preferences, "accuracy.units", prefs.accuracyUnits);
                ((MainActivity) host.c).scheduleRedraw();
                break;
            case 1:
                prefs = (AppSettings) host.d;
                prefs.timerFormat = (String) item;
                GeometryUtil.putString(((AppSettings) host.d).preferences, "timer.format", prefs.timerFormat);
                ((MainActivity) host.c).scheduleRedraw();
                break;
            case 2:
                prefs = (AppSettings) host.d;
                prefs.timeFormat = (String) item;
                GeometryUtil.putString(((AppSettings) host.d).preferences, "time.format", prefs.timeFormat);
                ((MainActivity) host.c).scheduleRedraw();
                break;
            case 3:
                prefs = (AppSettings) host.d;
                prefs.dateFormat = (String) item;
                GeometryUtil.putString(((AppSettings) host.d).preferences, "date.format", prefs.dateFormat);
                ((MainActivity) host.c).scheduleRedraw();
                break;
            // Kind 4 and any unknown kind land here.
            default:
                prefs = (AppSettings) host.d;
                prefs.distanceUnits = (String) item;
                GeometryUtil.putString(((AppSettings) host.d).preferences, "distance.units", prefs.distanceUnits);
                ((MainActivity) host.c).scheduleRedraw();
                break;
        }
    }

    @Override
    public final void onButtonClick(int buttonId) {
        // Other buttons do nothing here.
        if (buttonId == R.id.button_save) {
            ((MainActivity) host.c).scheduleRedraw();
        }
    }
}
