/*
 * Lazily creates one shared instance that sets up a remote configuration object, stores fetch
 * settings, loads default key/value pairs from a bundled XML resource and starts a fetch.
 * getInstance2 builds and initializes the instance under a class lock before publishing it.
 * Parsing and JSON errors in the defaults are only logged, so setup continues with whatever
 * entries were read; any other failure is rethrown unchecked.
 */
package app.location2;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import app.util.i_2;

import app.ui.AttributeHelper;

import java.io.IOException;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import zh.cytera.gpstesu.R;

public final class RemoteConfigManager implements Serializable
{
	/**
	 * Volatile so that the unlocked read in getInstance2 sees a fully initialized instance.
	 */
	public static volatile RemoteConfigManager instance;
	public b3.b_2 config;

	public RemoteConfigManager()
	{
		// Inside getInstance2 the field is still null when this runs, so the check only rejects
		// construction after an instance exists.
		if(instance != null)
		{
			throw new RuntimeException("Use the getInstance() method to get the single instance of this class.");
		}
	}

	public static RemoteConfigManager getInstance2()
	{
		if(instance == null)
		{
			synchronized(RemoteConfigManager.class)
			{
				if(instance == null)
				{
					RemoteConfigManager created = new RemoteConfigManager();
					created.initialize();
					// The instance is published only after initialize returns, so no thread sees a
					// half-set config. If initialize throws, instance stays null and a later call
					// tries again.
					instance = created;
				}
			}
		}
		return instance;
	}

	public final void initialize()
	{
		try
		{
			i2.f_2 firebaseApp = i2.f_2.b();
			firebaseApp.a();
			this.config = ((b3.h_2)firebaseApp.d.a(b3.h_2.class)).c();
			long minimumFetchInterval = c3.g_2.j;
			i_2 settings = this.config.i;
			synchronized(settings.b)
			{
				settings.a.edit().putBoolean("is_developer_mode_enabled", true).putLong("fetch_timeout_in_seconds", 60L)
						.putLong("minimum_fetch_interval_in_seconds", minimumFetchInterval).apply();
			}
			b3.b_2 remoteConfig = this.config;
			Context context = remoteConfig.a;
			HashMap<String, String> defaults = new HashMap<>();
			// Read the default key/value entries from the bundled XML resource
			try
			{
				Resources resources = context.getResources();
				if(resources == null)
				{
					Log.e("FirebaseRemoteConfig",
							"Could not find the resources of the current context while trying to set defaults from an XML.");
				}
				else
				{
					XmlPullParser parser = resources.getXml(R.xml.remote_config_defaults);
					int eventType = parser.getEventType();
					String tagName = null;
					String key = null;
					String value = null;
					// Text is stored as the key or the value while tagName names the open tag. At
					// an entry's end tag the pair is added only if both were seen, and then both
					// are cleared. Every end tag resets tagName, so whitespace text between tags
					// is ignored.
					while(eventType != XmlPullParser.END_DOCUMENT)
					{
						if(eventType == XmlPullParser.START_TAG)
						{
							tagName = parser.getName();
						}
						else if(eventType == XmlPullParser.END_TAG)
						{
							if(parser.getName().equals("entry"))
							{
								if(key != null && value != null)
								{
									defaults.put(key, value);
								}
								else
								{
									Log.w("FirebaseRemoteConfig",
											"An entry in the defaults XML has an invalid key and/or value tag.");
								}
								key = null;
								value = null;
							}
							tagName = null;
						}
						else if(eventType == XmlPullParser.TEXT && tagName != null)
						{
							switch(tagName)
							{
								case "key":
									key = parser.getText();
									break;
								case "value":
									value = parser.getText();
									break;
								default:
									Log.w("FirebaseRemoteConfig",
											"Encountered an unexpected tag while parsing the defaults XML.");
									break;
							}
						}
						eventType = parser.next();
					}
				}
			}
			catch(XmlPullParserException | IOException ex)
			{
				Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", ex);
			}
			try
			{
				Date defaultsFetchTime = c3.e_2.e;
				AttributeHelper builder = new AttributeHelper(15);
				builder.value = new JSONObject(defaults);
				// The collected defaults, which may be empty, become a JSON object that is handed
				// to remoteConfig.f.
				c3.e_2 container = new c3.e_2((JSONObject)builder.value, (Date)builder.source, (JSONArray)builder.extra);
				remoteConfig.f.f(container);
			}
			catch(JSONException ex)
			{
				Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", ex);
			}
			this.config.a();
			// The true branch fetches with an interval of 0. The other branch reads the stored
			// minimum_fetch_interval_in_seconds and falls back to c3.g_2.j.
			if(this.config.b().a.a)
			{
				this.config.g.a(0L).i(b3.a_2.a);
			}
			else
			{
				c3.g_2 fetchHandler = this.config.g;
				i_2 fetchSettings = fetchHandler.h;
				long defaultInterval = c3.g_2.j;
				fetchHandler.a(fetchSettings.a.getLong("minimum_fetch_interval_in_seconds", defaultInterval)).i(a3.b_2.b);
			}
		}
		catch(Throwable th)
		{
			// The generic cast in rethrow lets checked exceptions escape unchanged, because the
			// compiler infers an unchecked type. Writing throw here marks the path as ending.
			throw rethrow(th);
		}
	}

	// Rethrows any throwable without declaring checked exceptions
	private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
		throw (T) th;
	}
}
