/*
 * Stores a timed offer, its type and its start time, in the default shared preferences. An offer
 * counts as active for 24 hours after startOffer records its start.
 */
package app.location2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class OfferManager
{
	public int offerType;
	public long offerStart;
	public final SharedPreferences prefs;
	public boolean offerActive;

	public OfferManager(Context context)
	{
		this.prefs = PreferenceManager.getDefaultSharedPreferences(context);
		this.offerStart = this.prefs.getLong("offer.start.timestamp", 0L);
		this.offerType = this.prefs.getInt("offer.type", 2);
		// With no stored start the value is 0, so the offer reads as inactive; the type defaults
		// to 2.
		this.offerActive = System.currentTimeMillis()-this.offerStart<= (24*60*60*1000);
	}

	public final void startOffer(int offerType)
	{
		this.offerActive = true;
		this.offerType = offerType;
		this.offerStart = System.currentTimeMillis();
		SharedPreferences.Editor editor = this.prefs.edit();
		editor.putLong("offer.start.timestamp", this.offerStart);
		editor.putInt("offer.type", this.offerType);
		editor.apply();
	}
}
