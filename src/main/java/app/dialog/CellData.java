package app.dialog;

import android.text.StaticLayout;
import android.text.TextPaint;

import app.draw.BorderStyle;

/**
 * One row of a list or grid dialog: its id, label, wrapped body text, icon, row renderer, value and
 * its selected and enabled state.
 */
public interface CellData {
    String getId();

    String label();

    Cell getStyle();

    BorderStyle getIcon();

    StaticLayout getLayout();

    float measureHeight(TextPaint paint, float width);

    boolean isSelected();

    void setSelected(boolean selected);

    void select();

    Object value();

    boolean isEnabled();

    void setEnabled(boolean enabled);
}
