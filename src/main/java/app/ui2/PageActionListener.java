/*
 * Routes popup menu selections and toolbar button clicks for the saved-locations page, with the
 * kind given at construction choosing which menu or panel an instance serves. Menu items act on
 * the page's record list: they open, map or share the first selected record, ask before deleting,
 * import or reload records, open settings or help, or export all records to GPX or KML. Button
 * clicks show popup menus anchored below the toolbar, push edit pages, clear the selection or
 * start the delete animation. Both methods read and change shared state on the LocationsView: its
 * records, list view, menus and host references.
 */
package app.ui2;

import android.content.Intent;
import android.net.Uri;

import androidx.emoji2.text.x_2;

import com.cytera.gpstest.MainActivity;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONObject;

import zh.cytera.gpstesu.R;

import app.billing.EventDispatcher;
import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.config.LayoutContext;
import app.dialog.ContentHost;
import app.dialog.RadialMenu;
import app.dialog2.MessageDialog;
import app.draw.TypedHolder;
import app.export.GpxExporter;
import app.export.KmlExporter;
import app.location.Place;
import app.runtime.ActivityHost;
import app.runtime.ComponentRegistry;
import app.settings.PreferencesPage;
import app.util.GpsUtils;
import menu2.MenuItemListener;

public final class PageActionListener implements MenuItemListener, ComponentListener {
    public final LocationsView page;
    /**
     * For menu selections, 0 is the navigate menu, 1 the main menu, 5 the export menu and any
     * other value the import handling; for button clicks, 2 is the main panel, 3 the navigation
     * panel and any other value the export panel.
     */
    public final int kind;

    public PageActionListener(LocationsView page, int kind) {
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onMenuItemSelected(int itemId)
    {
        // The default label sits before case 5, but Java matches by value, so it runs only for
        // kinds other than 0, 1 and 5 and ends at its own break.
        switch (kind) {
        case 0:
            /* Navigate menu */
            ActivityHost activity = page.hostRef;

            if (itemId == R.id.menu_navigate_to) {
                /* Navigate to */
                for (int n = 0; n < page.records.size2(); n++) {
                    if (page.records.getItem(n).selected) {
                        int id = page.records.getItem(n).id;
                        ((MainActivity) activity).openSavedLocation(id);
                        // The break means only the first selected record is opened, however many
                        // rows are selected.
                        break;
                    }
                }
            } else {
                LayoutContext s = page.host;
                if (itemId == R.id.menu_show_on_map) {
                    /* View on map */
                    String p = s.appDataPath;
                    MainActivity ui = s.activity;

                    // A new x_2 is built for each map or share action from the app data path and
                    // the name MyLocations.
                    x_2 f = new x_2(p, "MyLocations");

                    for (int i = 0; i < page.records.size2(); i++) {
                        if (page.records.getItem(i).selected) {
                            int n = page.records.getItem(i).id;
                            try {
                                // A record id of -1 is not looked up, but the loop still breaks
                                // after it, so no later selected record is tried.
                                if (n != -1) {
                                    try {
                                        f.e();

                                        Place l = f.f(n);

                                        // Locale.UK makes %f print six decimals with a period
                                        // separator, and Uri.encode escapes the name, so latitude
                                        // 51.5, longitude -0.12 and name My Home give
                                        // geo:0,0?q=51.500000,-0.120000(My%20Home).
                                        Uri g = Uri.parse(String.format(Locale.UK, "geo:0,0?q=%f,%f(%s)", l.latitude, l.longitude, Uri.encode(l.name)));

                                        Intent mapIntent = new Intent(Intent.ACTION_VIEW, g);
                                        // The intent is limited to the Google Maps package;
                                        // resolveActivity returns null when nothing in that
                                        // package can handle it, and then the error message is
                                        // shown instead of launching.
                                        mapIntent.setPackage("com.google.android.apps.maps");

                                        if (mapIntent.resolveActivity(ui.getPackageManager()) != null) {
                                            ui.startActivity(mapIntent);
                                        } else {
                                            /* Error message */
                                            String msg = page.getResources().getString(R.string.msg_google_maps_error);
                                            ((MainActivity) activity).showMessage(msg, 5000);
                                        }
                                    } catch (Exception e) {
                                        /* Error message */
                                        String msg = page.getResources().getString(R.string.msg_google_maps_error);
                                        ((MainActivity) activity).showMessage(msg, 5000);
                                    }
                                }
                            } finally {
                                // Runs whether the lookup succeeded, threw or was skipped for id
                                // -1; an IOException from it is ignored.
                                try {
                                    f.b();
                                } catch (IOException ignored) {
                                }
                            }
                            break;
                        }
                    }
                } else if (itemId == R.id.menu_share_location) {
                    /* Share location */
                    String p = s.appDataPath;

                    x_2 f = new x_2(p, "MyLocations");

                    for (int i = 0; i < page.records.size2(); i++) {
                        if (page.records.getItem(i).selected) {
                            int n = page.records.getItem(i).id;
                            try {
                                if (n != -1) {
                                    try {
                                        f.e();

                                        Place l = f.f(n);

                                        // Same lookup as the map branch, but the coordinates go to
                                        // the activity's lookupAddress; any exception, including
                                        // one from that call, shows msg_share_error instead.
                                        double latitude = l.latitude;
                                        double longitude = l.longitude;

                                        ((MainActivity) activity).lookupAddress(latitude, longitude);
                                    } catch (Exception e) {
                                        /* Error message */
                                        String msg = page.getResources().getString(R.string.msg_share_error);
                                        ((MainActivity) activity).showMessage(msg, 5000);
                                    }
                                }
                            } finally {
                                try {
                                    f.b();
                                } catch (IOException ignored) {
                                }
                            }
                            break;
                        }
                    }
                }
            }
            break;
        case 1:
            /* Main menu */
            ComponentRegistry appState = page.appState;
            LayoutContext state = page.host;
            MessageDialog dialog;

            if (itemId == R.id.menu_delete_locations) {
                /* Delete */
                dialog = new MessageDialog(state, appState, 3, 0);

                // Nothing is deleted here: a MessageDialog of type 3 is shown, and an
                // EventDispatcher of kind 7, holding the page and the dialog, is attached as its
                // button-press listener.
                EventDispatcher listener = new EventDispatcher(7, page, dialog);
                int mode = dialog.mode;
                ContentHost contentHost = dialog.dialog;
                // Both mode branches attach the same listener, so the dialog's mode does not
                // change which handler runs.
                switch (mode) {
                    case 2:
                        contentHost.setOnButtonPressListener(listener);
                        break;
                    default:
                        contentHost.setOnButtonPressListener(listener);
                        break;
                }
                dialog.show();
            } else if (itemId == R.id.menu_import_locations) {
                /* Import */
                page.importLocations();
            } else {
                // activity was declared under case 0, but its scope is the whole switch body, so
                // it has to be assigned here before use.
                activity = page.hostRef;

                if (itemId == R.id.menu_settings) {
                    /* Open the settings page */
                    page.saveListPosition();
                    PreferencesPage prefs = new PreferencesPage(state, appState, activity);
                    prefs.resizeToContent();
                } else if (itemId == R.id.menu_help) {
                    /* Open the help file at the locations section */
                    page.saveListPosition();
                    // HelpPage receives previousPageJson("LocationsPage") as its data.
                    String json = GpsUtils.previousPageJson("LocationsPage");
                    PageEntry p = new PageEntry("HelpPage", json);
                    ((MainActivity) activity).pushPage(p);
                }
            }
            break;
        default:
            // All three popup menus are detached before the item is handled, whichever one raised
            // it.
            page.mainMenu.removeFromParent();
            page.navigateMenu.removeFromParent();
            page.exportMenu.removeFromParent();

            if (itemId == R.id.menu_import_locations) {
                /* Import */
                page.importLocations();
            } else if (itemId == R.id.menu_import_legacy_database) {
                /* Reload the records */
                page.records = page.loadRecords(page.latitude, page.longitude);
                // records has already been replaced, using loadRecords with the page's latitude
                // and longitude, by the time createAdapter runs; the new adapter then replaces the
                // list view's old one.
                page.listView.setAdapter(page.createAdapter());
            }
            break;
        case 5:
            /* Export menu */
            page.mainMenu.removeFromParent();
            page.navigateMenu.removeFromParent();
            page.exportMenu.removeFromParent();

            if (itemId == R.id.menu_export_to_gpx) {
                /* Export to GPX */

                state = page.host;

                // With no records no export is started; a MessageDialog of type 5 is shown
                // instead.
                if (page.records.size2() == 0) {
                    appState = page.appState;
                    MessageDialog d = new MessageDialog(state, appState, 5, 0);
                    d.show();
                } else {
                    appState = page.appState;
                    // Otherwise a RadialMenu is shown on the activity and handed to the
                    // MessageHandler set as the exporter's listener; the handler's last argument
                    // is 1 for GPX and 0 for KML.
                    RadialMenu progress = new RadialMenu(state, appState);
                    progress.show(state.activity);

                    TypedHolder records = page.records;

                    GpxExporter t = new GpxExporter(state, records);
                    t.listener = new MessageHandler(page, progress, 1);
                    t.execute();
                }
            } else if (itemId == R.id.menu_export_to_kml) {
                /* Export to KML */

                state = page.host;

                if (page.records.size2() == 0) {
                    appState = page.appState;
                    MessageDialog d = new MessageDialog(state, appState, 5, 0);
                    d.show();
                } else {
                    appState = page.appState;
                    RadialMenu progress = new RadialMenu(state, appState);
                    progress.show(state.activity);

                    TypedHolder records = page.records;

                    // Repeats the GPX steps with KmlExporter and handler argument 0.
                    KmlExporter t = new KmlExporter(state, records);
                    t.listener = new MessageHandler(page, progress, 0);
                    t.execute();
                }
            }
            break;
        }
    }

    @Override
    public final void onComponentClick(Component c)
    {
        LayoutContext state;
        // Every component passed here must be a BaseComponent, or this cast throws
        // ClassCastException before any button is matched.
        int buttonId = ((BaseComponent) c).id;
        switch (kind) {
        case 2: {
            /* Main panel */
            float y = page.getTop() + page.defaultBar.itemHeight();
            // Popup menus are anchored at the page's right edge and at y = top plus one toolbar
            // item height, so top 0 and item height 120 give y 120; the page width and height
            // follow x and y.
            float x0 = page.getRight(), y0 = y;
            float w = page.getWidth(), h = page.getHeight();

            state = page.host;

            if (buttonId == R.id.button_menu) {
                page.mainMenu.showAt(state.activity, x0, y0, w, h);
            } else {
                ActivityHost ui = page.hostRef;

                if (buttonId == R.id.button_back) {
                    ((MainActivity) ui).showTopPage();
                } else if (buttonId == R.id.button_add) {
                    page.saveListPosition();
                    String title = page.getContext().getString(R.string.title_add_location);
                    // If building the JSON throws, json stays null and EditLocationPage is still
                    // pushed, just with null data.
                    String json = null;

                    try {
                        JSONObject data = new JSONObject();
                        data.put("title", title);
                        json = data.toString();
                    } catch (Exception ignored) {
                    }

                    PageEntry e = new PageEntry("EditLocationPage", json);
                    ((MainActivity) ui).pushPage(e);
                } else if (buttonId == R.id.button_sort) {
                        /* Show the sort options popup menu */
                    float distance = page.defaultBar.itemHeight();
                    // The sort menu is shifted left by its own width plus one item height, so
                    // right 1080, menu width 400 and item height 120 open it at x 560.
                    x0 = page.getRight() - page.sortMenu.getMenuWidth() - distance;
                    y0 = y;
                    page.sortMenu.showAt(state.activity, x0, y0, w, h);
                }
            }
            break;
        }
        case 3:
            /* Navigation panel */
            ActivityHost ui;

            if (buttonId == R.id.button_menu) {
                float y0 = page.getTop() + page.defaultBar.itemHeight();
                float x0 = page.getRight(), y1 = y0;
                float w = page.getWidth(), h = page.getHeight();

                state = page.host;

                page.navigateMenu.showAt(state.activity, x0, y1, w, h);
            } else if (buttonId == R.id.button_back) {
                // Back on this panel does not leave the page; it clears the selection, refreshes
                // the list and redraws.
                page.records.clearSelection();
                page.refreshList();
                page.invalidate();
            } else if (buttonId == R.id.button_edit) {
                for (int i = 0; i < page.records.size2(); i++) {
                    if (page.records.getItem(i).selected) {
                        state = page.host;
                        int id = page.records.getItem(i).id;
                        String title = page.getContext().getString(R.string.title_edit_location);
                        // Edit acts on the first selected record only; its id and the edit title
                        // go through GpsUtils.locationToJson to become the page data.
                        String json = GpsUtils.locationToJson(title, state, id);

                        ui = page.hostRef;

                        PageEntry e = new PageEntry("EditLocationPage", json);

                        ((MainActivity) ui).pushPage(e);
                        break;
                    }
                }
            } else if (buttonId == R.id.button_delete) {
                /* Delete selected */
                page.animateOutSelected();
            }
            break;
        // Any kind other than 2 or 3 lands here; this panel handles menu, back and delete buttons
        // but has no edit branch.
        default:
            /* Export panel */
            if (buttonId == R.id.button_menu) {
                float y0 = page.getTop() + page.defaultBar.itemHeight();
                float _x0 = page.getRight(), _y0 = y0;
                float x1 = page.getWidth(), y1 = page.getHeight();

                state = page.host;

                page.exportMenu.showAt(state.activity, _x0, _y0, x1, y1);
            } else if (buttonId == R.id.button_back) {
                page.records.clearSelection();
                page.refreshList();
                page.invalidate();
            } else if (buttonId == R.id.button_delete) {
                /* Delete selected */
                page.animateOutSelected();
            }
            break;
        }
    }
}
