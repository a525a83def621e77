/*
 * Builds a list dialog of widget choices, each with a preview, and reports the user's pick. The
 * constructor fills the dialog by mode: compass (mode 0 and any unlisted value), direction, panel
 * or lookup. Each preview comes from buildPanel through widgetLoader and is fed the fixed readings
 * from createDefaultSettings. setValue marks the current choice and onSelected shows the dialog
 * over the activity's content view. A per-mode listener class reads selectionListener and dialog
 * from this object to forward a tapped item, while onCleared or a button press closes the dialog.
 */
package app.tasks;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;

import app.chart.ActionButton;
import app.chart.BaseComponent;
import app.chart.GridGroup;
import app.chart.Matcher;
import app.chart.Panel;

import app.config.LayoutContext;

import app.dialog.CellData;
import app.dialog.ItemCallbacks;
import app.dialog.ItemResultListener;
import app.dialog.ListDialogView;
import app.dialog.WrappedTextItem;

import app.options.FixStatus;

import app.runtime.AppSettings;
import app.runtime.ComponentRegistry;
import app.runtime.WidgetFactory;

import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

public final class WidgetPicker  implements ItemCallbacks {
    /**
     * Mode values passed to the constructor; only the direction, panel and lookup values have
     * their own case there, so mode 0 and any other value get the compass list.
     */
    private static final int mModeCompassPickerDialog = 0;
    private static final int mModeDirectionPickerDialog = 1;
    private static final int mModePanelPickerDialog = 2;
    private static final int mModeLookupPickerDialog = 3;


    /**
     * Fixed at construction; the constructor and every method branch on it, and for toPanelName
     * anything but the compass value takes the direction mapping.
     */
    public final int mode;
    public final LayoutContext context;
    public final MainActivity activity;
    public final ComponentRegistry settings;
    public final WidgetFactory widgetLoader;
    /**
     * Shared with the listener classes, which clear, select and dismiss through it.
     */
    public final ListDialogView dialog;
    /**
     * Public and mutable because the listener classes read it at each press; while it is null,
     * item taps return false and change nothing.
     */
    public ItemResultListener selectionListener;
    /**
     * Fixed readings handed to each preview widget that implements Matcher.
     */
    public final FixStatus defaultSettings;



    /**
     * value is the currently chosen widget name, which setValue matches against item values to
     * pre-select one row.
     */
    public WidgetPicker(LayoutContext context, ComponentRegistry settings, AppSettings props, String value, int mode) {
        this.mode = mode;
        this.context = context;
        this.settings = settings;
        this.activity = this.context.activity;
        // The factory builds every preview in this dialog, so it is created once here and reused
        // by buildPanel.
        this.widgetLoader = new WidgetFactory(context, settings, props);
        // Must come after mode is assigned, since createDefaultSettings switches on it, and before
        // any item is added, since buildPanel passes this object to every preview it creates;
        // widgetLoader must exist by then too.
        this.defaultSettings = createDefaultSettings();

        Resources resources = activity.getResources();
        // One dialog instance lives as long as the picker; onSelected shows it and onCleared or a
        // listener dismisses it, so showing it again reuses the same rows and selection.
        dialog = new ListDialogView(context, settings.spacing);

        // Title bar for every mode, built from settings.rightPanel and the change-widget title
        // string.
        dialog.setToolbar(new Panel(settings.rightPanel, resources.getString(R.string.title_change_widget)));

        // Preferred dialog width
        dialog.setPreferredWidth(420);

        // Each branch adds its items, then calls setValue, which can only select rows that already
        // exist, then attaches the buttons and one listener class per mode for both button presses
        // and item taps.
        switch (mode) {
            default: {
                // The licence state gates the analog and classic compass entries; the digital
                // compass is passed true, so it is always unlocked.
                boolean licensed = context.isLicensed();

                dialog.addItem(createItemWithState(1, "com.cytera.widget.analog.compass",
                        resources.getString(R.string.lookup_analog_compass_caption),
                        resources.getString(R.string.lookup_analog_compass_description), licensed));

                dialog.addItem(createItemWithState(2, "com.cytera.widget.classic.compass",
                        resources.getString(R.string.lookup_classic_compass_caption),
                        resources.getString(R.string.lookup_classic_compass_description), licensed));

                dialog.addItem(createItemWithState(3, "com.cytera.widget.digital.compass",
                        resources.getString(R.string.lookup_digital_compass_caption),
                        resources.getString(R.string.lookup_digital_compass_description), true));


                // Example: a value equal to the digital compass name marks item 3 as selected; a
                // value matching no item leaves every row unselected.
                setValue(value);

                GridGroup buttons = new GridGroup(settings.cellSize);

                // Add "Cancel" button
                String cancel = resources.getString(R.string.button_cancel);
                // This mode's listener dismisses on any button press, so this id is never
                // compared.
                buttons.addCell(new ActionButton(settings.leftToggle, R.id.button_cancel, cancel), 0, 1);

                // Set buttons panel
                dialog.setButtonContainer(buttons);

                // Establish button press listener
                dialog.setOnButtonPressListener(new CompassSelectListener(this));
                // Two separate instances of the same class serve buttons and item taps; each holds
                // only a reference back to this picker, so all state is shared through it.
                dialog.setOnItemShortPressListener(new CompassSelectListener(this));

                break;
            }
            // Panel mode items use createItem, so they carry no locked state, and taps report the
            // raw widget name through PlainSelectListener.
            case mModePanelPickerDialog: {
                dialog.addItem(createItem(1, "com.cytera.widget.altitude.panel",
                        resources.getString(R.string.lookup_altitude_panel_caption),
                        resources.getString(R.string.lookup_altitude_description)));
                dialog.addItem(createItem(2, "com.cytera.widget.distance.to.go.panel",
                        resources.getString(R.string.lookup_distance_to_target_caption),
                        resources.getString(R.string.lookup_distance_to_target_description)));
                dialog.addItem(createItem(3, "com.cytera.widget.local.time.panel",
                        resources.getString(R.string.lookup_local_time_panel_caption),
                        resources.getString(R.string.lookup_local_time_description)));
                dialog.addItem(createItem(4, "com.cytera.widget.speed.panel",
                        resources.getString(R.string.lookup_speed_panel_caption),
                        resources.getString(R.string.lookup_speed_description)));
                dialog.addItem(createItem(5, "com.cytera.widget.time.since.start.panel",
                        resources.getString(R.string.lookup_time_since_start_panel_caption),
                        resources.getString(R.string.lookup_time_since_start_description)));
                dialog.addItem(createItem(6, "com.cytera.widget.utc.time.panel",
                        resources.getString(R.string.lookup_utc_time_panel_caption),
                        resources.getString(R.string.lookup_utc_time_description)));
                // Called after all six items exist, so a matching name can be found among them.
                setValue(value);

                GridGroup buttons = new GridGroup(settings.cellSize);


                // Add "Cancel" button
                String cancel = resources.getString(R.string.button_cancel);
                // Panel mode's listener dismisses on any button, so this Cancel needs no id check.
                buttons.addCell(new ActionButton(settings.leftToggle, R.id.button_cancel, cancel), 0, 1);

                // Set buttons panel
                dialog.setButtonContainer(buttons);

                // Establish button press listener
                dialog.setOnButtonPressListener(new PlainSelectListener(this));
                dialog.setOnItemShortPressListener(new PlainSelectListener(this));

                break;
            }
            case mModeLookupPickerDialog: {
                // Only the altitude, heading and speed panels (items 3, 8 and 15) are always
                // unlocked; every other lookup entry follows the licence state.
                boolean licensed = context.isLicensed();

                dialog.addItem(createItemWithState(1, "com.cytera.widget.altimeter",
                        resources.getString(R.string.lookup_altimeter_caption),
                        resources.getString(R.string.lookup_altimeter_description), licensed));
                // Item 2 shares the altitude description with item 3; only the caption and preview
                // differ.
                dialog.addItem(createItemWithState(2, "com.cytera.widget.altitude.dial",
                        resources.getString(R.string.lookup_altitude_dial_caption),
                        resources.getString(R.string.lookup_altitude_description), licensed));
                dialog.addItem(createItemWithState(3, "com.cytera.widget.altitude.panel",
                        resources.getString(R.string.lookup_altitude_panel_caption),
                        resources.getString(R.string.lookup_altitude_description), true));

                dialog.addItem(createItemWithState(4, "com.cytera.widget.analog.compass",
                        resources.getString(R.string.lookup_analog_compass_caption),
                        resources.getString(R.string.lookup_analog_compass_description), licensed));
                dialog.addItem(createItemWithState(5, "com.cytera.widget.classic.compass",
                        resources.getString(R.string.lookup_classic_compass_caption),
                        resources.getString(R.string.lookup_classic_compass_description), licensed));
                dialog.addItem(createItemWithState(6, "com.cytera.widget.digital.compass",
                        resources.getString(R.string.lookup_digital_compass_caption),
                        resources.getString(R.string.lookup_digital_compass_description), licensed));

                dialog.addItem(createItemWithState(7, "com.cytera.widget.heading.dial",
                        resources.getString(R.string.lookup_heading_dial_caption),
                        resources.getString(R.string.lookup_heading_description), licensed));
                dialog.addItem(createItemWithState(8, "com.cytera.widget.heading.panel",
                        resources.getString(R.string.lookup_heading_panel_caption),
                        resources.getString(R.string.lookup_heading_description), true));

                dialog.addItem(createItemWithState(9, "com.cytera.widget.local.time.panel",
                        resources.getString(R.string.lookup_local_time_panel_caption),
                        resources.getString(R.string.lookup_local_time_description), licensed));
                dialog.addItem(createItemWithState(10, "com.cytera.widget.local.date.panel",
                        resources.getString(R.string.lookup_local_date_panel_caption),
                        resources.getString(R.string.lookup_local_date_description), licensed));

                dialog.addItem(createItemWithState(11, "com.cytera.widget.orientation.dial",
                        resources.getString(R.string.lookup_orientation_dial_caption),
                        resources.getString(R.string.lookup_orientation_description), licensed));
                dialog.addItem(createItemWithState(12, "com.cytera.widget.orientation.panel",
                        resources.getString(R.string.lookup_orientation_panel_caption),
                        resources.getString(R.string.lookup_orientation_description), licensed));

                dialog.addItem(createItemWithState(13, "com.cytera.widget.position.panel",
                        resources.getString(R.string.lookup_position_panel_caption),
                        resources.getString(R.string.lookup_position_description), licensed));

                dialog.addItem(createItemWithState(14, "com.cytera.widget.speed.dial",
                        resources.getString(R.string.lookup_speed_dial_caption),
                        resources.getString(R.string.lookup_speed_description), licensed));
                dialog.addItem(createItemWithState(15, "com.cytera.widget.speed.panel",
                        resources.getString(R.string.lookup_speed_panel_caption),
                        resources.getString(R.string.lookup_speed_description), true));
                dialog.addItem(createItemWithState(16, "com.cytera.widget.speedometer",
                        resources.getString(R.string.lookup_speedometer_caption),
                        resources.getString(R.string.lookup_speedometer_description), licensed));

                dialog.addItem(createItemWithState(17, "com.cytera.widget.utc.date.panel",
                        resources.getString(R.string.lookup_utc_date_panel_caption),
                        resources.getString(R.string.lookup_utc_date_description), licensed));
                dialog.addItem(createItemWithState(18, "com.cytera.widget.utc.time.panel",
                        resources.getString(R.string.lookup_utc_time_panel_caption),
                        resources.getString(R.string.lookup_utc_time_description), licensed));

                // Example: the heading panel name as value selects item 8, while any name outside
                // these eighteen selects none.
                setValue(value);

                GridGroup buttons = new GridGroup(settings.cellSize);

                // Add "Cancel" button
                String cancel = resources.getString(R.string.button_cancel);
                buttons.addCell(new ActionButton(settings.leftToggle, R.id.button_cancel, cancel), 0, 1);

                // Add "Delete" button
                String delete = resources.getString(R.string.button_delete);
                // Delete sits beside Cancel, with first argument 1 instead of 0;
                // DialogButtonListener is the only listener that acts on this id.
                buttons.addCell(new ActionButton(settings.leftToggle, R.id.button_delete, delete), 1, 1);


                // Set buttons panel
                dialog.setButtonContainer(buttons);

                // Establish button press listener
                dialog.setOnButtonPressListener(new DialogButtonListener(this));
                // In lookup mode the raw widget name is reported, not a mapped panel name.
                dialog.setOnItemShortPressListener(new DialogButtonListener(this));

                break;
            }
            // As the last case it needs no break. Direction items use createItem and are always
            // unlocked, and taps go through DirectionSelectListener.
            case mModeDirectionPickerDialog: {
                // Item values are widget names, not panel names; the listener converts them with
                // toPanelName on tap.
                dialog.addItem(createItem(1, "com.cytera.widget.direction.indicator",
                        resources.getString(R.string.lookup_direction_to_pointer_caption),
                        resources.getString(R.string.lookup_direction_to_pointer_description)));
                dialog.addItem(createItem(2, "com.cytera.widget.direction.radar",
                        resources.getString(R.string.lookup_direction_to_radar_caption),
                        resources.getString(R.string.lookup_direction_to_radar_description)));


                // With two items, a row is pre-selected only when value equals the indicator or
                // radar name.
                setValue(value);

                GridGroup buttons = new GridGroup(settings.cellSize);


                // Add "Cancel" button
                String cancel = resources.getString(R.string.button_cancel);
                buttons.addCell(new ActionButton(settings.leftToggle, R.id.button_cancel, cancel), 0, 1);

                // Set buttons panel
                dialog.setButtonContainer(buttons);

                // Establish button press listener
                dialog.setOnButtonPressListener(new DirectionSelectListener(this));
                dialog.setOnItemShortPressListener(new DirectionSelectListener(this));
            }
        }
    }


    /**
     * Builds a row with no locked state, whose preview comes from buildPanel and whose stored
     * value is widgetName; both mode branches construct the same item, so mode does not change the
     * result.
     */
    public final WrappedTextItem createItem(int id, String widgetName, String title, String description) {
        switch (mode) {
            case mModeDirectionPickerDialog: {
                BaseComponent panel = buildPanel(widgetName, id);
                return new WrappedTextItem(
                        context,
                        settings.secondToggle,
                        panel,
                        title,
                        description,
                        widgetName);
            }
            default: {
                BaseComponent panel = buildPanel(widgetName, id);
                return new WrappedTextItem(
                    context,
                    settings.secondToggle,
                    panel,
                    title,
                    description,
                    widgetName);
            }
        }

    }

    /**
     * Same as createItem, but passes isUnlocked through to the row; the constructor sets that flag
     * from the licence check for most entries. Both branches are identical.
     */
    public final WrappedTextItem createItemWithState(int id, String widgetName, String title, String description, boolean isUnlocked) {
        switch (mode) {
            case mModeCompassPickerDialog: {
                BaseComponent panel = buildPanel(widgetName, id);
                return new WrappedTextItem(
                        context,
                        settings.secondToggle,
                        panel,
                        title,
                        description,
                        widgetName,
                        isUnlocked);
            }
            default: {
                BaseComponent panel = buildPanel(widgetName, id);
                return new WrappedTextItem(
                        context,
                        settings.secondToggle,
                        panel,
                        title,
                        description,
                        widgetName,
                        isUnlocked);
            }
        }

    }

    /**
     * Packs id and widgetName into a Bundle under the keys id and name and asks widgetLoader for
     * the component. When the component implements Matcher, it is fed defaultSettings, so the
     * preview shows the fixed readings. Every mode takes the same steps.
     */
    public final BaseComponent buildPanel(String widgetName, int id) {

        WidgetFactory widgetLoader = this.widgetLoader;
        FixStatus defaultSettings = this.defaultSettings;
        MainActivity activity = this.activity;

        switch (mode) {
            case mModeCompassPickerDialog: {
                Bundle properties = new Bundle();
                properties.putInt("id", id);
                properties.putString("name", widgetName);
                // The id is the item's number within its mode list, e.g. 2 for the classic compass
                // in compass mode but 5 in lookup mode.
                BaseComponent panel = widgetLoader.create(activity, properties);
                // A component that is not a Matcher is returned as built, with no readings
                // applied.
                if (panel instanceof Matcher)
                    ((Matcher) panel).matches(defaultSettings);
                return panel;
            }
            case mModeDirectionPickerDialog: {
                Bundle properties = new Bundle();
                properties.putInt("id", id);
                properties.putString("name", widgetName);
                BaseComponent panel = widgetLoader.create(activity, properties);
                if (panel instanceof Matcher)
                    ((Matcher) panel).matches(defaultSettings);
                return panel;
            }
            case mModePanelPickerDialog: {
                Bundle properties = new Bundle();
                properties.putInt("id", id);
                properties.putString("name", widgetName);
                BaseComponent panel = widgetLoader.create(activity, properties);
                if (panel instanceof Matcher)
                    ((Matcher) panel).matches(defaultSettings);
                return panel;
            }
            default: {
                Bundle properties = new Bundle();
                properties.putInt("id", id);
                properties.putString("name", widgetName);
                BaseComponent panel = widgetLoader.create(activity, properties);
                if (panel instanceof Matcher)
                    ((Matcher) panel).matches(defaultSettings);
                return panel;
            }
        }
    }


    /**
     * Returns a new FixStatus with location and fix flagged and fixed altitude 5234.0, bearing
     * 325.0 and speed 20.0; called once from the constructor.
     */
    public final FixStatus createDefaultSettings() {
        switch (mode) {
            case mModeCompassPickerDialog: {
                FixStatus values = new FixStatus();

                values.hasLocation = true;
                values.hasFix = true;
                values.altitude = 5234.0;
                values.bearing = 325.0;
                values.speed = 20.0;
                return values;
            }
            // The compass, direction and panel branches produce identical readings; only the
            // default branch differs.
            case mModeDirectionPickerDialog: {
                FixStatus values = new FixStatus();

                values.hasLocation = true;
                values.hasFix = true;
                values.altitude = 5234.0;
                values.bearing = 325.0;
                values.speed = 20.0;
                return values;
            }
            case mModePanelPickerDialog: {
                FixStatus values = new FixStatus();

                values.hasLocation = true;
                values.hasFix = true;
                values.altitude = 5234.0;
                values.bearing = 325.0;
                values.speed = 20.0;
                return values;
            }
            // Only this branch, taken by the lookup mode and any unlisted value, also sets
            // latitude and longitude; the other branches leave them at whatever FixStatus starts
            // with.
            default: {
                FixStatus values = new FixStatus();

                values.hasLocation = true;
                values.hasFix = true;
                values.latitude = 37.2;
                values.longitude = 176.5;
                values.altitude = 5234.0;
                values.bearing = 325.0;
                values.speed = 20.0;

                return values;
            }
        }
    }


    /**
     * Shows the dialog sized to the activity's content view, then scrolls to the selected row, in
     * the same way in every mode; if the content view is not found, the dialog is not shown at
     * all.
     */
    @Override
    public final void onSelected() {
        switch (mode) {
            case mModeCompassPickerDialog: {

                ListDialogView dialog = this.dialog;
                MainActivity activity = this.activity;

                // Looks up the standard content root, whose current width and height become the
                // dialog's bounds.
                ViewGroup container = (ViewGroup)GeometryUtil.findView(activity, android.R.id.content);
                if (container != null) {
                    // The content view's current size is passed; before layout, an Android view
                    // reports 0 for both.
                    dialog.show(activity, container.getWidth(), container.getHeight());
                    // Called only after show(), and only when the content view was found.
                    dialog.scrollToSelected();
                }
                return;
            }
            case mModeDirectionPickerDialog: {

                ListDialogView dialog = this.dialog;
                MainActivity activity = this.activity;

                ViewGroup container = (ViewGroup)GeometryUtil.findView(activity, android.R.id.content);
                if (container != null) {
                    dialog.show(activity, container.getWidth(), container.getHeight());
                    dialog.scrollToSelected();
                }
                return;
            }
            case mModePanelPickerDialog: {

                ListDialogView dialog = this.dialog;
                MainActivity activity = this.activity;

                ViewGroup container = (ViewGroup)GeometryUtil.findView(activity, android.R.id.content);
                if (container != null) {
                    dialog.show(activity, container.getWidth(), container.getHeight());
                    dialog.scrollToSelected();
                }
                return;
            }
            default: {

                ListDialogView dialog = this.dialog;
                MainActivity activity = this.activity;

                // The default branch covers the lookup mode and any unlisted value, with no
                // difference in behaviour.
                ViewGroup container = (ViewGroup)GeometryUtil.findView(activity, android.R.id.content);
                if (container != null) {
                    dialog.show(activity, container.getWidth(), container.getHeight());
                    dialog.scrollToSelected();
                }
            }
        }
    }

    /**
     * Dismisses the dialog, the same way in every mode.
     */
    @Override
    public final void onCleared() {
        switch (mode) {
            case mModeCompassPickerDialog: {
                this.dialog.dismiss();
                break;
            }
            case mModeDirectionPickerDialog: {
                this.dialog.dismiss();
                break;
            }
            case mModePanelPickerDialog: {
                this.dialog.dismiss();
                break;
            }
            default: {
                this.dialog.dismiss();
                break;
            }
        }
    }



    /**
     * Stores the listener the same way in every mode; it may be called after construction because
     * listeners read the field at each press, and passing null makes item taps return false.
     */
    public final void setSelectionListener(ItemResultListener selectionListener) {
        switch (mode) {
            case mModeCompassPickerDialog: {
                this.selectionListener = selectionListener;
                break;
            }
            case mModeDirectionPickerDialog: {
                this.selectionListener = selectionListener;
                break;
            }
            case mModePanelPickerDialog: {
                this.selectionListener = selectionListener;
                break;
            }
            default: {
                this.selectionListener = selectionListener;
            }
        }
    }

    /**
     * Marks every item whose stored name equals value. Items are never unmarked here, so repeated
     * calls can leave several rows selected, and a null or unknown value selects nothing. Each
     * item value is cast to String, so every item must store a String.
     */
    @Override
    public final void setValue(Object value) {
        switch (mode) {
            case mModeCompassPickerDialog: {
                for (CellData item : dialog.getDialogItems()) {
                    // The comparison runs from the item's side, so a null value simply fails
                    // equals rather than throwing.
                    if (((String) item.value()).equals(value)) {
                        item.setSelected(true);

                    }
                }
                return;
            }
            case mModeDirectionPickerDialog: {
                for (CellData item : dialog.getDialogItems()) {
                    if (((String) item.value()).equals(value)) {
                        item.setSelected(true);

                    }
                }
                return;
            }
            case mModePanelPickerDialog: {
                for (CellData item : dialog.getDialogItems()) {
                    if (((String) item.value()).equals(value)) {
                        item.setSelected(true);

                    }
                }
                return;
            }
            default: {
                for (CellData item : dialog.getDialogItems()) {
                    if (((String) item.value()).equals(value)) {
                        item.setSelected(true);

                    }
                }
            }
        }
    }

    /**
     * Maps a widget name to its panel name by adding ".panel", e.g.
     * "com.cytera.widget.direction.radar" becomes
     * "com.cytera.widget.direction.radar.panel". type must not be null, since switching on a
     * null String throws NullPointerException.
     */
    public final String toPanelName(String type) {
        // Only the compass and direction listeners call this. In compass mode an unrecognised name
        // falls back to the classic compass panel. Every other mode uses the direction table,
        // where an unrecognised name falls back to the direction indicator panel; e.g. a compass
        // name in direction mode becomes the indicator panel.
        switch (mode) {
            case mModeCompassPickerDialog: {
                // A switch on a String compares with equals, so names must match exactly, case
                // included.
                switch (type) {
                    case "com.cytera.widget.classic.compass":
                        return "com.cytera.widget.classic.compass.panel";
                    case "com.cytera.widget.analog.compass":
                        return "com.cytera.widget.analog.compass.panel";
                    case "com.cytera.widget.digital.compass":
                        return "com.cytera.widget.digital.compass.panel";
                    default: {
                        return "com.cytera.widget.classic.compass.panel";
                    }
                }
            }
            default: {
                switch (type) {
                    case "com.cytera.widget.direction.indicator":
                        return "com.cytera.widget.direction.indicator.panel";
                    case "com.cytera.widget.direction.radar":
                        return "com.cytera.widget.direction.radar.panel";
                    default: {
                        return "com.cytera.widget.direction.indicator.panel";
                    }
                }
            }
        }
    }
}
