/*
 * Builds settings dialog screens from the host activity's AppSettings and keeps the position rows
 * in step with the chosen position format. The three-argument constructor builds the full page:
 * section headers, toggle rows and picker rows, each seeded from a stored setting, then a
 * cancel/save button grid with a save listener and an item short-press dispatcher. The constructor
 * taking a kind builds a single section and hands its buttons to an ActionTask tagged with a
 * per-section number. The full page and the position section call applyPositionFormat only after
 * the datum, precision, spacing and single-line rows exist, because it finds them on screen by
 * key. resizeToContent later shows whichever screen was built at the size of the activity's
 * content view.
 */
package app.settings;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.cytera.gpstest.MainActivity;

import app.billing.EventDispatcher;
import app.chart.ActionButton;
import app.chart.GridGroup;
import app.chart.Panel;
import app.chart.cell.BarSeries;
import app.chart.cell.CellSize;
import app.chart.cell.IconCell;
import app.chart.cell.ItemLabelRenderer;
import app.chart.cell.LabelItemRenderer;
import app.chart.cell.ModeToggle;
import app.chart.cell.SpacingSpec;
import app.chart.cell.TextCell2;
import app.chart.cell.ToggleItem;
import app.chart.cell.FontSampleItem;

import app.dialog.ListDialogView;
import app.dialog.ShareItem;
import app.dialog.TextDialogItem;
import app.dialog.TextItem;
import app.dialog.PlainTextItem;

import app.ui.AttributeHelper;

import app.config.LayoutContext;
import app.runtime.ActivityHost;
import app.runtime.AppSettings;
import app.runtime.ComponentRegistry;

import app.units.NavData;

import app.util.GeometryUtil;

import geodesy.Datum;
import geodesy.Datums;

import zh.cytera.gpstesu.R;

/**
 * The three final fields are assigned exactly once on every constructor path and are then read by
 * applyPositionFormat and resizeToContent.
 */
public final class PreferencesPage {
    /**
     * Set to 1 by the full-page constructor; the section constructor stores its argument as
     * passed, where 2, 3, 4 and 5 select the heading, position, speed and speedometer sections and
     * any other value selects the altitude section.
     */
    public final int kind;
    public final LayoutContext host;
    /**
     * The list dialog that receives every row on this page; rows are later found on it by their
     * string keys, so keys must match the ones used in addItem.
     */
    public final ListDialogView screen;

    /**
     * Builds the full page, with sections in this order: general, themes and colours, distance,
     * altitude, heading, time and date, speed, position. hostActivity must be a MainActivity
     * because its settings field is read through a cast, so any other ActivityHost throws
     * ClassCastException here.
     */
    public PreferencesPage(LayoutContext host, ComponentRegistry registry, ActivityHost hostActivity) {
        this.kind = 1;
        this.host = host;
        AppSettings settings = ((MainActivity) hostActivity).settings;

        Resources resources = host.activity.getResources();
        SpacingSpec spacing = registry.spacing;
        // One screen instance receives every row below and is kept in the field, so later key
        // lookups and resizeToContent act on this same view.
        ListDialogView screen = new ListDialogView(host, spacing);
        this.screen = screen;

        String title = resources.getString(R.string.title_settings);
        BarSeries rightPanel = registry.rightPanel;
        screen.setToolbar(new Panel(rightPanel, title));
        screen.setPreferredWidth(420);

        String caption = resources.getString(R.string.property_general_settings_caption);
        // Section headers pass this FALSE flag, except the themes and colours header, which passes
        // Boolean.TRUE.
        Boolean headerFlag = Boolean.FALSE;
        ItemLabelRenderer itemLabels = registry.itemLabels;
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        boolean keepScreenOn = settings.screenKeptOn;
        // Shared toggle renderer, reused by each on/off row on this page except the HUD row on an
        // unlicensed host.
        ToggleItem toggleItem = registry.toggles;

        caption = resources.getString(R.string.property_keep_screen_on_caption);
        String description = resources.getString(R.string.property_keep_screen_on_description);

        // Toggle rows take a string key, the renderer, caption, description and the current
        // boolean, and attach no listener of their own.
        screen.addItem(new TextItem("keep.screen.on", toggleItem, caption, description, keepScreenOn));

        boolean hideStatusBar = settings.statusBarHidden;
        caption = resources.getString(R.string.property_hide_status_bar_caption);
        description = resources.getString(R.string.property_hide_status_bar_description);

        screen.addItem(new TextItem("hide.status.bar", toggleItem, caption, description, hideStatusBar));

        // HUD mode reads as on only when the stored flag is set and the host is licensed; for
        // example, a stored true on an unlicensed host yields false.
        boolean hudMode = (settings.hudMode && host.isLicensed());

        // An unlicensed host gets the HUD row drawn by the text cell renderer rather than the
        // toggle renderer; both branches use the same key, captions and computed value, so a
        // lookup by "hud.mode" finds it either way.
        if (!host.isLicensed()) {
            TextCell2 textCell = registry.textCells;
            caption = resources.getString(R.string.property_hud_mode_caption);
            description = resources.getString(R.string.property_hud_mode_description);

            screen.addItem(new TextItem("hud.mode", textCell, caption, description, hudMode));
        } else {
            caption = resources.getString(R.string.property_hud_mode_caption);
            description = resources.getString(R.string.property_hud_mode_description);

            screen.addItem(new TextItem("hud.mode", toggleItem, caption, description, hudMode));
        }

        String language = settings.language;

        // Each picker row follows one pattern: a SettingsPicker built from the current value and a
        // numeric kind, a DelegatingListener tagged with this page and its own number, and a
        // TextDialogItem whose shown label the picker derives from the stored value.
        SettingsPicker picker = new SettingsPicker(host, registry, language, 1);
        // Listener numbers on this page run from 0 to 21 with none repeated, so each
        // DelegatingListener row carries a number of its own.
        DelegatingListener listener = new DelegatingListener(this, 0);
        LabelItemRenderer labelRenderer = registry.labels;

        caption = resources.getString(R.string.property_language_caption);

        // The stored language string serves both as the key for the shown label and as the row's
        // value.
        String label = picker.labelForText(language);
        screen.addItem(new TextDialogItem(listener, "language", labelRenderer, caption, label, picker, language));

        int screenOrientation = settings.screenOrientation;

        // Integer settings use labelForValue and a boxed Integer as the row value, while string
        // settings use labelForText and the string itself; the orientation and speedometer rows
        // follow the integer form.
        picker = new SettingsPicker(host, registry, screenOrientation, 18);
        listener = new DelegatingListener(this, 11);

        caption = resources.getString(R.string.property_screen_orientation_caption);
        label = picker.labelForValue(screenOrientation);
        Integer boxedOrientation = screenOrientation;

        screen.addItem(new TextDialogItem(listener, "screen.orientation", labelRenderer, caption, label, picker, boxedOrientation));

        String shortPress = settings.shortPressBehaviour;
        String pickerTitle = resources.getString(R.string.title_short_press_behaviour);
        // The press behaviour pickers are built from a resource title plus the stored value
        // instead of a numeric kind, unlike the other pickers on this page.
        picker = new SettingsPicker(host, registry, pickerTitle, shortPress);
        listener = new DelegatingListener(this, 14);

        caption = resources.getString(R.string.property_short_press_behaviour_caption);
        label = picker.labelForText(shortPress);
        screen.addItem(new TextDialogItem(listener, "short.press.behaviour", labelRenderer, caption, label, picker, shortPress));

        String longPress = settings.longPressBehaviour;
        pickerTitle = resources.getString(R.string.title_long_press_behaviour);
        picker = new SettingsPicker(host, registry, pickerTitle, longPress);
        listener = new DelegatingListener(this, 15);
        caption = resources.getString(R.string.property_long_press_behaviour_caption);
        label = picker.labelForText(longPress);

        screen.addItem(new TextDialogItem(listener, "long.press.behaviour", labelRenderer, caption, label, picker, longPress));

        caption = resources.getString(R.string.property_themes_and_colours_caption);
        // The themes and colours header is the one header that passes TRUE for its flag.
        screen.addItem(new PlainTextItem(itemLabels, caption, Boolean.TRUE));

        String dayTheme = settings.dayTheme;
        // Day and night themes use separate pickers and listeners, each seeded with its own stored
        // theme string.
        picker = new SettingsPicker(host, registry, dayTheme, 0);
        listener = new DelegatingListener(this, 16);
        caption = resources.getString(R.string.property_day_theme_caption);
        label = picker.labelForText(dayTheme);

        screen.addItem(new TextDialogItem(listener, "day.theme", labelRenderer, caption, label, picker, dayTheme));

        String nightTheme = settings.nightTheme;
        picker = new SettingsPicker(host, registry, nightTheme, 2);
        listener = new DelegatingListener(this, 17);
        caption = resources.getString(R.string.property_night_theme_caption);
        label = picker.labelForText(nightTheme);

        screen.addItem(new TextDialogItem(listener, "night.theme", labelRenderer, caption, label, picker, nightTheme));

        int colourIndex = settings.accentColourIndex;
        NavData navData = registry.hostDevice;
        // accentColourIndex must be a valid index into navData.accentColours(). An out-of-range stored
        // index throws ArrayIndexOutOfBoundsException while the page is built.
        int colour = navData.accentColours()[colourIndex];

        // The full colour table and the resolved colour go into a LayoutPicker that is also handed
        // to the save listener at the end, so it is built even when the colour row below is left
        // out.
        int[] navColours = navData.accentColours();
        LayoutPicker layoutPicker = new LayoutPicker(host, registry, navColours, colour);

        // The display colour row appears only when settings.dayMode is true; it is a ShareItem
        // holding the resolved colour int and has no string key, so findItem cannot reach it.
        if (settings.dayMode) {
            DelegatingListener colourListener = new DelegatingListener(this, 18);
            IconCell iconCell = registry.statusCell;
            String colourCaption = resources.getString(R.string.property_display_colour_caption);
            screen.addItem(new ShareItem(colourListener, iconCell, colourCaption, layoutPicker, colour));
        }

        String displayFont = settings.displayFont;
        picker = new SettingsPicker(host, registry, displayFont, 12);
        listener = new DelegatingListener(this, 19);
        FontSampleItem fontSample = registry.fontSample;
        caption = resources.getString(R.string.property_display_font_caption);

        // The font row is also a ShareItem, drawn by the font sample renderer, with the stored
        // font string as its value.
        screen.addItem(new ShareItem(listener, fontSample, caption, picker, displayFont));

        caption = resources.getString(R.string.property_distance_settings_caption);
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        String accuracyUnits = settings.accuracyUnits;
        // Accuracy and distance units are both stored as strings and shown through labelForText.
        picker = new SettingsPicker(host, registry, accuracyUnits, 4);
        listener = new DelegatingListener(this, 20);
        caption = resources.getString(R.string.property_accuracy_units_caption);
        label = picker.labelForText(accuracyUnits);

        screen.addItem(new TextDialogItem(listener, "accuracy.units", labelRenderer, caption, label, picker, accuracyUnits));

        String distanceUnits = settings.distanceUnits;
        picker = new SettingsPicker(host, registry, distanceUnits, 10);
        listener = new DelegatingListener(this, 21);
        caption = resources.getString(R.string.property_distance_units_caption);
        label = picker.labelForText(distanceUnits);

        screen.addItem(new TextDialogItem(listener, "distance.units", labelRenderer, caption, label, picker, distanceUnits));

        caption = resources.getString(R.string.property_altitude_settings_caption);
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        // The geoid toggle heads the altitude section and is followed by the altitude units
        // picker.
        boolean useGeoid = settings.geoidApplied;
        caption = resources.getString(R.string.property_geoid_caption);
        description = resources.getString(R.string.property_geoid_description);
        screen.addItem(new TextItem("use.geoid", toggleItem, caption, description, useGeoid));

        String altitudeUnits = settings.altitudeUnits;
        picker = new SettingsPicker(host, registry, altitudeUnits, 5);
        listener = new DelegatingListener(this, 1);
        caption = resources.getString(R.string.property_altitude_units_caption);
        label = picker.labelForText(altitudeUnits);

        screen.addItem(new TextDialogItem(listener, "altitude.units", labelRenderer, caption, label, picker, altitudeUnits));

        caption = resources.getString(R.string.property_heading_settings_caption);
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        // The heading section holds four picker rows: heading device, compass sensor, north
        // reference and angle units, with listener numbers 2 to 5.
        String headingDevice = settings.headingDevice;
        picker = new SettingsPicker(host, registry, headingDevice, 13);
        listener = new DelegatingListener(this, 2);
        caption = resources.getString(R.string.property_heading_device_caption);
        label = picker.labelForText(headingDevice);

        screen.addItem(new TextDialogItem(listener, "heading.device", labelRenderer, caption, label, picker, headingDevice));

        String compassSensor = settings.compassSensor;
        picker = new SettingsPicker(host, registry, compassSensor, 7);
        listener = new DelegatingListener(this, 3);
        caption = resources.getString(R.string.property_compass_sensor_caption);
        label = picker.labelForText(compassSensor);

        screen.addItem(new TextDialogItem(listener, "compass.sensor", labelRenderer, caption, label, picker, compassSensor));

        String northReference = settings.northReference;
        picker = new SettingsPicker(host, registry, northReference, 14);
        listener = new DelegatingListener(this, 4);
        caption = resources.getString(R.string.property_north_reference_caption);
        label = picker.labelForText(northReference);

        screen.addItem(new TextDialogItem(listener, "north.reference", labelRenderer, caption, label, picker, northReference));

        String angleUnits = settings.angleUnits;
        picker = new SettingsPicker(host, registry, angleUnits, 6);
        listener = new DelegatingListener(this, 5);
        caption = resources.getString(R.string.property_angle_units_caption);
        label = picker.labelForText(angleUnits);

        // This row's key is "angular.units"; lookups by key on this page must use that string.
        screen.addItem(new TextDialogItem(listener, "angular.units", labelRenderer, caption, label, picker, angleUnits));

        caption = resources.getString(R.string.property_time_date_settings_caption);
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        // Time, date and timer formats are each stored as a string and shown through labelForText.
        String timeFormat = settings.timeFormat;
        picker = new SettingsPicker(host, registry, timeFormat, 21);
        listener = new DelegatingListener(this, 6);
        caption = resources.getString(R.string.property_time_format_caption);
        label = picker.labelForText(timeFormat);

        screen.addItem(new TextDialogItem(listener, "time.format", labelRenderer, caption, label, picker, timeFormat));

        String dateFormat = settings.dateFormat;
        picker = new SettingsPicker(host, registry, dateFormat, 8);
        listener = new DelegatingListener(this, 7);
        caption = resources.getString(R.string.property_date_format_caption);
        label = picker.labelForText(dateFormat);

        screen.addItem(new TextDialogItem(listener, "date.format", labelRenderer, caption, label, picker, dateFormat));

        String timerFormat = settings.timerFormat;
        picker = new SettingsPicker(host, registry, timerFormat, 22);
        listener = new DelegatingListener(this, 8);
        caption = resources.getString(R.string.property_timer_format_caption);
        label = picker.labelForText(timerFormat);

        screen.addItem(new TextDialogItem(listener, "timer.format", labelRenderer, caption, label, picker, timerFormat));

        caption = resources.getString(R.string.property_speed_settings_caption);
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        // Show decimals is derived rather than stored: any decimalPlaces above zero reads as on,
        // so 2 shows on and 0 shows off.
        boolean showDecimals = (settings.decimalPlaces > 0);
        caption = resources.getString(R.string.property_show_decimal_caption);
        description = resources.getString(R.string.property_show_decimal_description);
        screen.addItem(new TextItem("show.decimals", toggleItem, caption, description, showDecimals));

        boolean smallDecimals = settings.decimalsSmall;
        caption = resources.getString(R.string.property_small_decimals_caption);
        description = resources.getString(R.string.property_small_decimals_description);
        screen.addItem(new TextItem("small.decimals", toggleItem, caption, description, smallDecimals));

        String speedUnits = settings.speedUnits;
        picker = new SettingsPicker(host, registry, speedUnits, 19);
        listener = new DelegatingListener(this, 9);
        caption = resources.getString(R.string.property_speed_units_caption);
        label = picker.labelForText(speedUnits);

        screen.addItem(new TextDialogItem(listener, "speed.units", labelRenderer, caption, label, picker, speedUnits));

        // The stored speedMultiplier is the value behind the speedometer limit row, handled in the
        // integer form with labelForValue.
        int speedometerLimit = settings.speedMultiplier;
        picker = new SettingsPicker(host, registry, speedometerLimit, 20);
        listener = new DelegatingListener(this, 10);
        caption = resources.getString(R.string.property_speedometer_limit_caption);
        label = picker.labelForValue(speedometerLimit);
        Integer boxedLimit = speedometerLimit;

        screen.addItem(new TextDialogItem(listener, "speedometer.limit", labelRenderer, caption, label, picker, boxedLimit));

        caption = resources.getString(R.string.property_position_settings_caption);
        screen.addItem(new PlainTextItem(itemLabels, caption, headerFlag));

        // All three position pickers are built before any position row because the precision and
        // datum labels are needed up front, both for AttributeHelper and for the rows that follow.
        String positionFormat = settings.positionFormat;
        SettingsPicker formatPicker = new SettingsPicker(host, registry, positionFormat, 15);
        int precision = settings.positionPrecision;
        SettingsPicker precisionPicker = new SettingsPicker(host, registry, precision, 16);
        String precisionLabel = precisionPicker.labelForValue(precision);

        Datum datum = settings.datum;
        // A null datum falls back to the code "WGS84"; otherwise the datum's code becomes both the
        // picker selection and the datum row's value.
        String datumName = (datum == null) ? "WGS84" : datum.code;
        SettingsPicker datumPicker = new SettingsPicker(host, registry, datumName, 9);
        String datumLabel = datumPicker.labelForText(datumName);
        // AttributeHelper, built from this page and both labels, takes the place of a
        // DelegatingListener as the format row's listener.
        AttributeHelper attributeHelper = new AttributeHelper(this, precisionLabel, datumLabel);
        caption = resources.getString(R.string.property_position_format_caption);
        label = formatPicker.labelForText(positionFormat);

        screen.addItem(new TextDialogItem(attributeHelper, "position.format", labelRenderer, caption, label, formatPicker, positionFormat));

        listener = new DelegatingListener(this, 12);
        caption = resources.getString(R.string.property_datum_caption);
        // The datum row shows the picker's label but stores the datum code as its value, so the
        // shown text and the value can differ.
        screen.addItem(new TextDialogItem(listener, "datum", labelRenderer, caption, datumLabel, datumPicker, datumName));

        listener = new DelegatingListener(this, 13);
        caption = resources.getString(R.string.property_position_precision_caption);
        Integer boxedPrecision = precision;

        screen.addItem(new TextDialogItem(listener, "position.precision", labelRenderer, caption, precisionLabel, precisionPicker, boxedPrecision));

        boolean positionSpacing = settings.positionHasSpacing;
        caption = resources.getString(R.string.property_position_spacing_caption);
        description = resources.getString(R.string.property_position_spacing_description);
        screen.addItem(new TextItem("position.spacing", toggleItem, caption, description, positionSpacing));

        boolean singleLine = settings.positionSingleLine;
        caption = resources.getString(R.string.property_position_single_line_caption);
        description = resources.getString(R.string.property_position_single_line_description);
        screen.addItem(new TextItem("position.single.line", toggleItem, caption, description, singleLine));

        // Must run after the datum, precision, spacing and single-line rows are added, since it
        // looks each up by key and writes their text and enabled state directly.
        applyPositionFormat(positionFormat, precisionLabel, datumLabel);

        CellSize cellSize = registry.cellSize;
        // Every page built in this file ends with the same cancel and save grid; only the press
        // listener attached to it differs.
        GridGroup grid = new GridGroup(cellSize);
        String buttonText = resources.getString(R.string.button_cancel);
        ModeToggle cancelPainter = registry.leftToggle;

        grid.addCell(new ActionButton(cancelPainter, R.id.button_cancel, buttonText), 0, 1);
        buttonText = resources.getString(R.string.button_save);
        ModeToggle savePainter = registry.rightToggle;

        grid.addCell(new ActionButton(savePainter, R.id.button_save, buttonText), 1, 1);
        screen.setButtonContainer(grid);

        // The save listener gets the settings, the colour picker, the host activity and the
        // language read when this page was built.
        SettingsSaveListener saveListener = new SettingsSaveListener(this, settings, layoutPicker, language, hostActivity);
        screen.setOnButtonPressListener(saveListener);

        // The full page is the only page here that installs an item short-press listener, an
        // EventDispatcher built with 1, this page and the host activity.
        EventDispatcher itemDispatcher = new EventDispatcher(1, this, hostActivity);
        screen.setOnItemShortPressListener(itemDispatcher);
    }

    // Builds a single-section settings page chosen by kind; any other kind shows the altitude page.
    public PreferencesPage(LayoutContext host, ComponentRegistry registry, ActivityHost hostActivity, int kind) {
        // kind is stored as passed, including values that fall through to the default branch.
        this.kind = kind;
        // Each branch assigns host and screen on its own and then returns, so the final fields are
        // assigned exactly once on every path.
        switch (kind) {
            case 2:
                this.host = host;
                // As on the full page, hostActivity must be a MainActivity for this cast to
                // succeed.
                AppSettings settings = ((MainActivity) hostActivity).settings;
                Resources resources = host.activity.getResources();
                SpacingSpec spacing = registry.spacing;
                ListDialogView screen = new ListDialogView(host, spacing);
                this.screen = screen;
                String headingTitle = resources.getString(R.string.title_heading_settings);
                BarSeries rightPanel = registry.rightPanel;
                Panel panel = new Panel(rightPanel, headingTitle);
                screen.setToolbar(panel);
                String capHD = settings.headingDevice;
                SettingsPicker headingPicker = new SettingsPicker(host, registry, capHD, 13);
                LabelItemRenderer labelRenderer = registry.labels;
                String labelHD = resources.getString(R.string.property_heading_device_caption);
                String displayHD = headingPicker.labelForText(settings.headingDevice);
                String valueHD = settings.headingDevice;
                // Section rows pass null where the full page passes a DelegatingListener.
                screen.addItem(new TextDialogItem(null, "heading.device", labelRenderer, labelHD, displayHD, headingPicker, valueHD));
                String capCS = settings.compassSensor;
                SettingsPicker compassPicker = new SettingsPicker(host, registry, capCS, 7);
                String labelCS = resources.getString(R.string.property_compass_sensor_caption);
                String displayCS = compassPicker.labelForText(settings.compassSensor);
                String valueCS = settings.compassSensor;
                screen.addItem(new TextDialogItem(null, "compass.sensor", labelRenderer, labelCS, displayCS, compassPicker, valueCS));
                String capNR = settings.northReference;
                SettingsPicker northPicker = new SettingsPicker(host, registry, capNR, 14);
                String labelNR = resources.getString(R.string.property_north_reference_caption);
                String displayNR = northPicker.labelForText(settings.northReference);
                String valueNR = settings.northReference;
                screen.addItem(new TextDialogItem(null, "north.reference", labelRenderer, labelNR, displayNR, northPicker, valueNR));
                String capAU = settings.angleUnits;
                SettingsPicker anglePicker = new SettingsPicker(host, registry, capAU, 6);
                String labelAU = resources.getString(R.string.property_angle_units_caption);
                String displayAU = anglePicker.labelForText(settings.angleUnits);
                String valueAU = settings.angleUnits;
                screen.addItem(new TextDialogItem(null, "angle.units", labelRenderer, labelAU, displayAU, anglePicker, valueAU));
                CellSize cellSize = registry.cellSize;
                GridGroup grid = new GridGroup(cellSize);
                ModeToggle cancelPainter = registry.leftToggle;
                String btnCancel = resources.getString(R.string.button_cancel);
                ActionButton btnCancelBtn = new ActionButton(cancelPainter, R.id.button_cancel, btnCancel);
                grid.addCell(btnCancelBtn, 0, 1);
                ModeToggle savePainter = registry.rightToggle;
                String btnSave = resources.getString(R.string.button_save);
                ActionButton btnSaveBtn = new ActionButton(savePainter, R.id.button_save, btnSave);
                grid.addCell(btnSaveBtn, 1, 1);
                screen.setButtonContainer(grid);
                // ActionTask numbers per section are 1 for heading, 3 for position, 4 for speed, 5
                // for speedometer and 0 for altitude, which does not match the kind numbers in
                // every case.
                ActionTask actionTask = new ActionTask(this, settings, hostActivity, 1);
                screen.setOnButtonPressListener(actionTask);
                return;
            case 3:
                this.host = host;
                AppSettings settings2 = ((MainActivity) hostActivity).settings;
                Resources resources2 = host.activity.getResources();
                SpacingSpec spacing2 = registry.spacing;
                ListDialogView positionScreen = new ListDialogView(host, spacing2);
                this.screen = positionScreen;
                String titlePosition = resources2.getString(R.string.title_position_settings);
                BarSeries rightPanelP = registry.rightPanel;
                Panel panelP = new Panel(rightPanelP, titlePosition);
                positionScreen.setToolbar(panelP);
                String capPF = settings2.positionFormat;
                // The format, precision and datum pickers are created before any row, as on the
                // full page, because the format row's listener needs the precision and datum
                // pickers.
                SettingsPicker formatPicker = new SettingsPicker(host, registry, capPF, 15);
                int capPP = settings2.positionPrecision;
                SettingsPicker precisionPicker = new SettingsPicker(host, registry, capPP, 16);
                // A null datum is shown and picked as "WGS84", the same as on the full page.
                String capDT = (settings2.datum == null) ? "WGS84" : settings2.datum.code;
                SettingsPicker datumPicker = new SettingsPicker(host, registry, capDT, 9);
                // This ActionTask, built from this page, both pickers and the number 2, is the
                // format row's listener here, in place of the AttributeHelper used on the full
                // page.
                ActionTask formatTask = new ActionTask(this, precisionPicker, datumPicker, 2);
                LabelItemRenderer labelRendererP = registry.labels;
                String labelPF = resources2.getString(R.string.property_position_format_caption);
                String displayPF = formatPicker.labelForText(capPF);
                positionScreen.addItem(new TextDialogItem(formatTask, "position.format", labelRendererP, labelPF, displayPF, formatPicker, capPF));
                // The datum row shows the picker label for the code, while its stored value stays
                // the code itself.
                String valueDT = datumPicker.labelForText(capDT);
                String labelDT = resources2.getString(R.string.property_datum_caption);
                positionScreen.addItem(new TextDialogItem(null, "datum", labelRendererP, labelDT, valueDT, datumPicker, capDT));
                String valuePP = precisionPicker.labelForValue(capPP);
                String labelPP = resources2.getString(R.string.property_position_precision_caption);
                Integer boxedPP = capPP;
                positionScreen.addItem(new TextDialogItem(null, "position.precision", labelRendererP, labelPP, valuePP, precisionPicker, boxedPP));
                boolean capPS = settings2.positionHasSpacing;
                ToggleItem toggleItemP = registry.toggles;
                labelPF = resources2.getString(R.string.property_position_spacing_caption);
                displayPF = resources2.getString(R.string.property_position_spacing_description);
                positionScreen.addItem(new TextItem("position.spacing", toggleItemP, labelPF, displayPF, capPS));
                boolean capSL = settings2.positionSingleLine;
                labelPF = resources2.getString(R.string.property_position_single_line_caption);
                displayPF = resources2.getString(R.string.property_position_single_line_description);
                positionScreen.addItem(new TextItem("position.single.line", toggleItemP, labelPF, displayPF, capSL));
                // Runs after the datum, precision, spacing and single-line rows exist, and uses
                // the labels just computed from the pickers, the same order the full page keeps.
                applyPositionFormat(capPF, valuePP, valueDT);
                CellSize cellSizeP = registry.cellSize;
                GridGroup gridP = new GridGroup(cellSizeP);
                ModeToggle cancelPainterP = registry.leftToggle;
                String btnCancelP = resources2.getString(R.string.button_cancel);
                ActionButton btnCancelBtnP = new ActionButton(cancelPainterP, R.id.button_cancel, btnCancelP);
                gridP.addCell(btnCancelBtnP, 0, 1);
                ModeToggle savePainterP = registry.rightToggle;
                String btnSaveP = resources2.getString(R.string.button_save);
                ActionButton btnSaveBtnP = new ActionButton(savePainterP, R.id.button_save, btnSaveP);
                gridP.addCell(btnSaveBtnP, 1, 1);
                positionScreen.setButtonContainer(gridP);
                ActionTask actionTaskP = new ActionTask(this, settings2, hostActivity, 3);
                positionScreen.setOnButtonPressListener(actionTaskP);
                return;
            case 4:
                this.host = host;
                AppSettings settings3 = ((MainActivity) hostActivity).settings;
                Resources resources3 = host.activity.getResources();
                SpacingSpec spacing3 = registry.spacing;
                ListDialogView speedScreen = new ListDialogView(host, spacing3);
                this.screen = speedScreen;
                String titleSpeed = resources3.getString(R.string.title_speed_settings);
                BarSeries rightPanelS = registry.rightPanel;
                Panel panelS = new Panel(rightPanelS, titleSpeed);
                speedScreen.setToolbar(panelS);
                // Show decimals is derived the same way as on the full page: any decimalPlaces
                // above zero counts as on.
                boolean capSD = settings3.decimalPlaces > 0;
                ToggleItem toggleItemS = registry.toggles;
                String labelSD = resources3.getString(R.string.property_show_decimal_caption);
                String displaySD = resources3.getString(R.string.property_show_decimal_description);
                speedScreen.addItem(new TextItem("show.decimals", toggleItemS, labelSD, displaySD, capSD));
                boolean capSS = settings3.decimalsSmall;
                labelSD = resources3.getString(R.string.property_small_decimals_caption);
                displaySD = resources3.getString(R.string.property_small_decimals_description);
                speedScreen.addItem(new TextItem("small.decimals", toggleItemS, labelSD, displaySD, capSS));
                String capSU = settings3.speedUnits;
                SettingsPicker speedPicker = new SettingsPicker(host, registry, capSU, 19);
                LabelItemRenderer labelRendererS = registry.labels;
                labelSD = resources3.getString(R.string.property_speed_units_caption);
                displaySD = speedPicker.labelForText(settings3.speedUnits);
                String valueSU = settings3.speedUnits;
                // The speed section ends with the units picker, after the two decimal toggles.
                speedScreen.addItem(new TextDialogItem(null, "speed.units", labelRendererS, labelSD, displaySD, speedPicker, valueSU));
                CellSize cellSizeS = registry.cellSize;
                GridGroup gridS = new GridGroup(cellSizeS);
                ModeToggle cancelPainterS = registry.leftToggle;
                String btnCancelS = resources3.getString(R.string.button_cancel);
                ActionButton btnCancelBtnS = new ActionButton(cancelPainterS, R.id.button_cancel, btnCancelS);
                gridS.addCell(btnCancelBtnS, 0, 1);
                ModeToggle savePainterS = registry.rightToggle;
                String btnSaveS = resources3.getString(R.string.button_save);
                ActionButton btnSaveBtnS = new ActionButton(savePainterS, R.id.button_save, btnSaveS);
                gridS.addCell(btnSaveBtnS, 1, 1);
                speedScreen.setButtonContainer(gridS);
                ActionTask actionTaskS = new ActionTask(this, settings3, hostActivity, 4);
                speedScreen.setOnButtonPressListener(actionTaskS);
                return;
            case 5:
                this.host = host;
                AppSettings settings5 = ((MainActivity) hostActivity).settings;
                Resources resources5 = host.activity.getResources();
                SpacingSpec spacing5 = registry.spacing;
                ListDialogView speedoScreen = new ListDialogView(host, spacing5);
                this.screen = speedoScreen;
                String titleSpeedo = resources5.getString(R.string.title_speedometer_settings);
                BarSeries rightPanelSp = registry.rightPanel;
                Panel panelSp = new Panel(rightPanelSp, titleSpeedo);
                speedoScreen.setToolbar(panelSp);
                String capSU5 = settings5.speedUnits;
                SettingsPicker speedPickerSp = new SettingsPicker(host, registry, capSU5, 19);
                LabelItemRenderer labelRendererSp = registry.labels;
                String labelSU5 = resources5.getString(R.string.property_speed_units_caption);
                String displaySU5 = speedPickerSp.labelForText(settings5.speedUnits);
                String valueSU5 = settings5.speedUnits;
                speedoScreen.addItem(new TextDialogItem(null, "speed.units", labelRendererSp, labelSU5, displaySU5, speedPickerSp, valueSU5));
                // The speedometer limit comes from speedMultiplier and follows the integer
                // pattern, with labelForValue and a boxed value.
                int capSM = settings5.speedMultiplier;
                SettingsPicker multiplierPicker = new SettingsPicker(host, registry, capSM, 20);
                String labelML = resources5.getString(R.string.property_speedometer_limit_caption);
                String displayML = multiplierPicker.labelForValue(settings5.speedMultiplier);
                Integer valueML = settings5.speedMultiplier;
                speedoScreen.addItem(new TextDialogItem(null, "speedometer.limit", labelRendererSp, labelML, displayML, multiplierPicker, valueML));
                CellSize cellSizeSp = registry.cellSize;
                GridGroup gridSp = new GridGroup(cellSizeSp);
                ModeToggle cancelPainterSp = registry.leftToggle;
                String btnCancelSp = resources5.getString(R.string.button_cancel);
                ActionButton btnCancelBtnSp = new ActionButton(cancelPainterSp, R.id.button_cancel, btnCancelSp);
                gridSp.addCell(btnCancelBtnSp, 0, 1);
                ModeToggle savePainterSp = registry.rightToggle;
                String btnSaveSp = resources5.getString(R.string.button_save);
                ActionButton btnSaveBtnSp = new ActionButton(savePainterSp, R.id.button_save, btnSaveSp);
                gridSp.addCell(btnSaveBtnSp, 1, 1);
                speedoScreen.setButtonContainer(gridSp);
                ActionTask actionTaskSp = new ActionTask(this, settings5, hostActivity, 5);
                speedoScreen.setOnButtonPressListener(actionTaskSp);
                return;
            default:
                this.host = host;
                // Any kind not matched above lands here and builds the altitude section: the geoid
                // toggle plus the altitude units picker.
                AppSettings settings4 = ((MainActivity) hostActivity).settings;
                Resources resources4 = host.activity.getResources();
                SpacingSpec spacing4 = registry.spacing;
                ListDialogView altScreen = new ListDialogView(host, spacing4);
                this.screen = altScreen;
                String titleAlt = resources4.getString(R.string.title_altitude_settings);
                BarSeries rightPanelA = registry.rightPanel;
                Panel panelA = new Panel(rightPanelA, titleAlt);
                altScreen.setToolbar(panelA);
                ToggleItem toggleItemA = registry.toggles;
                String labelGeoid = resources4.getString(R.string.property_geoid_caption);
                String displayGeoid = resources4.getString(R.string.property_geoid_description);
                boolean capGeoid = settings4.geoidApplied;
                altScreen.addItem(new TextItem("use.geoid", toggleItemA, labelGeoid, displayGeoid, capGeoid));
                String capAU2 = settings4.altitudeUnits;
                SettingsPicker altPicker = new SettingsPicker(host, registry, capAU2, 5);
                LabelItemRenderer labelRendererA = registry.labels;
                String labelAU2 = resources4.getString(R.string.property_altitude_units_caption);
                String displayAU2 = altPicker.labelForText(settings4.altitudeUnits);
                String valueAU2 = settings4.altitudeUnits;
                altScreen.addItem(new TextDialogItem(null, "altitude.units", labelRendererA, labelAU2, displayAU2, altPicker, valueAU2));
                CellSize cellSizeA = registry.cellSize;
                GridGroup gridA = new GridGroup(cellSizeA);
                ModeToggle cancelPainterA = registry.leftToggle;
                String btnCancelA = resources4.getString(R.string.button_cancel);
                ActionButton btnCancelBtnA = new ActionButton(cancelPainterA, R.id.button_cancel, btnCancelA);
                gridA.addCell(btnCancelBtnA, 0, 1);
                ModeToggle savePainterA = registry.rightToggle;
                String btnSaveA = resources4.getString(R.string.button_save);
                ActionButton btnSaveBtnA = new ActionButton(savePainterA, R.id.button_save, btnSaveA);
                gridA.addCell(btnSaveBtnA, 1, 1);
                altScreen.setButtonContainer(gridA);
                ActionTask actionTaskA = new ActionTask(this, settings4, hostActivity, 0);
                altScreen.setOnButtonPressListener(actionTaskA);
                return;
        }
    }

    /**
     * Matches the datum, precision, spacing and single-line rows to a position format key. It
     * finds the rows by key, so all four must already be on screen, and the two cast rows must be
     * TextDialogItems. format must not be null, since a switch on a null String throws
     * NullPointerException.
     */
    public final void applyPositionFormat(String format, String precisionValue, String datumValue) {
        ListDialogView s;
        if (kind == 1) {
            s = screen;
        } else {
            s = screen;
        }

        // The casts fail with ClassCastException if another item type sits under either key, and a
        // missing row fails at the first write below.
        TextDialogItem spDatum = (TextDialogItem) s.findItem("datum");
        TextDialogItem spPrecision = (TextDialogItem) s.findItem("position.precision");

        // Datum text comes either from the caller's label, from a Datums lookup, or from a fixed
        // string, depending on whether the format has a datum of its own.
        switch (format) {
            // The grid forms show the name of the datum found under a fixed code and lock it,
            // while precision keeps the caller's label and both layout toggles stay enabled.
            case "osgb.grid":
                spDatum.setText(Datums.findDatum("OGB-M").name);
                spDatum.enabled = false;
                spPrecision.setText(precisionValue);
                spPrecision.enabled = true;
                s.findItem("position.spacing").setEnabled(true);
                s.findItem("position.single.line").setEnabled(true);
                s.refresh();
                break;

            case "osni.grid":
                spDatum.setText(Datums.findDatum("IRL").name);
                spDatum.enabled = false;
                spPrecision.setText(precisionValue);
                spPrecision.enabled = true;
                s.findItem("position.spacing").setEnabled(true);
                s.findItem("position.single.line").setEnabled(true);
                s.refresh();
                break;

            // mgrs and usng are the only formats that leave both datum and precision enabled with
            // the caller's labels; this case and utm do not call refresh.
            case "mgrs":
            case "usng":
                spDatum.setText(datumValue);
                spDatum.enabled = true;
                spPrecision.setText(precisionValue);
                spPrecision.enabled = true;
                s.findItem("position.spacing").setEnabled(true);
                s.findItem("position.single.line").setEnabled(true);
                break;

            // UTM keeps the datum editable and both layout toggles enabled, but shows "N/A" for
            // precision and disables it.
            case "utm":
                spDatum.setText(datumValue);
                spDatum.enabled = true;
                spPrecision.setText("N/A");
                spPrecision.enabled = false;
                s.findItem("position.spacing").setEnabled(true);
                s.findItem("position.single.line").setEnabled(true);
                break;

            // Maidenhead shows a fixed "WGS84" datum and disables the datum, precision, spacing
            // and single-line rows.
            case "maidenhead":
                spDatum.setText("WGS84");
                spDatum.enabled = false;
                spPrecision.setText("N/A");
                spPrecision.enabled = false;
                s.findItem("position.spacing").setEnabled(false);
                s.findItem("position.single.line").setEnabled(false);
                s.refresh();
                break;

            // ch1903 is locked like maidenhead but shows "CH1903" as its datum text.
            case "ch1903":
                spDatum.setText("CH1903");
                spDatum.enabled = false;
                spPrecision.setText("N/A");
                spPrecision.enabled = false;
                s.findItem("position.spacing").setEnabled(false);
                s.findItem("position.single.line").setEnabled(false);
                s.refresh();
                break;

            // osgb and osni without the grid suffix lock the datum as their grid forms do, but
            // also disable precision and both layout toggles.
            case "osgb":
                spDatum.setText(Datums.findDatum("OGB-M").name);
                spDatum.enabled = false;
                spPrecision.setText("N/A");
                spPrecision.enabled = false;
                s.findItem("position.spacing").setEnabled(false);
                s.findItem("position.single.line").setEnabled(false);
                s.refresh();
                break;

            case "osni":
                spDatum.setText(Datums.findDatum("IRL").name);
                spDatum.enabled = false;
                spPrecision.setText("N/A");
                spPrecision.enabled = false;
                s.findItem("position.spacing").setEnabled(false);
                s.findItem("position.single.line").setEnabled(false);
                s.refresh();
                break;

            case "dddddd":
            case "dd.mm.mm":
            case "dd.mm.ss":
            // The three named degree formats and any unrecognised key share this branch: the datum
            // stays editable with the caller's label, precision reads "N/A", and spacing and
            // single-line are disabled; an unknown key such as "xyz" ends up here.
            default:
                spDatum.setText(datumValue);
                spDatum.enabled = true;
                spPrecision.setText("N/A");
                spPrecision.enabled = false;
                s.findItem("position.spacing").setEnabled(false);
                s.findItem("position.single.line").setEnabled(false);
                s.refresh();
                break;
        }
    }

    /**
     * Shows the built screen at the current size of the activity's content view. If that view is
     * not found, nothing is shown.
     */
    public final void resizeToContent() {
        LayoutContext layout;
        ListDialogView dialogView;

        if (kind == 1) {
            layout = host;
            dialogView = screen;
        } else {
            layout = host;
            dialogView = screen;
        }

        // android.R.id.content is the platform id of the activity's root content frame, so its
        // size is the area the dialog can fill.
        ViewGroup content = (ViewGroup) GeometryUtil.findView(layout.activity, android.R.id.content);

        if (content != null) {
            // Width and height are read when this method is called; before the first layout pass
            // Android reports 0 for both, and the dialog is shown with those zeros.
            int width = content.getWidth();
            int height = content.getHeight();
            dialogView.show(layout.activity, width, height);
        }
    }
}
