/*
 * Shows the saved locations as a scrolling list below a title bar drawn directly on the view's
 * canvas, with menus for import, export, sorting, navigation and settings. Records come from
 * loadRecords at the last known position and feed a LocationListAdapter. Selection flags live on
 * the records themselves, and draw and onTouchEvent both pick the default, single-select or
 * multi-select bar from the current selected count. Saved JSON text carries the navigation-pick
 * flag and list position across page changes, while the instance-state Bundle carries selected
 * positions and the location. Deleting first drops off-screen selected records, then collapses
 * activated visible rows and hands completion to SaveLocationsListener.
 */
package app.ui2;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.billing.EventDispatcher;
import app.chart.IconButton;
import app.chart.Panel;
import app.config.LayoutContext;
import app.dialog.BubbleView;
import app.dialog2.MessageDialog;
import app.draw.TypedHolder;
import app.location.Waypoint;
import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.runtime.ComponentRegistry;
import app.settings.SettingsPicker;
import menu.LayoutListener;
import menu2.ContextMenuView;
import menu2.MenuItem2;

import com.cytera.gpstest.MainActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

import zh.cytera.gpstesu.R;

public final class LocationsView extends RelativeLayout {
    public static final int DEFAULT_MODE;

    static {
        DEFAULT_MODE = 0;
    }
    
    public final ComponentRegistry appState;
    public final LayoutContext host;
    public final ActivityHost hostRef;

    public final boolean pickNavigation;
    public final Panel defaultBar;
    public final Panel singleSelectBar;
    public final Panel multiSelectBar;
    public final WaypointLabel emptyView;
    /**
     * Holds the loaded Waypoint array in value, or null once animateOutSelected has removed every
     * record; replaced on reload and on restore.
     */
    public TypedHolder records;
    /**
     * JSON text of page state; saveListPosition merges the list position into it and writes it
     * into the navigator's last history entry.
     */
    public String savedState;
    /**
     * Filled by animateOutSelected with the type field of each selected record, taken before any
     * record is dropped.
     */
    public final ArrayList selectedIds;
    public final ListView listView;
    public final LayoutListener layoutListener = new LayoutListener(6, this);

    /**
     * Captured from the current fix at construction or from the restored Bundle, 0 when there is
     * no fix; reloadRecords reuses these values.
     */
    public double latitude;
    public double longitude;
    /**
     * True only when a fix exists and reports hasLocation; passed on to the adapter.
     */
    public boolean locationValid;
    public final ContextMenuView mainMenu;
    public final ContextMenuView sortMenu;
    public final ContextMenuView navigateMenu;
    public final ContextMenuView exportMenu;
    
    public LocationsView(LayoutContext layoutView, ComponentRegistry appState, ActivityHost hostRef, String savedState) {
        super(layoutView.activity);
        
        setId(R.id.view_locations);
        // A ViewGroup skips its own drawing by default; clearing that flag lets the overridden
        // draw paint the background and bars.
        setWillNotDraw(false);
        boolean pickNavigation = false;
        
        // Malformed JSON is swallowed, leaving pickNavigation false; the same text is parsed again
        // at the end of the constructor for the list position.
        if (!TextUtils.isEmpty(savedState)) {
            try {
                JSONObject savedStateObject = new JSONObject(savedState);
                if (savedStateObject.has("pick_navigation_target")) {
                    pickNavigation = savedStateObject.getBoolean("pick_navigation_target");
                } 
            } catch (Exception ex) {}
        } 
        this.pickNavigation = pickNavigation;
        
        this.host = layoutView;
        this.appState = appState;
        this.hostRef = hostRef;
        this.savedState = savedState;
        
        String title;
        
        // In pick mode the page is titled for choosing a target and its bar gets neither the menu
        // nor the add button, only back and sort.
        if (pickNavigation) {
            title = getContext().getString(R.string.title_navigate_to);
        } else {
            title = getContext().getString(R.string.title_my_locations);
        }
        defaultBar = new Panel(appState.leftPanel, title);
        defaultBar.addLeftItem(new IconButton(getContext(), appState.speedTracker, R.id.button_back, R.drawable.img_back_small, false));
        if (!pickNavigation) {
            defaultBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_menu, R.drawable.img_menu_small, false));
        }
        defaultBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_sort, R.drawable.img_sort_small, false));
        if (!pickNavigation) {
            defaultBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_add, R.drawable.img_add_small, false));
        }
        // Every bar and most menus share the PageActionListener class, told apart by the integer
        // code passed with this view.
        defaultBar.listener = new PageActionListener(this, 2);
        
        // Starts titled 1 because draw shows it only when exactly one record is selected;
        // multiSelectBar's title is replaced with the live count by toggleSelection.
        singleSelectBar = new Panel(appState.leftPanel, "1");
        singleSelectBar.addLeftItem(new IconButton(getContext(), appState.speedTracker, R.id.button_back, R.drawable.img_back_small, false));
        singleSelectBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_menu, R.drawable.img_menu_small, false));
        singleSelectBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_delete, R.drawable.img_delete_small, false));
        singleSelectBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_edit, R.drawable.img_edit_small, false));
        singleSelectBar.listener = new PageActionListener(this, 3);
        
        title = getContext().getString(R.string.title_my_locations);
        multiSelectBar = new Panel(appState.leftPanel, title);
        multiSelectBar.addLeftItem(new IconButton(getContext(), appState.speedTracker, R.id.button_back, R.drawable.img_back_small, false));
        multiSelectBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_menu, R.drawable.img_menu_small, false));
        multiSelectBar.addRightItem(new IconButton(getContext(), appState.speedTracker, R.id.button_delete, R.drawable.img_delete_small, false));
        multiSelectBar.listener = new PageActionListener(this, 4);
        
        MainActivity mainActivity = layoutView.activity;
        
        ContextMenuView mainMenu = new ContextMenuView(mainActivity, layoutView, appState.shadowConfig, appState.layoutConfig);
        String itemLabel = mainActivity.getResources().getString(R.string.menu_item_delete_locations);
        mainMenu.addItem(new MenuItem2(R.id.menu_delete_locations, 0, itemLabel));
        // When the legacy database file exists in the app's private locations directory, Import
        // becomes a submenu offering both a normal and a legacy import; otherwise it is a single
        // item with the plain import id.
        File localData = mainActivity.getDir("locations", 0);
        String externalPath = localData.getPath() + "/";
        String legacyDbPath = externalPath + "My Locations.dbf";
        if (new File(legacyDbPath).exists()) {
            ContextMenuView importMenu = new ContextMenuView(mainActivity, layoutView, appState.shadowConfig, appState.layoutConfig);
            itemLabel = mainActivity.getResources().getString(R.string.menu_item_import_locations);
            importMenu.addItem(new MenuItem2(R.id.menu_import_locations, 0, itemLabel));
            itemLabel = mainActivity.getResources().getString(R.string.menu_item_import_legacy_database);
            importMenu.addItem(new MenuItem2(R.id.menu_import_legacy_database, 0, itemLabel));
            importMenu.setMenuClickListener(new PageActionListener(this, 6));
            itemLabel = mainActivity.getResources().getString(R.string.menu_item_import);
            mainMenu.addItem(new MenuItem2(importMenu, itemLabel));
        } else {
            itemLabel = mainActivity.getResources().getString(R.string.menu_item_import);
            mainMenu.addItem(new MenuItem2(R.id.menu_import_locations, 0, itemLabel));
        } 
        // buildExportMenu is called once per parent menu, so each parent gets its own export
        // submenu instance.
        ContextMenuView exportMenu = buildExportMenu(mainActivity);
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_export);
        mainMenu.addItem(new MenuItem2(exportMenu, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_settings);
        mainMenu.addItem(new MenuItem2(R.id.menu_settings, 0, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_help);
        mainMenu.addItem(new MenuItem2(R.id.menu_help, 0, itemLabel));
        mainMenu.setMenuClickListener(new PageActionListener(this, 1));
        this.mainMenu = mainMenu;
        
        ContextMenuView sortMenu = new ContextMenuView(mainActivity, layoutView, appState.shadowConfig, appState.layoutConfig);
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_sort_by_name);
        // All three entries start with style 4; updateSortMenu then gives the entry for the stored
        // order style 3.
        sortMenu.addItem(new MenuItem2(R.id.menu_sort_by_name, 4, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_sort_by_distance);
        sortMenu.addItem(new MenuItem2(R.id.menu_sort_by_distance, 4, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_sort_by_date);
        sortMenu.addItem(new MenuItem2(R.id.menu_sort_by_date, 4, itemLabel));
        updateSortMenu(sortMenu, ((MainActivity)hostRef).settings.locationsSortOrder);
        // The dispatcher receives the sort menu itself along with code 5.
        EventDispatcher handler = new EventDispatcher(5, this, sortMenu);
        sortMenu.setMenuClickListener(handler);
        this.sortMenu = sortMenu;
        
        ContextMenuView navigateMenu = new ContextMenuView(mainActivity, layoutView, appState.shadowConfig, appState.layoutConfig);
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_navigate_to);
        navigateMenu.addItem(new MenuItem2(R.id.menu_navigate_to, 0, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_show_on_map);
        navigateMenu.addItem(new MenuItem2(R.id.menu_show_on_map, 0, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_share_location);
        navigateMenu.addItem(new MenuItem2(R.id.menu_share_location, 0, itemLabel));
        ContextMenuView exportToMenu = buildExportMenu(mainActivity);
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_export);
        navigateMenu.addItem(new MenuItem2(exportToMenu, itemLabel));
        navigateMenu.setMenuClickListener(new PageActionListener(this, 0));
        this.navigateMenu = navigateMenu;
        
        // A menu holding only the Export submenu; it is stored in the exportMenu field, while the
        // local exportMenu variable is reused for its submenu.
        ContextMenuView exportOnlyMenu = new ContextMenuView(mainActivity, layoutView, appState.shadowConfig, appState.layoutConfig);
        exportMenu = buildExportMenu(mainActivity);
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_export);
        exportOnlyMenu.addItem(new MenuItem2(exportMenu, itemLabel));
        this.exportMenu = exportOnlyMenu;
        int stringResId;
        if (pickNavigation) {
            stringResId = R.string.msg_no_navigation_records;
        } else {
            stringResId = R.string.msg_no_location_records;
        } 
        String message = getResources().getString(stringResId);
        emptyView = new WaypointLabel(layoutView, appState.calibration, message);
        // Without a current fix both coordinates fall back to 0.0 and locationValid is false, and
        // records are still loaded at that position.
        latitude = (((MainActivity)hostRef).getCurrentFix() == null ? 0.0D : ((MainActivity)hostRef).getCurrentFix().latitude);
        longitude = (((MainActivity)hostRef).getCurrentFix() == null ? 0.0D : ((MainActivity)hostRef).getCurrentFix().longitude);
        locationValid = (((MainActivity)hostRef).getCurrentFix() != null && ((MainActivity)hostRef).getCurrentFix().hasLocation);
        records = loadRecords(latitude, longitude);
        ListView listView = new ListView(mainActivity);
        listView.setId(R.id.view_locations_listview);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setHorizontalFadingEdgeEnabled(false);
        listView.setDrawSelectorOnTop(true);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
        listView.setClickable(true);
        listView.setLongClickable(true);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setPadding(0, 0, 0, 0);
        // Transparent background and cache hint let the view's own filled background show behind
        // the rows.
        listView.setBackgroundColor(0);
        listView.setCacheColorHint(0);
        // Pressed rows get a fully transparent drawable, so the list shows no highlight of its own
        // when a row is pressed.
        StateListDrawable selectorDrawable = new StateListDrawable();
        selectorDrawable.addState(new int[] { android.R.attr.state_pressed }, new ColorDrawable(0));
        listView.setSelector(selectorDrawable);
        listView.setAdapter(createAdapter());
        listView.setOnItemClickListener(new ListItemClickListener(this));
        // Long-click handling is wired only outside pick mode.
        if (!pickNavigation)
            listView.setOnItemLongClickListener(new ItemLongClickHandler(this)); 
        // Registers the shared layoutListener on the list's tree observer, so it is called after
        // each global layout pass.
        listView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        this.listView = listView;
        selectedIds = new ArrayList();
        addView(listView);
        layoutList(getWidth(), getHeight());
        // Focusable in touch mode so key events reach the listener set on the next line.
        setFocusableInTouchMode(true);
        setOnKeyListener(new BackKeyListener(this));
        // Restores the scroll position written by saveListPosition; any parse error leaves the
        // list at its default position.
        if (!TextUtils.isEmpty(savedState))
            try {
                JSONObject savedStateObject = new JSONObject(savedState);
                if (savedStateObject.has("list_first_visible_position"))
                    listView.setSelection(savedStateObject.getInt("list_first_visible_position")); 
            } catch (Exception ex) {} 
    }
    
    /**
     * Builds a new GPX and KML export submenu on each call, wired to PageActionListener code 5.
     */
    public final ContextMenuView buildExportMenu(MainActivity mainActivity) {
        ContextMenuView exportMenu = new ContextMenuView(mainActivity, host, appState.shadowConfig, appState.layoutConfig);
        String itemLabel = mainActivity.getResources().getString(R.string.menu_item_export_to_gpx);
        exportMenu.addItem(new MenuItem2(R.id.menu_export_to_gpx, 0, itemLabel));
        itemLabel = mainActivity.getResources().getString(R.string.menu_item_export_to_kml);
        exportMenu.addItem(new MenuItem2(R.id.menu_export_to_kml, 0, itemLabel));
        exportMenu.setMenuClickListener(new PageActionListener(this, 5));
        return exportMenu;
    }
    
    /**
     * Marks the entry for the given order with style 3 and the others with style 4: order 0 marks
     * distance, 1 marks date and 3 marks name. Any other value, for example 2, returns without
     * changing any style.
     */
    public static void updateSortMenu(ContextMenuView menu, int sortOrder) {
        switch (sortOrder) {
            case 0:
                menu.setItemStyle(R.id.menu_sort_by_name, 4);
                menu.setItemStyle(R.id.menu_sort_by_distance, 3);
                menu.setItemStyle(R.id.menu_sort_by_date, 4);
                return;
            case 1:
                menu.setItemStyle(R.id.menu_sort_by_name, 4);
                menu.setItemStyle(R.id.menu_sort_by_distance, 4);
                menu.setItemStyle(R.id.menu_sort_by_date, 3);
                return;
            case 3:
                menu.setItemStyle(R.id.menu_sort_by_name, 3);
                menu.setItemStyle(R.id.menu_sort_by_distance, 4);
                menu.setItemStyle(R.id.menu_sort_by_date, 4);
                return;
        } 
    }
    
    /**
     * Passes the current records holder, location validity and distance units; reloadRecords
     * instead swaps new data into the existing adapter.
     */
    public final LocationListAdapter createAdapter() {
        return new LocationListAdapter(host, appState.trailBoard, records, locationValid, ((MainActivity)hostRef).settings.distanceUnits);
    }
    
    /**
     * Waypoint.sortMode is static, so setting it from the stored order affects every Waypoint, not
     * only these records; the records file is appDataPath followed by MyLocations.
     */
    public final TypedHolder loadRecords(double latitude, double longitude) {
        AppSettings settings = ((MainActivity)hostRef).settings;
        Waypoint.sortMode = settings.locationsSortOrder;
        String filePath = host.appDataPath + "MyLocations";
        return new TypedHolder(filePath, latitude, longitude);
    }
    
    /**
     * Insets the list by twice the border width on each side and additionally by the default bar's
     * item height at the top; for example, border 3 px and item height 48 give left, right, top,
     * bottom margins of 6, 6, 54, 6, with fractions truncated by the int cast.
     */
    public final void layoutList(int width, int height) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.leftMargin = (int)(appState.screenSource.borderWidth * 2.0F);
        layoutParams.rightMargin = (int)(appState.screenSource.borderWidth * 2.0F);
        layoutParams.topMargin = (int)(defaultBar.itemHeight() + appState.screenSource.borderWidth * 2.0F);
        layoutParams.bottomMargin = (int)(appState.screenSource.borderWidth * 2.0F);
        listView.setLayoutParams(layoutParams);
    }
    
    /**
     * Records the selected types, removes selected records that are off screen, compacts and
     * re-sorts the array, then collapses the visible activated rows.
     */
    public final void animateOutSelected() {
        this.selectedIds.clear();
        for (int i = 0; i < records.size2(); i++) {
            if (records.getItem(i).selected)
                selectedIds.add(records.getItem(i).type); 
        } 
        // Selected records that are scrolled out of view are dropped at once
        int n;
        // Example: five records with positions 1 to 3 visible and records 0 and 2 selected; record
        // 0 becomes null while record 2 stays for its row animation, so the array is compacted to
        // four.
        for (n = 0; n < records.size2(); n++) {
            if (records.getItem(n).selected && (n < listView.getFirstVisiblePosition() || n > listView.getLastVisiblePosition())) {
                Waypoint[] listRef = (Waypoint[])records.value;
                if (listRef == null || n < 0 || n >= listRef.length)
                    throw new IndexOutOfBoundsException(); 
                listRef[n] = null;
            } 
        } 
        int validItems = 0;
        // Counts survivors to tell whether anything was dropped and how large the compacted array
        // must be.
        for (Waypoint waypoint : (Waypoint[])records.value) {
            if (waypoint != null)
                validItems++; 
        } 
        // Compact the record array without the dropped entries
        if ((((Waypoint[])records.value)).length != validItems) {
            if (validItems > 0) {
                TypedHolder source = this.records;
                Waypoint[] listRef = new Waypoint[validItems];
                int i = 0;
                // Survivors are copied in order into a fresh array and then copied again into a
                // new value array before sorting, so the holder ends with new Waypoint objects.
                for (Waypoint waypoint : (Waypoint[])source.value) {
                    if (waypoint != null) {
                        listRef[i] = new Waypoint(waypoint.id, waypoint.name, waypoint.longitude, waypoint.latitude, waypoint.distance, waypoint.bearing, waypoint.timestamp);
                        i++;
                    } 
                } 
                source.value = new Waypoint[validItems];
                int j;
                for (j = 0, i = 0; j < validItems; j++, i++) {
                    Waypoint waypoint = listRef[j];
                    ((Waypoint[])source.value)[i] = new Waypoint(waypoint.id, waypoint.name, waypoint.longitude, waypoint.latitude, waypoint.distance, waypoint.bearing, waypoint.timestamp);
                } 
                Arrays.sort((Waypoint[])source.value);
            } else {
                // With no records left, value becomes null instead of an empty array.
                records.value = null;
            } 
        } 
        ((LocationListAdapter)listView.getAdapter()).notifyDataSetChanged();
        // Child indexes are relative to the first visible position, so 0 through last minus first
        // covers exactly the visible rows.
        ArrayList<RowView> activeItems = new ArrayList();
        int i = 0;
        while (i <= listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) {
            RowView itemView = (RowView)listView.getChildAt(i);
            if (itemView != null && itemView.isActivated())
                activeItems.add(itemView); 
            i++;
        } 
        // Collapse the visible activated rows; only the last one gets the completion listener
        for (int k = 0; k < activeItems.size(); k++) {
            ExpandCollapseAnimation exp;
            RowView itemView = activeItems.get(k);
            // Only the final collapse carries SaveLocationsListener, so it fires once; when no
            // visible row is activated, no animation or listener is started here.
            if (k == activeItems.size() - 1) {
                SaveLocationsListener collapseListener = new SaveLocationsListener(this, 0);
                exp = new ExpandCollapseAnimation(itemView, itemView.getMeasuredHeight(), 0);
                exp.setAnimationListener(collapseListener);
                exp.setDuration(300L);
                itemView.startAnimation(exp);
            } else {
                exp = new ExpandCollapseAnimation(itemView, itemView.getMeasuredHeight(), 0);
                exp.setDuration(300L);
                itemView.startAnimation(exp);
            } 
            itemView.setActivated(false);
        } 
    }
    
    /**
     * Lists files under the external files directory; when there are none, message dialog 6 is
     * shown instead of the picker.
     */
    public final void importLocations() {
        String title = host.activity.getString(R.string.title_import_locations);
        File externalFilesDir = new File(host.externalFilesDir, "");
        SettingsPicker picker = new SettingsPicker(host, appState, title, externalFilesDir);
        picker.setListener(new EventDispatcher(8, this, picker));
        if (picker.dialog.getDialogItems().size() == 0) {
            (new MessageDialog(host, appState, 6, 0)).show();
        } else {
            picker.onSelected();
        } 
    }
    
    /**
     * Reloads at the stored coordinates and hands the new holder to the existing adapter, unlike
     * onRestoreInstanceState, which builds a new adapter.
     */
    public final void reloadRecords() {
        records = loadRecords(latitude, longitude);
        ((LocationListAdapter)listView.getAdapter()).pointData = records;
        ((LocationListAdapter)listView.getAdapter()).notifyDataSetChanged();
    }
    
    public final void refreshList() {
        ((LocationListAdapter)listView.getAdapter()).notifyDataSetChanged();
    }
    
    /**
     * Merges the first visible position into the existing state JSON, so keys such as
     * pick_navigation_target survive; any exception is swallowed.
     */
    public final void saveListPosition() {
        JSONObject stateObject;
        try {
            if (savedState == null) {
                stateObject = new JSONObject();
            } else {
                stateObject = new JSONObject(savedState);
            } 
            stateObject.put("list_first_visible_position", listView.getFirstVisiblePosition());
            // savedState is updated before the history write, so it keeps the new position even
            // when that write throws, for example on an empty history where the index is -1.
            savedState = stateObject.toString();
            TypedHolder pageHistory = ((MainActivity)hostRef).navigator;
            // The last history entry is taken as this page and replaced by a new PageEntry with
            // the same name and the updated state.
            int pageIndex = ((ArrayList)pageHistory.value).size() - 1;
            ((ArrayList)pageHistory.value).set(pageIndex, new PageEntry(((PageEntry)((ArrayList)pageHistory.value).get(pageIndex)).name, savedState));
        } catch (Exception exception) {}
    }
    
    /**
     * Stores the order in settings and persists it under locations.sort.order; apply commits the
     * edit asynchronously.
     */
    public final void setSortOrder(int sortOrder) {
        AppSettings settings = ((MainActivity)hostRef).settings;
        settings.locationsSortOrder = sortOrder;
        SharedPreferences.Editor editor = settings.preferences.edit();
        editor.putInt("locations.sort.order", settings.locationsSortOrder);
        editor.apply();
    }
    
    /**
     * Flipping one record and invalidating makes draw choose a bar by the new count; for example,
     * going from one to two selected switches from the single-select bar to the multi-select bar
     * titled 2. Locale.UK keeps the number in ASCII digits.
     */
    public final void toggleSelection(int position) {
        records.getItem(position).selected = !records.getItem(position).selected;
        refreshList();
        multiSelectBar.title = String.format(Locale.UK, "%d", new Object[] { Integer.valueOf(records.countSelected()) });
        invalidate();
    }
    
    public final void showDeletedMessage(int count) {
        String message;
        // Counts above one use the formatted plural message; one, zero or a negative count use the
        // single-record text.
        if (count > 1) {
            Locale locale = Locale.UK;
            String format = getContext().getString(R.string.msg_records_deleted);
            message = String.format(locale, format, new Object[] { Integer.valueOf(count) });
        } else {
            message = getContext().getString(R.string.msg_one_record_deleted);
        } 
        BubbleView bubbleView = new BubbleView(host, appState.shadowStyle, message);
        bubbleView.items.add(new IconButton(host.activity, appState.pressureTracker, R.id.button_close, R.drawable.img_close_small, false));
        bubbleView.items.add(new IconButton(host.activity, appState.pressureTracker, R.id.button_undo, R.drawable.img_undo_small, false));
        bubbleView.setOnShortPressListener(new EventDispatcher(6, this, bubbleView));
        bubbleView.show(host.activity, getWidth(), getHeight(), 5000);
    }
    
    @Override
    public final void onRestoreInstanceState(Parcelable state) {
        // Only Bundles built by onSaveInstanceState are unwrapped; any other state goes straight
        // to the parent.
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle)state;
            ArrayList<Integer> selectedIds = bundle.getIntegerArrayList("selections");
            latitude = bundle.getDouble("latitude", 0.0D);
            longitude = bundle.getDouble("longitude", 0.0D);
            // Missing keys give 0.0 and false, matching the constructor's no-fix defaults.
            locationValid = bundle.getBoolean("location.valid", false);
            records = loadRecords(latitude, longitude);
            // Marked on the reloaded records, which are in the saved order again.
            if (selectedIds != null)
                for (Integer selectedId : selectedIds)
                    records.getItem(selectedId).selected = true;  
            // A new adapter is needed because records is a new holder and the old adapter still
            // points at the previous one.
            listView.setAdapter(createAdapter());
            state = bundle.getParcelable("superState");
        } 
        super.onRestoreInstanceState(state);
    }
    
    @Override
    public final Parcelable onSaveInstanceState() {
        // Selections are saved as positions in the current record order, not as ids.
        ArrayList<Integer> selectedIds = new ArrayList();
        int i;
        for (i = 0; i < records.size2(); i++) {
            if (records.getItem(i).selected)
                selectedIds.add(Integer.valueOf(i)); 
        } 
        Bundle bundle = new Bundle();
        // The parent's state is nested under superState and unwrapped again in
        // onRestoreInstanceState.
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putIntegerArrayList("selections", selectedIds);
        bundle.putDouble("latitude", latitude);
        bundle.putDouble("longitude", longitude);
        bundle.putBoolean("location.valid", locationValid);
        return bundle;
    }
    
    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Bars and the empty message get the whole view inset by the border width on every side;
        // for example, 1080 by 1920 with border 3 gives a box from 3,3 to 1077,1917.
        float bw = appState.screenSource.borderWidth;
        defaultBar.layout(bw, bw, (w - bw), (h - bw));
        singleSelectBar.layout(bw, bw, (w - bw), (h - bw));
        multiSelectBar.layout(bw, bw, (w - bw), (h - bw));
        emptyView.layout(bw, bw, (w - bw), (h - bw));
        super.onSizeChanged(w, h, oldw, oldh);
    }
    
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        // The bar that gets the event follows the same selection count rule as draw(). The method
        // always returns true so that later events of the gesture still arrive.
        switch (event.getAction()) {
            default:
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_DOWN:
                if (records.countSelected() == 1) {
                    singleSelectBar.onTouchDown(x, y);
                } else if (records.countSelected() > 1) {
                    multiSelectBar.onTouchDown(x, y);
                } else {
                    defaultBar.onTouchDown(x, y);
                } 
                invalidate();
                super.onTouchEvent(event);
                return true;
            case MotionEvent.ACTION_UP:
                if (records.countSelected() == 1) {
                    singleSelectBar.onRelease(x, y);
                } else if (records.countSelected() > 1) {
                    multiSelectBar.onRelease(x, y);
                } else {
                    defaultBar.onRelease(x, y);
                } 
                invalidate();
                super.onTouchEvent(event);
                return true;
            // A move updates the pressed button of the active bar.
            case MotionEvent.ACTION_MOVE:
                if (records.countSelected() == 1) {
                    singleSelectBar.onTouchMove(x, y);
                } else if (records.countSelected() > 1) {
                    multiSelectBar.onTouchMove(x, y);
                } else {
                    defaultBar.onTouchMove(x, y);
                } 
                invalidate();
                super.onTouchEvent(event);
                return true;
            // Cancel and outside break out of the switch so that the default bar's pressed state
            // is cleared below.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
        } 
        defaultBar.clearPressed();
        invalidate();
        super.onTouchEvent(event);
        return true;
    }
    
    @Override
    public final void draw(Canvas canvas) {
        // Order matters: the background goes first, then the active bar and the empty message, and
        // super.draw paints the list on top.
        appState.screenSource.fillRect(canvas, host, getWidth(), getHeight());
        if (records.countSelected() == 1) {
            singleSelectBar.draw(canvas, host);
        } else if (records.countSelected() > 1) {
            multiSelectBar.draw(canvas, host);
        } else {
            defaultBar.draw(canvas, host);
        } 
        // The empty message appears only when the holder reports no records.
        if (records.size2() == 0)
            emptyView.draw(canvas, host); 
        super.draw(canvas);
    }
}
