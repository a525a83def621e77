/*
 * Loads the user settings from the default SharedPreferences into public fields in one pass at
 * construction, using a fixed default for any key with no stored value. Other code reads the
 * fields directly. Only setPurchased, setNavigationTarget and setSpeedUnits also pass the new
 * value and its key on to the preferences, so assigning any other field changes this instance
 * only. Two stored strings become objects: the navigation target becomes a Session and the datum
 * code becomes a Datum. hiddenSatelliteIds turns the constellation switches into a list of type
 * ids.
 */
package app.runtime;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.location.Session;
import app.util.GeometryUtil;

import geodesy.Datum;
import geodesy.Datums;

import java.util.ArrayList;

public final class AppSettings {
    /**
     * The default SharedPreferences for the given Context. Every read in the constructor and every
     * write in the setters goes through this one object.
     */
    public final SharedPreferences preferences;
    public boolean screenKeptOn;
    public boolean statusBarHidden;
    public boolean hudMode;
    public boolean decimalsSmall;
    public boolean geoidApplied;
    public boolean showGpsSatellites;
    public boolean showGlonassSatellites;
    public boolean showGalileoSatellites;
    public boolean showBeidouSatellites;
    public boolean showQzssSatellites;
    public boolean showSbasSatellites;
    public boolean showUnknownSatellites;
    public boolean isPurchased;
    public boolean dayMode;
    public int screenOrientation;
    public String shortPressBehaviour;
    public String longPressBehaviour;
    public String language;
    public String dayTheme;
    public String nightTheme;
    public int accentColourIndex;
    public String displayFont;
    public String accuracyUnits;
    public String distanceUnits;
    public String altitudeUnits;
    public String angleUnits;
    public String northReference;
    public String compassSensor;
    public String headingDevice;
    public String timeFormat;
    public String timerFormat;
    public String dateFormat;
    public String speedUnits;
    public int speedMultiplier;
    public int decimalPlaces;
    public int locationsSortOrder;
    public String startingPage;
    public String positionFormat;
    public int positionPrecision;
    public boolean positionHasSpacing;
    public boolean positionSingleLine;
    public int trialCount;
    /**
     * Null when no target is stored or the stored string is empty. isNavigating tests exactly
     * this, and setNavigationTarget keeps the field and the stored string in step.
     */
    public Session navigationTarget;
    public Datum datum;

    /**
     * The preference keys are the stored contract, and several differ from their field names
     * (screenKeptOn reads is.screen.kept.on). Renaming a key makes existing installs fall back to the
     * default given here.
     */
    public AppSettings(Context context) {
        // Each field is read once here. A preference that other code changes later is not seen by
        // this instance; a new AppSettings must be built to pick it up.
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.screenKeptOn = this.preferences.getBoolean("is.screen.kept.on", false);
        this.statusBarHidden = this.preferences.getBoolean("is.status.bar.hidden", false);
        this.hudMode = this.preferences.getBoolean("is.display.mirrored", false);
        this.decimalsSmall = this.preferences.getBoolean("are.decimals.small", true);
        this.geoidApplied = this.preferences.getBoolean("is.geoid.applied", false);
        this.showGpsSatellites = this.preferences.getBoolean("show.gps.satellites", true);
        this.showGlonassSatellites = this.preferences.getBoolean("show.glonass.satellites", true);
        this.showGalileoSatellites = this.preferences.getBoolean("show.galileo.satellites", true);
        this.showBeidouSatellites = this.preferences.getBoolean("show.beidou.satellites", true);
        this.showQzssSatellites = this.preferences.getBoolean("show.qzss.satellites", true);
        this.showSbasSatellites = this.preferences.getBoolean("show.sbas.satellites", true);
        this.showUnknownSatellites = this.preferences.getBoolean("show.unknown.satellites", true);
        this.isPurchased = this.preferences.getBoolean("is.purchased", false);
        this.dayMode = this.preferences.getBoolean("is.day", true);
        this.screenOrientation = this.preferences.getInt("screen.orientation", -1);
        this.shortPressBehaviour = this.preferences.getString("short.press.behaviour", "settings");
        this.longPressBehaviour = this.preferences.getString("long.press.behaviour", "fullscreen");
        this.language = this.preferences.getString("language", "");
        this.dayTheme = this.preferences.getString("day.theme", "com.cytera.look.and.feel.classic.day.classic");
        this.nightTheme = this.preferences.getString("night.theme", "com.cytera.look.and.feel.classic.night.red");
        this.accentColourIndex = this.preferences.getInt("accent.colour.index", 4);
        this.displayFont = this.preferences.getString("display.font", "com.cytera.font.ascii.bold");
        this.accuracyUnits = this.preferences.getString("accuracy.units", "metric");
        this.distanceUnits = this.preferences.getString("distance.units", "metric");
        this.altitudeUnits = this.preferences.getString("altitude.units", "metric");
        this.angleUnits = this.preferences.getString("angle.units", "degrees");
        this.northReference = this.preferences.getString("north.reference", "magnetic");
        this.compassSensor = this.preferences.getString("compass.sensor", "auto");
        this.headingDevice = this.preferences.getString("heading.device", "auto");
        this.timeFormat = this.preferences.getString("time.format", "hh.mm.ss.24");
        this.timerFormat = this.preferences.getString("timer.format", "hh.mm.ss");
        this.dateFormat = this.preferences.getString("date.format", "dd.mm.yy");
        this.speedUnits = this.preferences.getString("speed.units", "metric");
        this.speedMultiplier = this.preferences.getInt("speed.multiplier", 15);
        this.decimalPlaces = this.preferences.getInt("decimal.places", 0);
        this.locationsSortOrder = this.preferences.getInt("locations.sort.order", 0);
        this.startingPage = this.preferences.getString("starting.page", "SnrPage");
        this.positionFormat = this.preferences.getString("position.format", "dd.mm.ss");
        this.positionPrecision = this.preferences.getInt("position.precision", 5);
        this.positionHasSpacing = this.preferences.getBoolean("position.has.spacing", true);
        this.positionSingleLine = this.preferences.getBoolean("is.position.single.line", false);
        this.trialCount = this.preferences.getInt("trial.count", 0);
        // An empty value means no target. A missing key also reads as empty, and
        // setNavigationTarget writes the same empty value for null, so null survives a save and
        // reload.
        String target = this.preferences.getString("navigation.target", "");
        if (TextUtils.isEmpty(target)) {
            this.navigationTarget = null;
        } else {
            // The string passed here is whatever Session.toString() produced when
            // setNavigationTarget saved the target.
            this.navigationTarget = new Session(target);
        }

        // The datum is stored by its code; WGS84 is used when none has been saved.
        this.datum = Datums.findDatum(this.preferences.getString("datum", "WGS84"));
    }

    /**
     * True whenever a Session is held, whether it was loaded at construction or given to
     * setNavigationTarget.
     */
    public final boolean isNavigating() {
        return this.navigationTarget != null;
    }

    // Collects GnssStatus constellation type ids according to the visibility settings.
    public final ArrayList hiddenSatelliteIds() {
        // Holds boxed Integer ids, one for each constellation whose switch is off, in the fixed
        // order GPS, GLONASS, Galileo, BeiDou, QZSS, SBAS, unknown. The values follow
        // android.location.GnssStatus (GPS 1, SBAS 2, GLONASS 3, QZSS 4, BeiDou 5, Galileo 6,
        // unknown 0). For example, with only GLONASS and SBAS hidden the result is [3, 2]. When
        // every switch is on the list is empty.
        ArrayList list = new ArrayList();
        if (!this.showGpsSatellites) {
            list.add(1);
        }

        if (!this.showGlonassSatellites) {
            list.add(3);
        }

        if (!this.showGalileoSatellites) {
            list.add(6);
        }

        if (!this.showBeidouSatellites) {
            list.add(5);
        }

        if (!this.showQzssSatellites) {
            list.add(4);
        }

        if (!this.showSbasSatellites) {
            list.add(2);
        }

        if (!this.showUnknownSatellites) {
            list.add(0);
        }

        return list;
    }

    /**
     * Sets the field first, then hands GeometryUtil.putBoolean this instance's preferences and the
     * same "is.purchased" key the constructor reads.
     */
    public final void setPurchased(boolean purchased) {
        this.isPurchased = purchased;
        GeometryUtil.putBoolean(this.preferences, "is.purchased", purchased);
    }

    /**
     * A null target is written as an empty string, which the constructor turns back into null.
     * Otherwise the Session's toString() form is stored.
     */
    public final void setNavigationTarget(Session target) {
        this.navigationTarget = target;
        SharedPreferences.Editor editor = this.preferences.edit();
        if (target == null) {
            editor.putString("navigation.target", "");
        } else {
            editor.putString("navigation.target", target.toString());
        }
        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Readers of the same SharedPreferences see the new target immediately, and this call does
        // not block on disk.
        editor.apply();
    }

    /**
     * Uses the same pattern as setPurchased for "speed.units". Any string is accepted and stored
     * as given.
     */
    public final void setSpeedUnits(String units) {
        this.speedUnits = units;
        GeometryUtil.putString(this.preferences, "speed.units", units);
    }
}
