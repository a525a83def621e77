/*
 * List-item data for a dialog row, holding a cell style, a title, optional body text and a payload
 * that value() returns. A generic constructor, a TextCell constructor with title and body, and a
 * ToggleSwitch constructor with an empty title whose enabled flag comes from animate set up the
 * row. measureHeight lays out the body once and reports its height, while selection and enabled
 * state are plain mutable flags.
 */
package app.dialog;

import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.draw.BorderStyle;
import app.chart.cell.TextCell;
import app.chart.cell.ToggleSwitch;

public final class PlainTextItem implements CellData {
    public final Cell style;
    public String content;
    public final String text;
    public StaticLayout layout;
    public final Object payload;

    public boolean selected;

    public boolean enabled;

    @Override
    public final String label() {
        return text;
    }

    @Override
    public final String getId() {
        // Every item reports the same empty id, so ids cannot tell items apart.
        return "";
    }

    @Override
    public final Cell getStyle() {
        return style;
    }

    @Override
    public final void select() {
        selected = true;
    }

    @Override
    public final StaticLayout getLayout() {
        return layout;
    }

    @Override
    public final void setSelected(boolean b) {
        selected = b;
    }

    public PlainTextItem(Cell style, String text, Object payload) {
        this.style = style;
        this.text = text;
        this.content = null;
        this.layout = null;
        this.payload = payload;
        this.enabled = true;
    }

    public PlainTextItem(TextCell style, String title, String content, String value) {
        this.style = style;
        this.text = title;
        this.content = content;
        this.layout = null;
        this.payload = value;
        this.enabled = true;
    }

    public PlainTextItem(ToggleSwitch style, Object payload, boolean animate) {
        this.style = style;
        this.text = "";
        this.content = null;
        this.layout = null;
        this.payload = payload;
        this.enabled = animate;
    }

    @Override
    public final float measureHeight(TextPaint paint, float width) {
        if (content == null) {
            // Items without content take no extra height
            return 0;
        }
        // The layout is built at the first width passed in and then cached. Later calls with
        // another width reuse it, so new content or width needs layout cleared to null.
        if (layout == null) {
            layout = new StaticLayout(content, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 1.0f, false);
        }

        float height = 0;
        // height is overwritten on each pass, so the result is the last line's baseline plus its
        // descent, the bottom of the text. For example, a last baseline of 50 and a descent of 6
        // give 56.
        for (int i = 0; i < layout.getLineCount(); i++) {
            int baseline = layout.getLineBaseline(i);
            int descent = layout.getLineDescent(i);
            height = baseline + descent;
        }
        return height;
    }

    @Override
    public final BorderStyle getIcon() {
        return null;
    }

    @Override
    public final boolean isSelected() {
        return selected;
    }

    @Override
    public final boolean isEnabled() {
        return enabled;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final Object value() {
        return payload;
    }
}
