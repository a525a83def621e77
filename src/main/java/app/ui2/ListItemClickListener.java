/*
 * Handles taps on rows of the locations list in one of three ways. In navigation-pick mode a tap
 * opens the tapped record through the host activity. While any rows are selected, a tap toggles
 * the tapped row's selection. Otherwise the list position is saved and a details page is pushed
 * for that record.
 */
package app.ui2;

import android.view.View;
import android.widget.AdapterView;

import com.cytera.gpstest.MainActivity;

import org.json.JSONObject;

import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.util.GpsUtils;

public final class ListItemClickListener implements AdapterView.OnItemClickListener {
    public final LocationsView page;

    public ListItemClickListener(LocationsView page) {
        this.page = page;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        LocationsView v = this.page;

        ActivityHost activity;

        if (v.pickNavigation) {
            int recordId = v.records.getItem(position).id;
            activity = v.hostRef;
            ((MainActivity) activity).openSavedLocation(recordId);
        } else {
            int nSelected = v.records.countSelected();
            if (nSelected > 0) {
                /* Selecting an item toggles its selected status */
                v.toggleSelection(position);
            } else {
                /* No items are selected so bring up the view screen */
                v.saveListPosition();
                int recordId = v.records.getItem(position).id;
                activity = v.hostRef;
                MainActivity ui = (MainActivity) activity;
                AppSettings settings = ui.settings;
                // If building the JSON throws, json stays null and the details page is still
                // pushed, just with null data.
                String json = null;

                try {
                    JSONObject data = new JSONObject();
                    data.put("record_number", recordId);
                    // The grid and datum names are worked out at tap time from the user's position
                    // format and datum settings.
                    data.put("grid", GpsUtils.gridName(settings.positionFormat));
                    data.put("datum", GpsUtils.datumName(settings.positionFormat, settings.datum));
                    json = data.toString();
                } catch (Exception ignored) {
                }

                ui.pushPage(new PageEntry("LocationDetailsPage", json));

            }
        }
    }
}
