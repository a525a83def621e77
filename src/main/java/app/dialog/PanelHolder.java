package app.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import app.config.LayoutContext;

/**
 * Row view of a list or grid dialog: its row renderer measures and draws the item it holds.
 */
public final class PanelHolder extends View {
    public CellData item;
    public LayoutContext host;
    public SelectorDrawable selector;

    public PanelHolder(final Context context) {
        super(context);
    }

    /**
     * The row takes the width it is given and the height its renderer needs at that width.
     */
    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (item != null && host != null) {
            height = (int) item.getStyle().measureHeight(host, item, width);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (item != null && host != null) {
            item.getStyle().draw(canvas, host, item, getWidth(), getHeight());
        }
    }
}
