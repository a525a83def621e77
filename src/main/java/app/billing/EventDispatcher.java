/*
 * Routes callbacks from several UI, billing and background interfaces to one object. Its behavior
 * is chosen by which callback is invoked and, for onButtonClick, onResult and execute, also by
 * kind. Each branch casts owner and payload to the types it expects without checking them, so a
 * dispatcher must be built with the kind and objects that match the interface it is called
 * through, or a ClassCastException follows. The branches cover licensing gates, location deletion,
 * sorting and undo, purchase acknowledgement, picker results and event-store cleanup, and most of
 * them change the owner's fields directly and then redraw or refresh it.
 */
package app.billing;

import android.database.sqlite.SQLiteStatement;
import android.view.animation.Animation;
import android.widget.ListView;

import androidx.emoji2.text.x_2;

import com.android.billingclient.api.Purchase;
import com.cytera.gpstest.MainActivity;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.chart.Padding;

import app.dialog.BubbleView;
import app.dialog.ItemListener;
import app.dialog.ItemResultListener;
import app.dialog.ListItemListener;
import app.dialog.RadialMenu;

import app.dialog2.MessageDialog;

import app.draw.TypedHolder;

import app.location.Waypoint;
import app.runtime.ActivityHost;
import app.runtime.AppSettings;

import app.settings.CallbackTask;
import app.settings.LayoutPicker;
import app.settings.PreferencesPage;
import app.settings.SettingsPicker;

import app.export.LocationImportTask;

import app.ui2.ExpandCollapseAnimation;
import app.ui2.RowView;
import app.ui2.LocationListAdapter;
import app.ui2.LocationsView;
import app.ui2.MessageHandler;
import app.ui2.PageEntry;
import app.ui2.PanelView;
import app.ui2.SaveLocationsListener;

import dbf.DbfFile;

import app.metrics.DropReason;

import app.ui.AttributeHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;

import menu2.ContextMenuView;
import menu2.MenuItemListener;

import org.json.JSONArray;
import org.json.JSONObject;

import app.store.EventStore;

import l0.g_2;

import scheduling.EventUploader;

import app.sync.EventSink;

import zh.cytera.gpstesu.R;

/**
 * Dispatches UI, billing and event store callbacks according to its kind.
 */
public final class EventDispatcher implements ListItemListener, ItemListener, ItemResultListener, MenuItemListener,
        ComponentListener, EventSink {

    /**
     * The primary object a branch acts on, for example a LocationsView, PreferencesPage or
     * BillingManager.
     */
    public final Object owner;
    public final Object payload;
    /**
     * Only onButtonClick (2, 3, other), onResult (4, other) and execute (9, other) switch on kind;
     * the other callbacks ignore it.
     */
    public final int kind;

    public EventDispatcher(int kind, Object owner, Object payload) {

        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final boolean onItemPressed(int id) {

        // Only item 3 is intercepted, and only while the host is unlicensed: the trial offer is
        // shown and true reports the press as handled. Every other case returns false.
        boolean handled = false;

        PreferencesPage thisPage = ((PreferencesPage) owner);
        ActivityHost thisActivity = (ActivityHost) payload;

        if (id == 3) {
            if (!thisPage.host.isLicensed()) {
                ((MainActivity) thisActivity).showTrialOffer("hud.mode");
                handled = true;
            }
        }

        return handled;
    }

    @Override
    public final void onButtonClick(int id) {

        switch (kind) {
            case 2:

                AttributeHelper.handleFilterButton((AttributeHelper)owner, (AppSettings)payload, id);
                break;
            case 3:

                MessageDialog dialog = (MessageDialog) owner;
                ActivityHost activity = (ActivityHost) payload;

                // The dialog is dismissed before the id is checked, so every button closes it, not
                // just the stop button.
                dialog.dialog.dismiss();

                if (id == R.id.button_stop_navigation) {

                    MainActivity mainActivity = (MainActivity)activity;

                    // The target is cleared first, so the page change or redraw that follows
                    // already sees no target. If the navigation page is showing it is replaced by
                    // the compass page; otherwise the current page is only redrawn.
                    mainActivity.settings.setNavigationTarget(null);

                    PageEntry pageEntry = mainActivity.navigator.current();

                    if (pageEntry.name.equals("NavigationPage"))
                        mainActivity.navigateTo(new PageEntry("CompassPage",null));
                    else
                        mainActivity.scheduleRedraw();
                }
                break;

            default:
                LocationsView thisView = (LocationsView) owner;
                MessageDialog msgDialog = (MessageDialog) payload;
                ActivityHost hostRef = thisView.hostRef;
                int proceedButton = R.id.button_delete;

                // Every mode dismisses the dialog the same way before the pressed button is
                // examined.
                switch (msgDialog.mode) {
                    case 2:
                        msgDialog.dialog.dismiss();
                        break;
                    default:
                        msgDialog.dialog.dismiss();
                        break;
                }

                if (id == proceedButton) {

                    // With an empty list the delete button does nothing beyond closing the dialog.
                    if (thisView.records.size2() > 0) {
                        try {
                            // The count is read before the reload replaces records, so the message
                            // reports how many entries were listed when the button was pressed.
                            int requiredRecords = thisView.records.size2();

                            new x_2(thisView.host.appDataPath, "MyLocations").d();

                            thisView.records = thisView.loadRecords(
                                    thisView.latitude, thisView.longitude);

                            // A new adapter is built for the reloaded records instead of notifying
                            // the old one, and the view is then invalidated so it repaints.
                            thisView.listView.setAdapter(thisView.createAdapter());

                            thisView.invalidate();

                            String msg;
                            // With 3 records the plural resource is formatted with 3 under
                            // Locale.UK; with exactly 1 the fixed singular string is used.
                            if (requiredRecords > 1)
                                msg = String.format(Locale.UK, thisView.getContext().getString(
                                        R.string.msg_records_deleted), requiredRecords);
                            else
                                msg = thisView.getContext().getString(R.string.msg_one_record_deleted);

                            ((MainActivity) hostRef).showMessage(msg, 5000);

                        } catch (final Exception error) {
                            // A failure in any reload step is shown through showMessage with its
                            // message and a duration argument of 0 rather than 5000.
                            String message = error.getMessage();
                            ((MainActivity) hostRef).showMessage(message, 0);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public final void onMenuItemSelected(int id) {

        LocationsView thisView = (LocationsView) owner;
        ContextMenuView menuView = (ContextMenuView) payload;

        if (id == R.id.menu_sort_by_name) {

            // Each sort item runs the same steps with its own code (3 for name, 0 for distance, 1
            // for date): mark the menu, store the order on the view, set the sort mode, then sort
            // and refresh.
            LocationsView.updateSortMenu(menuView, 3);

            thisView.setSortOrder(3);

            TypedHolder records = thisView.records;
            // Waypoint.sortMode is static. It is set before Arrays.sort orders the array by
            // Waypoint's natural ordering, and it stays set for any later Waypoint sort.
            Waypoint.sortMode = 3;
            Waypoint[] waypoints = (Waypoint[]) records.value;
            // A null array skips the sort, but the menu, the stored order and the list refresh
            // still take effect.
            if (waypoints != null)
                Arrays.sort(waypoints);

            thisView.refreshList();

        } else if (id == R.id.menu_sort_by_distance) {
            LocationsView.updateSortMenu(menuView, 0);

            thisView.setSortOrder(0);

            TypedHolder records = thisView.records;
            Waypoint.sortMode = 0;
            Waypoint[] waypoints = (Waypoint[]) records.value;
            if (waypoints != null)
                Arrays.sort(waypoints);

            thisView.refreshList();
        } else if (id == R.id.menu_sort_by_date) {

            LocationsView.updateSortMenu(menuView, 1);

            thisView.setSortOrder(1);

            TypedHolder records = thisView.records;
            Waypoint.sortMode = 1;
            Waypoint[] waypoints = (Waypoint[]) records.value;
            if (waypoints != null)
                Arrays.sort(waypoints);

            thisView.refreshList();
        }
    }

    @Override
    public final void onComponentClick(Component component) {

        LocationsView thisView = (LocationsView) owner;
        BubbleView bubbleView = (BubbleView) payload;
        int id;

        // Only the component's id is needed, read through a BaseComponent cast.
        id = ((BaseComponent) component).id;

        if (id == R.id.button_close)
            bubbleView.dismiss();

        else if (id == R.id.button_undo) {

            bubbleView.dismiss();

            ListView listView = thisView.listView;
            // The same integers serve first as DBF record numbers to restore and later as values
            // matched against each reloaded record's type.
            ArrayList<Integer> selectedTypes = thisView.selectedIds;

            try {
                DbfFile dbfFile = new DbfFile();

                dbfFile.open(thisView.host.appDataPath + "MyLocations.dbf", "rws");
                try {
                    for (Integer selectedType : selectedTypes) {
                        long recordNumber = selectedType;
                        dbfFile.readRecord(recordNumber);
                        // In the DBF format, byte 0 of a record is its deletion flag and a space
                        // marks the record as present; updateRecord then writes the buffer back.
                        byte[] recordBuffer = dbfFile.recordBuffer;
                        if (recordBuffer != null)
                            // Clear the record's deletion flag
                            recordBuffer[0] = ' ';

                        dbfFile.updateRecord(recordNumber);
                    }
                } finally {
                    // Closing in finally releases the file even when a read or update throws; the
                    // exception then reaches the outer catch and the reload is skipped.
                    dbfFile.close();
                }

                // Refresh the records
                thisView.records = thisView.loadRecords(thisView.latitude, thisView.longitude);

                // Every reloaded record whose type equals a restored id is marked invisible, so
                // restored rows start hidden before they are animated below. The check costs the
                // number of selected ids times the number of records.
                for (int i = 0; i < selectedTypes.size(); i++) {

                    for (int j = 0; j < thisView.records.size2(); j++) {

                        int thisType = thisView.records.getItem(j).type;
                        if (thisType == selectedTypes.get(i)) {
                            thisView.records.getItem(j).visible = false;
                        }
                    }
                }

                ((LocationListAdapter) listView.getAdapter()).pointData = thisView.records;
                ((LocationListAdapter) listView.getAdapter()).notifyDataSetChanged();

            } catch (final Exception error) {
                String message = error.getMessage();
                ((MainActivity) thisView.hostRef).showMessage(message, 0);
            }

            // Collect the visible rows of the restored records
            int selected = listView.getLastVisiblePosition() - listView.getFirstVisiblePosition();
            ArrayList<RowView> itemViews = new ArrayList<>();
            for (int i = 0; i < selectedTypes.size(); i++) {

                for (int j = 0; j <= selected; j++) {
                    int position = listView.getFirstVisiblePosition() + j;

                    int thisType = thisView.records.getItem(position).type;
                    if (thisType == selectedTypes.get(i)) {
                        // getChildAt takes an index relative to the first visible row, which is
                        // why j is passed and not position; a missing child is skipped.
                        RowView childView = ((RowView) listView.getChildAt(j));
                        if (childView != null)
                            itemViews.add(childView);
                    }
                }
            }

            for (int i = 0; i < itemViews.size(); i++) {

                RowView thisItem = itemViews.get(i);
                // Every collected row gets the same 300 ms gap-based animation, but only the last
                // one carries a SaveLocationsListener, so a single listener is attached per undo.
                // When no rows were collected, nothing animates and no listener is attached.
                if (i == itemViews.size() - 1) {

                    SaveLocationsListener thisListener = new SaveLocationsListener(thisView, 1);
                    Animation a = new ExpandCollapseAnimation(thisItem, (int) thisItem.layout.gap, 1);
                    a.setAnimationListener(thisListener);
                    a.setDuration(300);
                    thisItem.startAnimation(a);
                } else {
                    Animation a = new ExpandCollapseAnimation(thisItem, (int) thisItem.layout.gap, 1);
                    a.setDuration(300);
                    thisItem.startAnimation(a);
                }
            }
        }
    }

    public final void onAcknowledged(g_2 billingResult) {

        // The owner is the BillingManager whose listener holds the activity; the payload is the
        // acknowledged Purchase.
        BillingManager thisManager = (BillingManager) owner;
        Purchase thisPurchase = ((Purchase) payload);

        // Nothing happens unless the result's b field is 0.
        if (billingResult.b == 0) {

            ArrayList<String> skus = new ArrayList<>();
            JSONObject object = thisPurchase.c;

            // A productIds array takes precedence. The single productId key is read only when
            // productIds is absent, and a productIds value that is not an array yields no SKUs.
            if(object.has("productIds")) {
                JSONArray thisArray = object.optJSONArray("productIds");
                if (thisArray != null) {
                    for (int i = 0; i < thisArray.length(); i++)
                        skus.add(thisArray.optString(i));
                }
            } else
                if (object.has("productId"))
                    skus.add(object.optString("productId"));

            // Any of the four upgrade SKUs marks the app purchased; all other SKUs are ignored.
            for (String sku : skus) {
                switch (sku) {
                    case "premium.upgrade":
                    case "loyalty.upgrade":
                    case "trial.upgrade":
                    case "general.sale":

                        // A null listener skips everything. The isPurchased check skips
                        // setPurchased and the redraw when the flag is already set.
                        if (thisManager.listener != null)
                            if (!((MainActivity) thisManager.listener.value).settings.isPurchased) {

                                ((MainActivity) thisManager.listener.value).settings.setPurchased(true);
                                ((MainActivity) thisManager.listener.value).scheduleRedraw();
                            }
                        break;
                }
            }
        }
    }

    @Override
    public final void onResult(int id, Object result, String displayKey) {

        switch (kind) {
            case 4:

                PanelView thisPanel = (PanelView) owner;
                LayoutPicker thisPicker = (LayoutPicker) payload;

                // Results 0 and 3 apply even while locked. Other results apply only when licensed
                // (bought or in the trial) and otherwise show the trial offer. The picker is
                // cleared either way.
                if (id == 0 || id == 3) {
                    thisPanel.populatePanels((Padding[]) result);

                } else { // Other results need a licensed app

                    if (thisPanel.settings.isLicensed()) {
                        thisPanel.populatePanels((Padding[]) result);
                    } else {
                        ((MainActivity) thisPanel.host).showTrialOffer("screen.layout");
                    }
                }
                thisPicker.onCleared();

                break;

            default:

                // The default branch imports the file named by the SettingsPicker result, and the
                // picker is cleared before the import begins.
                LocationsView thisView = (LocationsView) owner;
                SettingsPicker thisPicker01 = (SettingsPicker) payload;

                thisPicker01.onCleared();

                String fileName = (String) result;
                LocationImportTask importTask = new LocationImportTask(thisView.host, fileName);
                RadialMenu progressMenu = new RadialMenu(thisView.host,
                        thisView.appState);

                // The task's listener and the progress menu's cancel hook, a CallbackTask 3
                // wrapping the task, are both set before the menu is shown and the task executed.
                importTask.listener = new MessageHandler(thisView, progressMenu, 2);

                progressMenu.setOnCancelListener(new CallbackTask(3, importTask));

                /* show progress menu */
                progressMenu.show(thisView.host.activity);

                /* start task running */
                importTask.execute();

                break;
        }
    }

    @Override
    public final Object execute() {

        Object result;

        // Both branches return null. Kind 9 deletes uploaded events by id, and any other kind
        // records dropped events.
        switch (kind) {

            case 9:

                EventUploader thisStore = (EventUploader) owner;
                Iterable eventIds = (Iterable) payload;
                EventStore eventStore = (EventStore) thisStore.eventStore;

                // An empty id collection compiles no statement, so the DELETE never runs with an
                // empty id list.
                if (eventIds.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + EventStore.joinIds(eventIds);
                    SQLiteStatement statement = eventStore.getDb().compileStatement(sql);
                    try {
                        // The statement is closed in finally even when execute throws; the
                        // exception still reaches the caller.
                        statement.execute();
                    } finally {
                        statement.close();
                    }
                }

                result = null;

                break;

            default:

                EventUploader thisHelper = (EventUploader) owner;
                Map<String, Integer> dropEvents = (Map<String, Integer>) payload;

                // Each map entry is logged once, passing its value and then its key, all under the
                // same drop reason.
                for (Map.Entry<String, Integer> eventMap : dropEvents.entrySet())
                    ((EventStore) thisHelper.metricsStore).recordLogEventDropped(eventMap.getValue(), DropReason.INVALID_PAYLOD, eventMap.getKey());

                result = null;
                break;
        }

        return result;
    }
}
