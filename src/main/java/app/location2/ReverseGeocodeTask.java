/*
 * Looks up a street address for a latitude and longitude on a background thread and hands the
 * result to an AddressLookup callback. doInBackground fills the address list. Then onPostExecute,
 * on the main thread, hides the callback's menu and either shares the first address as text or
 * shows a no-address message for 5000 ms.
 */
package app.location2;

import android.location.Address;
import android.location.Geocoder;
import android.os.AsyncTask;

import com.cytera.gpstest.MainActivity;

import menu.AddressLookup;
import menu.MenuActions;

import app.dialog.RadialMenu;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zh.cytera.gpstesu.R;

public final class ReverseGeocodeTask extends AsyncTask<Void, Void, Void>
{
	public final Geocoder geocoder;
	public final double latitude;
	public final double longitude;
	public ArrayList<String> addresses = new ArrayList<>();
	public AddressLookup callback;

	public ReverseGeocodeTask(MainActivity activity, double lat, double lng)
	{
		this.geocoder = new Geocoder(activity, Locale.getDefault());
		this.latitude = lat;
		this.longitude = lng;
	}

	@Override
	public Void doInBackground(Void... args)
	{
		try
		{
			// Up to 10 results are requested, but only the first is used, and its address lines
			// are joined with no separator.
			List<Address> addresses = this.geocoder.getFromLocation(this.latitude, this.longitude, 10);
			if(addresses != null && !addresses.isEmpty())
			{
				Address address = addresses.get(0);
				StringBuilder buf = new StringBuilder();
				for(int i = 0; i<=address.getMaxAddressLineIndex(); i++)
				{
					String line = address.getAddressLine(i);
					buf.append(line);
				}
				this.addresses.add(buf.toString());
			}
		} catch(Exception ignored){}
		return null;
	}

	@Override
	public void onPostExecute(Void v)
	{
		super.onPostExecute(v);
		AddressLookup callback = this.callback;
		// With no callback set, the result is dropped.
		if(callback!=null)
		{
			ArrayList<String> addresses = this.addresses;
			((RadialMenu)callback.menu).hide();
			if(addresses.isEmpty())
			{
				MainActivity activity = ((MenuActions)callback.handler).activity;
				activity.showMessage(activity.getResources().getString(R.string.msg_no_address), 5000);
			}
			else
			{
				MainActivity.shareText(((MenuActions)callback.handler).activity, addresses.get(0));
			}
		}
	}

	@Override
	public void onPreExecute()
	{
		this.addresses = new ArrayList<>();
	}
}
