package app.dialog;

import android.app.Activity;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.chart.cell.FontSampleItem;
import app.chart.cell.IconCell;
import app.draw.BorderStyle;
import app.icon.ThemedFill;
import app.settings.LayoutPicker;
import app.settings.SettingsPicker;

/**
 * A dialog row drawn by its renderer from a label and a value, without wrapped text: an icon row of
 * a share or file list, or a settings row that shows its value as a sample (a colour swatch or a
 * font sample) and opens a picker when pressed.
 */
public final class ShareItem implements CellData {
    /**
     * Preference keys of the two picker rows.
     */
    public static final String COLOUR_KEY = "accent.colour.index";
    public static final String FONT_KEY = "display.font";

    public final String id;
    public final String label;
    public final Cell style;
    public final BorderStyle icon;
    /**
     * The picker a press opens, or null for the icon rows.
     */
    public final ItemCallbacks callbacks;
    public Object value;
    public boolean selected;
    public boolean enabled;

    /**
     * Icon row: the drawable is tinted in the renderer's colour when drawn, iconKind is the tint
     * kind of ThemedFill, and value doubles as the row's id.
     */
    public ShareItem(final Activity activity, final IconCell style, final int iconRes,
                     final String label, final String value, final int iconKind) {
        this.id = value;
        this.label = label;
        this.style = style;
        this.icon = new ThemedFill(activity, iconRes, style.strokeColor, iconKind);
        this.callbacks = null;
        this.value = value;
        this.enabled = true;
    }

    /**
     * Display colour row: shows the colour as a swatch and opens the colour picker.
     */
    public ShareItem(final StringCallback root, final IconCell style, final String caption,
                     final LayoutPicker picker, final Object value) {
        this.id = COLOUR_KEY;
        this.label = caption;
        this.style = style;
        this.icon = null;
        this.callbacks = picker;
        this.value = value;
        this.enabled = true;
        picker.setCallback((index, v, newLabel) -> onPicked(root, v));
    }

    /**
     * Display font row: shows a sample of the font and opens the font picker.
     */
    public ShareItem(final StringCallback root, final FontSampleItem style, final String caption,
                     final SettingsPicker picker, final Object value) {
        this.id = FONT_KEY;
        this.label = caption;
        this.style = style;
        this.icon = null;
        this.callbacks = picker;
        this.value = value;
        this.enabled = true;
        picker.setListener((index, v, newLabel) -> onPicked(root, v));
    }

    /**
     * Stores the picked value, closes the picker and then tells root which row changed.
     */
    public void onPicked(final StringCallback root, final Object v) {
        this.value = v;
        callbacks.onCleared();
        if (root != null) {
            root.onValueChanged(id);
        }
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String label() {
        return label;
    }

    @Override
    public Cell getStyle() {
        return style;
    }

    @Override
    public BorderStyle getIcon() {
        return icon;
    }

    @Override
    public StaticLayout getLayout() {
        return null;
    }

    /**
     * These rows have no wrapped text.
     */
    @Override
    public float measureHeight(final TextPaint paint, final float width) {
        return 0;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(final boolean selected) {
        this.selected = selected;
    }

    /**
     * A picker row opens its picker on the current value; an icon row marks itself selected.
     */
    @Override
    public void select() {
        if (callbacks == null) {
            selected = true;
        } else if (enabled) {
            callbacks.setValue(value);
            callbacks.onSelected();
        }
    }

    @Override
    public Object value() {
        return value;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public void setEnabled(final boolean enabled) {
        this.enabled = enabled;
    }
}
