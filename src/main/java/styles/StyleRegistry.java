/*
 * Holds an AnalyticsApi provider and an empty untyped HashMap cache; the Context argument is not
 * stored.
 */
package styles;

import android.content.Context;

import java.util.HashMap;

import measurement.AnalyticsApi;

public final class StyleRegistry {

	public final AnalyticsApi provider;
	public final HashMap cache = new HashMap();
	
	public StyleRegistry(Context context, AnalyticsApi provider) {
		this.provider = provider;
	}
}
