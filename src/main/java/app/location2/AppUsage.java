/*
 * Tracks how often and how long the app has been used, from a launch counter and an install
 * timestamp kept in the default shared preferences. The constructor reads both values once to work
 * out this run's count and the days since install. resetUsage sets the counter to zero, restarts
 * the install clock at the current time and writes both values back.
 */
package app.location2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.cytera.gpstest.MainActivity;

public final class AppUsage
{
    public final int firstPromptCount;

    public final int promptCount;
    public int usageCount;
    public long installTimestamp;
    public float daysSinceInstall;

    public AppUsage(Context context, int firstUsagePrompt, int allUsagePrompt) {
        this.firstPromptCount = firstUsagePrompt;
        this.promptCount = allUsagePrompt;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // Adds one to the stored count for the current run, so a first launch with nothing stored
        // gives 1.
        this.usageCount = prefs.getInt("property_app_usage_count", 0) + 1;
        // With no stored timestamp the current time is used, so daysSinceInstall starts near zero.
        this.installTimestamp = prefs.getLong("property_install_timestamp", System.currentTimeMillis());
        // milliseconds per day
        this.daysSinceInstall = (System.currentTimeMillis() - this.installTimestamp) / 8.64E07F;
    }

    public final void resetUsage(MainActivity activity)
    {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        this.usageCount = 0;
        this.daysSinceInstall = 0.0F;
        this.installTimestamp = System.currentTimeMillis();
        editor.putInt("property_app_usage_count", this.usageCount);
        editor.putLong("property_install_timestamp", this.installTimestamp);
        editor.apply();
    }
}
