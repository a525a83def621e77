/*
 * Keeps a trial's started flag and start time in the default shared preferences, with the trial
 * length in milliseconds fixed from an hour count at construction. startTrial records the current
 * time, and resetTrial clears only the flag, leaving the stored start time.
 */
package app.location2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class TrialManager
{
	public boolean started;
	public final long trialLength;
	public long startTimestamp;
	public final SharedPreferences prefs;

	public TrialManager(Context context, int hours)
	{
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.started = this.prefs.getBoolean("trial.started", false);
		this.startTimestamp = this.prefs.getLong("trial.start.timestamp", 0L);
		// The long literals make the whole product long, so 24 hours gives 86400000 with no int
		// overflow.
		this.trialLength = hours*60L*60L*1000L;
	}

	public final void startTrial()
	{
		// The trial runs from now for trialLength; both values are stored for the next launch.
		this.started = true;
		this.startTimestamp = System.currentTimeMillis();
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("trial.started", this.started);
		editor.putLong("trial.start.timestamp", this.startTimestamp);
		editor.apply();
	}

	public final void resetTrial()
	{
		this.started = false;
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putBoolean("trial.started", this.started);
		editor.apply();
	}
}
