// Stand-in for the measurement SDK's preferences: b checks the state, getPreferences gives them,
// w is the stored "app backgrounded" flag.
package app.bridge;

import android.content.SharedPreferences;

public final class MeasurementPreferences {
    public final Flag w;
    private final SharedPreferences preferences;

    public MeasurementPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
        this.w = new Flag(preferences, "app_backgrounded");
    }

    public final void b() {
    }

    public final SharedPreferences getPreferences() {
        return preferences;
    }

    public static final class Flag {
        private final SharedPreferences preferences;
        private final String key;

        Flag(SharedPreferences preferences, String key) {
            this.preferences = preferences;
            this.key = key;
        }

        public void a(boolean value) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }
}
