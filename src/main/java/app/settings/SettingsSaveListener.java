/*
 * Saves the preferences screen when its Save button is pressed: each control's value is copied
 * into an AppSettings field and written to SharedPreferences under its key, with one editor and
 * apply per setting. Some settings are saved only under conditions: HUD mirroring when licensed,
 * the accent colour in day mode and position details for listed formats. Afterwards the chosen
 * language is compared with mainActivityTag, giving either an in-place restart of sensors, display
 * settings and theme on MainActivity, or an activity recreate. The screen is dismissed after any
 * button.
 */
package app.settings;

import android.content.SharedPreferences;

import app.config.LayoutContext;
import app.dialog.CellData;
import app.dialog.ItemListener;
import app.dialog.ListDialogView;
import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.util.GeometryUtil;

import com.cytera.gpstest.MainActivity;

import geodesy.Datums;

import java.util.List;

import zh.cytera.gpstesu.R;

public final class SettingsSaveListener implements ItemListener {
    /**
     * Supplies the screen being saved and, through its host field, the LayoutContext used for the
     * licence check and the recreate.
     */
    public final PreferencesPage state;
    public final AppSettings prefs;
    /**
     * Its dialog's item list is searched to turn the chosen accent colour into a list index.
     */
    public final LayoutPicker host;
    /**
     * Compared with the chosen language; equality selects the in-place refresh instead of
     * recreating the activity.
     */
    public final String mainActivityTag;
    /**
     * Cast to MainActivity on the in-place path, so it must be one there.
     */
    public final ActivityHost activity;

    public SettingsSaveListener(PreferencesPage state, AppSettings prefs,
                                LayoutPicker host, String mainActivityTag, ActivityHost activity) {
        this.state = state;
        this.prefs = prefs;
        this.host = host;
        this.mainActivityTag = mainActivityTag;
        this.activity = activity;
    }

    @Override
    public final void onButtonClick(int buttonId) {
        ListDialogView screen = state.screen;
        // Only Save writes anything; every other button falls through to the dismiss at the end.
        if (buttonId == R.id.button_save) {
            // Each cast assumes the screen item holds that type; a different type throws
            // ClassCastException and stops the save partway, with earlier settings already
            // written.
            prefs.screenKeptOn = (Boolean) screen.findItem("keep.screen.on").value();
            SharedPreferences sharedPreferences = prefs.preferences;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // Stored keys do not always match screen item names: keep.screen.on is saved as
            // is.screen.kept.on and hide.status.bar as is.status.bar.hidden.
            editor.putBoolean("is.screen.kept.on", prefs.screenKeptOn);
            editor.apply();

            // The assignment inside the argument sets the field before the same value is stored.
            GeometryUtil.putBoolean(sharedPreferences, "is.status.bar.hidden", prefs.statusBarHidden = (Boolean) screen.findItem("hide.status.bar").value());
            LayoutContext builder = state.host;
            // When unlicensed, HUD mode keeps its previous field and stored value.
            if (builder.isLicensed()) {
                GeometryUtil.putBoolean(sharedPreferences, "is.display.mirrored", prefs.hudMode = (Boolean) screen.findItem("hud.mode").value());
            }

            prefs.language = (String) screen.findItem("language").value();
            // Each setting opens a fresh editor; apply() writes asynchronously, so the method does
            // not wait on storage.
            editor = sharedPreferences.edit();
            editor.putString("language", prefs.language);
            editor.apply();

            prefs.screenOrientation = (Integer) screen.findItem("screen.orientation").value();
            editor = sharedPreferences.edit();
            editor.putInt("screen.orientation", prefs.screenOrientation);
            editor.apply();

            prefs.shortPressBehaviour = (String) screen.findItem("short.press.behaviour").value();
            editor = sharedPreferences.edit();
            editor.putString("short.press.behaviour", prefs.shortPressBehaviour);
            editor.apply();

            prefs.longPressBehaviour = (String) screen.findItem("long.press.behaviour").value();
            editor = sharedPreferences.edit();
            editor.putString("long.press.behaviour", prefs.longPressBehaviour);
            editor.apply();

            prefs.dayTheme = (String) screen.findItem("day.theme").value();
            editor = sharedPreferences.edit();
            editor.putString("day.theme", prefs.dayTheme);
            editor.apply();

            GeometryUtil.putString(sharedPreferences, "night.theme", prefs.nightTheme = (String) screen.findItem("night.theme").value());

            // Day mode is tested on prefs as loaded, not on a screen item; in night mode the
            // accent colour is neither read nor saved.
            if (prefs.dayMode) {
                int themeColour = (Integer) screen.findItem("accent.colour.index").value();
                List<CellData> themeItems = host.dialog.getDialogItems();
                // Index of the chosen colour in the list, or 0 if it is not listed.
                int index = 0;
                // Values are unboxed before ==, so numbers are compared, not Integer objects. With
                // list values 10, 20, 30 and a chosen 30 the index is 2; a chosen 40 gives 0, the
                // first entry.
                for (int i = 0; i < themeItems.size(); ++i) {
                    if ((Integer) themeItems.get(i).value() == themeColour) {
                        index = i;
                        break;
                    }
                }
                prefs.accentColourIndex = index;
                editor = sharedPreferences.edit();
                // The index, not the colour value, is persisted.
                editor.putInt("accent.colour.index", prefs.accentColourIndex);
                editor.apply();
            }

            prefs.displayFont = (String) screen.findItem("display.font").value();
            editor = sharedPreferences.edit();
            editor.putString("display.font", prefs.displayFont);
            editor.apply();

            prefs.accuracyUnits = (String) screen.findItem("accuracy.units").value();
            editor = sharedPreferences.edit();
            editor.putString("accuracy.units", prefs.accuracyUnits);
            editor.apply();

            prefs.distanceUnits = (String) screen.findItem("distance.units").value();
            editor = sharedPreferences.edit();
            editor.putString("distance.units", prefs.distanceUnits);
            editor.apply();

            // The use.geoid item is saved as is.geoid.applied.
            prefs.geoidApplied = (Boolean) screen.findItem("use.geoid").value();
            editor = sharedPreferences.edit();
            editor.putBoolean("is.geoid.applied", prefs.geoidApplied);
            editor.apply();

            prefs.altitudeUnits = (String) screen.findItem("altitude.units").value();
            editor = sharedPreferences.edit();
            editor.putString("altitude.units", prefs.altitudeUnits);
            editor.apply();

            prefs.headingDevice = (String) screen.findItem("heading.device").value();
            editor = sharedPreferences.edit();
            editor.putString("heading.device", prefs.headingDevice);
            editor.apply();

            prefs.compassSensor = (String) screen.findItem("compass.sensor").value();
            editor = sharedPreferences.edit();
            editor.putString("compass.sensor", prefs.compassSensor);
            editor.apply();

            prefs.northReference = (String) screen.findItem("north.reference").value();
            editor = sharedPreferences.edit();
            editor.putString("north.reference", prefs.northReference);
            editor.apply();

            // Read from angular.units but stored as angle.units.
            prefs.angleUnits = (String) screen.findItem("angular.units").value();
            editor = sharedPreferences.edit();
            editor.putString("angle.units", prefs.angleUnits);
            editor.apply();

            prefs.timeFormat = (String) screen.findItem("time.format").value();
            editor = sharedPreferences.edit();
            editor.putString("time.format", prefs.timeFormat);
            editor.apply();

            prefs.dateFormat = (String) screen.findItem("date.format").value();
            editor = sharedPreferences.edit();
            editor.putString("date.format", prefs.dateFormat);
            editor.apply();

            prefs.timerFormat = (String) screen.findItem("timer.format").value();
            editor = sharedPreferences.edit();
            editor.putString("timer.format", prefs.timerFormat);
            editor.apply();

            // The show.decimals switch becomes 1 or 0 decimal places, stored as an int.
            prefs.decimalPlaces = (Boolean) screen.findItem("show.decimals").value() ? 1 : 0;
            editor = sharedPreferences.edit();
            editor.putInt("decimal.places", prefs.decimalPlaces);
            editor.apply();

            prefs.decimalsSmall = (Boolean) screen.findItem("small.decimals").value();
            editor = sharedPreferences.edit();
            editor.putBoolean("are.decimals.small", prefs.decimalsSmall);
            editor.apply();

            // Speed units go through setSpeedUnits with no editor call here; only
            // speedometer.limit is written, as speed.multiplier.
            prefs.setSpeedUnits((String) screen.findItem("speed.units").value());
            prefs.speedMultiplier = (Integer) screen.findItem("speedometer.limit").value();
            editor = sharedPreferences.edit();
            editor.putInt("speed.multiplier", prefs.speedMultiplier);
            editor.apply();

            prefs.positionFormat = (String) screen.findItem("position.format").value();
            editor = sharedPreferences.edit();
            editor.putString("position.format", prefs.positionFormat);
            editor.apply();
            // Datum, precision, spacing and single-line layout are saved only for the listed
            // formats, and any other format leaves them as stored. The datum is persisted by code,
            // and the in-memory field holds Datums.findDatum of that same string.
            switch (prefs.positionFormat) {
                case "dd.mm.mm":
                case "dd.mm.ss":
                case "dddddd":
                case "osgb.grid":
                case "utm":
                case "mgrs":
                case "usng":
                case "osni.grid":
                    String datum = (String) screen.findItem("datum").value();
                    editor = sharedPreferences.edit();
                    editor.putString("datum", datum);
                    editor.apply();
                    prefs.datum = Datums.findDatum(datum);
                    prefs.positionPrecision = (Integer) screen.findItem("position.precision").value();
                    editor = sharedPreferences.edit();
                    editor.putInt("position.precision", prefs.positionPrecision);
                    editor.apply();
                    prefs.positionHasSpacing = (Boolean) screen.findItem("position.spacing").value();
                    editor = sharedPreferences.edit();
                    editor.putBoolean("position.has.spacing", prefs.positionHasSpacing);
                    editor.apply();
                    // The field is set inside the argument, then stored as
                    // is.position.single.line.
                    GeometryUtil.putBoolean(sharedPreferences, "is.position.single.line", prefs.positionSingleLine = (Boolean) screen.findItem("position.single.line").value());
                    break;
                default:
                    break;
            }

            // Read again from the screen; it is the same value saved as prefs.language above.
            Object language = screen.findItem("language").value();
            // mainActivityTag is the receiver, so a null language value compares unequal and leads
            // to recreate.
            if (mainActivityTag.equals(language)) {
                MainActivity main = (MainActivity) this.activity;
                // Sensors are stopped before restarting with the newly saved compass sensor.
                main.gpsHolder.stopSensors();
                main.gpsHolder.startSensors(main, main.settings.compassSensor);
                main.applyDisplaySettings();
                // The theme reloaded is the day or night one just saved, chosen by the current
                // dayMode.
                if (main.settings.dayMode) {
                    main.reloadConfig(main.settings.dayTheme);
                } else {
                    main.reloadConfig(main.settings.nightTheme);
                }
            } else {
                // Recreates through the LayoutContext from state.host rather than through the
                // activity field.
                builder.activity.recreate();
            }
        }
        // Runs for every button, after the save when there was one.
        screen.dismiss();
    }
}
