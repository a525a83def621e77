/*
 * List-item data like PlainTextItem, but it always carries body text and an 80 dp TypedHolder icon
 * built from the theme and the given component. The shorter constructor sets enabled to true.
 * measureHeight builds the body layout once, through StaticLayout.Builder on API 23 and later and
 * the older constructor before that, then caches it.
 */
package app.dialog;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.google.android.gms.internal.measurement.k1_2;

import app.draw.BorderStyle;
import app.chart.BaseComponent;
import app.chart.cell.ToggleItem;
import app.config.LayoutContext;
import app.draw.TypedHolder;

public final class WrappedTextItem implements CellData {
    public final Cell style;
    public final String label;
    public final String content;
    public final Object payload;

    public boolean selected;

    public final TypedHolder border;

    public StaticLayout layout;

    public boolean enabled;

    @Override
    public final String label() {
        return label;
    }

    @Override
    public final String getId() {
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

    public WrappedTextItem(LayoutContext theme, ToggleItem style, BaseComponent layer, String label, String content, Object payload) {
        this(theme, style, layer, label, content, payload, true);
    }

    public WrappedTextItem(LayoutContext theme, ToggleItem style, BaseComponent layer, String label, String content, Object payload, boolean enabled) {
        this.style = style;
        this.label = label;
        // content must be non-null, because measureHeight calls content.length() and lays it out
        // without a null check.
        this.content = content;
        this.payload = payload;
        this.enabled = enabled;

        // The icon holder is square, with 80 dp converted to pixels by the theme.
        float f = theme.dpToPx(80.0f);
        this.border = new TypedHolder(theme, layer, f, f);
    }

    @Override
    public final float measureHeight(TextPaint paint, float width) {
        // The layout is built only on the first call; the width passed to later calls is ignored.
        if (layout == null) {
            // StaticLayout.Builder exists from API 23 on; below that, the deprecated constructor
            // is used with no extra line spacing.
            if (Build.VERSION.SDK_INT >= 23) {
                StaticLayout.Builder builder = k1_2.n(content, content.length(), paint, (int) width);
                builder = k1_2.k(builder, Layout.Alignment.ALIGN_NORMAL);
                builder = k1_2.h(builder);
                builder = k1_2.B(builder);
                layout = k1_2.o(builder);
            } else {
                layout = new StaticLayout(content, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
            }
        }

        float height = 0;
        // As in PlainTextItem, the final pass leaves the bottom line's baseline plus its descent.
        for (int i = 0; i < layout.getLineCount(); i++) {
            int baseline = layout.getLineBaseline(i);
            int descent = layout.getLineDescent(i);
            height = baseline + descent;
        }
        return height;
    }

    @Override
    public final BorderStyle getIcon() {
        return border;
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
