package app.dialog;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.chart.cell.LabelItemRenderer;
import app.settings.SettingsPicker;
import app.draw.BorderStyle;

/**
 * A text item.
 *
 */
public final class TextDialogItem implements CellData {
    /**
     * Text.
     */
    public String text;
    /**
     * Id.
     */
    public final String id;
    /**
     * Label.
     */
    public final String label;
    /**
     * Highlighted.
     */
    public boolean highlighted;
    /**
     * Layout.
     */
    public StaticLayout layout;
    /**
     * Item callbacks.
     */
    public final ItemCallbacks callbacks;
    /**
     * Item style.
     */
    public final Cell style;
    /**
     * True is enabled.
     */
    public boolean enabled;
    /**
     * Item value.
     */
    public Object value;

    /**
     * Ctor.
     *
     * @param root Root page.
     * @param id         Item id.
     * @param style      Text style.
     * @param labelText  Label text.
     * @param text       Text.
     * @param callbacks  Item callbacks.
     * @param value      Item value.
     */
    public TextDialogItem(final StringCallback root, final String id,
                          final LabelItemRenderer style, final String labelText,
                          final String text, final SettingsPicker callbacks,
                          final Object value) {
        this.id = id;
        this.style = style;
        this.label = labelText;
        this.text = text;
        this.callbacks = callbacks;
        // On a picker result the value is stored and its label shown, the picker is closed, and
        // then root is told which row changed (rows built without a root only store the value).
        // callbacks must not be null, since setListener is called on it here.
        callbacks.setListener((index, v, newLabel) -> {
            this.value = v;
            setText(newLabel);
            callbacks.onCleared();
            if (root != null) {
                root.onValueChanged(id);
            }
        });
        // The initial value is stored directly, without telling root.
        this.value = value;
        this.enabled = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float measureHeight(final TextPaint paint, final float width) {
        float height = 0;
        // The layout is built once and cached. Later calls ignore paint and width until setText
        // clears it, so a change of width alone does not re-wrap the text.
        if (layout == null) {
            //noinspection deprecation
            layout = new StaticLayout(text, paint, (int) width,
                    Layout.Alignment.ALIGN_NORMAL, 1, 1, false);
        }

        // Each pass overwrites height, so the result is the last line's baseline plus descent,
        // which is the full text height. Zero lines give 0.
        for (int i = 0; i < layout.getLineCount(); i++) {
            final int baseline = layout.getLineBaseline(i);
            height = baseline + layout.getLineDescent(i);
        }
        return height;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getId() {
        return id;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Cell getStyle() {
        return style;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BorderStyle getIcon() {
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelected(final boolean highlight) {
        highlighted = highlight;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isSelected() {
        return highlighted;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    /**
     * @param text Set item text.
     */
    public void setText(String text) {
        // Dropping the cached layout forces measureHeight to rebuild it with the new text.
        this.text = text;
        this.layout = null;
    }

    /**
     * {@inheritDoc}
     *
     * @param enabled Set enabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public StaticLayout getLayout() {
        return this.layout;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void select() {
        // Disabled items and items without callbacks ignore selection. The value is pushed before
        // onSelected, so the callback already sees it.
        if (callbacks != null && enabled) {
            this.callbacks.setValue(value);
            this.callbacks.onSelected();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object value() {
        return value;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String label() {
        return this.label;
    }
}
