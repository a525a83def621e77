package app.ui2;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import com.cytera.gpstest.MainActivity;

import java.util.Locale;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.config.LayoutContext;
import app.handler.DispatchRunnable;
import app.runtime.ActivityHost;
import app.util.GpsUtils;
import dbf.DbfFile;
import menu2.MenuItemListener;

import zh.cytera.gpstesu.R;

/**
 * Handles user interactions for the location detail page, including toolbar button
 * clicks and the options menu.
 */
public final class LocationActionHandler
        implements ComponentListener, MenuItemListener
{
    public final LocationDetailsView view;

    /**
     * Creates an action handler bound to the given location detail view.
     *
     * @param view the owning view that holds the location data
     */
    public LocationActionHandler(LocationDetailsView view)
    {
        this.view = view;
    }

    /**
     * Called when a toolbar button is tapped.
     *
     * @param button the button component that was tapped
     */
    @Override
    public final void onComponentClick(Component button)
    {
        // The toolbar's item height, added to the view's top, anchors the popup menu.
        float listenerTop = view.getTop() + view.toolbar.itemHeight();
        int id = ((BaseComponent)button).id;
        ActivityHost activity = view.activity;
        LayoutContext context = view.host;

        if (id == R.id.button_back)
        {
            ((MainActivity)activity).showTopPage();
        }
        else if (id == R.id.button_menu)
        {
            view.popupMenu.showAt(context.activity, view.getRight(), listenerTop,
                    view.getWidth(), view.getHeight());
        }
        else
        {
            int rn = view.recordNumber;

            if (id == R.id.button_edit)
            {
                // -1 means the location has no saved record, so there is nothing to edit.
                if (rn != -1)
                {
                    String pageName = view.getContext().getString(R.string.title_edit_location);
                    String message = GpsUtils.locationToJson(pageName, context, rn);
                    PageEntry page = new PageEntry("EditLocationPage", message);
                    ((MainActivity)activity).pushPage(page);
                }
            }
            else if (id == R.id.button_share)
            {
                double latitude = view.location.latitude;
                double longitude = view.location.longitude;
                ((MainActivity)activity).lookupAddress(latitude, longitude);
            }
            else if (id == R.id.button_delete)
            {
                boolean success = false;
                try
                {
                    DbfFile dbf = new DbfFile();
                    // appDataPath is joined without a separator, so it must already end with one.
                    dbf.open(context.appDataPath + "MyLocations.dbf", "rws");
                    try
                    {
                        dbf.readRecord(rn);

                        if (dbf.recordBuffer != null)
                        {
                            // In dBase files a leading '*' flags the record as deleted. The record
                            // stays in the file. If the buffer is null, the record is still written
                            // back unchanged.
                            dbf.recordBuffer[0] = '*'; // Mark the record as deleted
                        }

                        dbf.updateRecord(rn);
                    }
                    finally
                    {
                        dbf.close();
                    }

                    // This is posted 150 ms later on the current thread's looper. The page returns
                    // to the top only if no step above threw.
                    new Handler().postDelayed(new DispatchRunnable(7, view), 150);
                    success = true;
                }
                catch (Exception ex)
                {
                    ((MainActivity)activity).showMessage(ex.getMessage(), 0);
                }

                if (success)
                {
                    ((MainActivity)activity).showTopPage();
                }
            }
        }
    }

    /**
     * Called when an item in the options menu is selected.
     *
     * @param menuItemId the ID of the selected menu item
     */
    @Override
    public final void onMenuItemSelected(int menuItemId)
    {
        if (menuItemId == R.id.menu_navigate_to)
        {
            int rn = view.recordNumber;
            ((MainActivity)view.activity).openSavedLocation(rn);
        }
        else if (menuItemId == R.id.menu_show_on_map)
        {
            // Locale.UK keeps '.' as the decimal separator inside the geo URI. %f writes six
            // decimals, and the encoded name in parentheses is the label.
            String mapLoc = String.format(Locale.UK, "geo:0,0?q=%f,%f(%s)", view.location.latitude,
                    view.location.longitude, Uri.encode(view.location.name));
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapLoc));
            // The intent is limited to one package. If nothing resolves, a banner is shown instead
            // of starting the activity.
            intent.setPackage("com.google.android.apps.maps");
            if (intent.resolveActivity(view.host.activity.getPackageManager()) != null)
            {
                view.host.activity.startActivity(intent);
            }
            else
            {
                String text = view.getResources().getString(R.string.msg_google_maps_error);
                ((MainActivity)view.activity).showMessage(text, 5000);
            }
        }
    }
}
