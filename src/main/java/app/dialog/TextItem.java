package app.dialog;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.chart.cell.BarSeries;
import app.draw.BorderStyle;
import com.google.android.gms.internal.measurement.k1_2;

/**
 * Text item.
 *
 */
public final class TextItem implements CellData {
    /**
     * Text.
     */
    public final String text;
    /**
     * Id.
     */
    public final String id;
    /**
     * Label of item.
     */
    public final String label;
    /**
     * Item is checked?
     */
    public boolean checked;
    /**
     * Highlighted.
     */
    public boolean highlighted;
    /**
     * Item icon, if not exists, is null.
     */
    public BorderStyle icon;
    /**
     * Layout.
     */
    public StaticLayout layout;
    /**
     * Item style.
     */
    public final Cell style;
    /**
     * True is enabled.
     */
    public boolean enabled;
    /**
     * Text item ctor.
     * @param id Id.
     * @param style Style.
     * @param labelText Label content.
     * @param content Item content.
     * @param ichecked Item is selected.
     */
    public TextItem(final String id, final Cell style,
            final String labelText, final String content,
                    final boolean ichecked) {
        this.id = id;
        this.style = style;
        this.label = labelText;
        this.text = content;
        this.checked = ichecked;
        this.enabled = true;
    }

    /**
     * Text item ctor.
     * @param clr Item style.
     * @param icon Item icon.
     * @param content Item content.
     * @param ichecked Item is selected.
     */
    public TextItem(final BarSeries clr, final BorderStyle icon, final String content,
                    final boolean ichecked) {
        // In the icon constructor the label holds the content, while id and text stay empty, so
        // measureHeight lays out empty text.
        this.id = "";
        this.style = clr;
        this.icon = icon;
        this.label = content;
        this.text = "";
        this.checked = ichecked;
        this.enabled = true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public float measureHeight(final TextPaint paint, final float width) {
        float height = 0;
        // The layout is built once and cached, and later calls ignore paint and width. text is
        // final, so the cached layout never goes stale through new text.
        if (this.layout == null) {
            // On API 23 (M) and newer the layout comes from the k1_2 call chain. Older versions
            // use the deprecated constructor with no extra line spacing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                this.layout = k1_2.o(k1_2.B(k1_2.h(k1_2.k(
                        k1_2.n(text, text.length(), paint, (int) width),
                        Layout.Alignment.ALIGN_NORMAL))));
            } else {
                //noinspection deprecation
                this.layout = new StaticLayout(text, paint, (int) width,
                        Layout.Alignment.ALIGN_NORMAL, 1, 0, false);

            }
        }
        // The result is the last line's baseline plus descent; zero lines give 0.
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
        return this.style;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BorderStyle getIcon() {
        return icon;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setSelected(final boolean highlight) {
        this.highlighted = highlight;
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
     * Toggles the checked state when enabled.
     */
    @Override
    public void select() {
        // Disabled items keep their checked state.
        if (this.enabled) {
            this.checked = !this.checked;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object value() {
        // The checked state is returned boxed as a Boolean.
        return this.checked;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String label() {
        return this.label;
    }
}
