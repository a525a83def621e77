// Stand-in for FirebaseRemoteConfig. There is no server: a fetch brings nothing, so the values in
// force are the in-app defaults that RemoteConfigManager hands to f (from
// R.xml.remote_config_defaults), served by getNumber. A key without a value is refused rather than
// served as 0. a: context; f: the defaults; g: the fetch handler; i: the settings.
package b3;

import android.content.Context;

import org.json.JSONObject;

import app.util.i_2;

public final class b_2 {
    public final Context a;
    public final Defaults f;
    public final c3.g_2 g;
    public final i_2 i;

    public b_2(Context context) {
        this.a = context;
        this.i = new i_2(context.getSharedPreferences("frc_firebase_settings", 0));
        this.f = new Defaults();
        this.g = new c3.g_2(this.i);
    }

    /**
     * Activates the last fetched values. Nothing is ever fetched, so the defaults stay in force.
     */
    public final void a() {
    }

    /**
     * The current settings.
     */
    public final Info b() {
        boolean developerMode;
        synchronized (this.i.b) {
            developerMode = this.i.a.getBoolean("is_developer_mode_enabled", false);
        }
        return new Info(new Settings(developerMode));
    }

    /**
     * The value of key as a number. A key with no value throws IllegalArgumentException, and so
     * does a value that is not a number.
     */
    public final double getNumber(String key) {
        c3.e_2 defaults = this.f.container;
        JSONObject configs = defaults == null ? null : defaults.a;
        if (configs == null || !configs.has(key)) {
            throw new IllegalArgumentException("No remote config value for key " + key);
        }
        String value = configs.optString(key);
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a number.", e);
        }
    }

    /**
     * The in-app defaults.
     */
    public static final class Defaults {
        public volatile c3.e_2 container;

        public void f(c3.e_2 defaults) {
            this.container = defaults;
        }
    }

    public static final class Info {
        public final Settings a;

        Info(Settings settings) {
            this.a = settings;
        }
    }

    /**
     * a: developer mode is on.
     */
    public static final class Settings {
        public final boolean a;

        Settings(boolean developerMode) {
            this.a = developerMode;
        }
    }
}
