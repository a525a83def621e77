/*
 * Shows CellData items in a GridView with a fixed number of columns, inside the frame that
 * ContentHost provides. Items are appended to a list shared with an ItemAdapter, and clicks go
 * through an ItemClickHandler built with this view. show attaches the view, derives the grid
 * height from the tallest item and the row count, and places the grid between the toolbar and the
 * button container. A size change runs the same height computation and passes it to layoutDialog.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.chart.cell.SpacingSpec;
import app.config.LayoutContext;
import app.ui.ItemClickHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Grid Dialog view.
 *
 */
public final class GridDialogView extends ContentHost {
    /**
     * Host LayoutContext.
     */
    public final LayoutContext host;
    /**
     * GridView.
     */
    public GridView grid;
    /**
     * Dialog Items.
     */
    public ArrayList<CellData> items;
    /**
     * Item press listener.
     */
    public GridItemListener itemPressListener;
    /**
     * Grid column number.
     */
    public final int columns;

    /**
     * @param host Host LayoutContext.
     * @param padding Spacing spec.
     * @param columns Grid column number.
     */
    public GridDialogView(final LayoutContext host, final SpacingSpec padding,
                          final int columns) {
        super(host, padding);
        this.host = host;
        this.columns = columns;
        // The same list instance goes to the ItemAdapter, so what addItem appends is what the
        // adapter counts; addItem itself does not notify the grid.
        items = new ArrayList<>();
        grid = new GridView(host.context);
        grid.setNumColumns(columns);
        grid.setVerticalFadingEdgeEnabled(false);
        grid.setHorizontalFadingEdgeEnabled(false);
        grid.setDrawSelectorOnTop(true);
        grid.setClickable(true);
        grid.setPadding(0, 0, 0, 0);
        grid.setBackgroundColor(0x00000000);
        grid.setCacheColorHint(0x00000000);
        // The grid's own pressed selector is transparent, so pressed feedback comes only from each
        // cell's SelectorDrawable background set in ItemAdapter.
        final StateListDrawable shape = new StateListDrawable();
        shape.addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(0x00000000));
        final ItemAdapter adapter = new ItemAdapter(items, host);
        grid.setSelector(shape);
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new ItemClickHandler(this, 1));
        addView(grid);
    }

    /**
     * Add item to dialog.
     *
     * @param item Dialog item.
     */
    public void addItem(final CellData item) {
        this.items.add(item);
    }

    /**
     * Return dialog items.
     *
     * @return Dialog items.
     */
    public List<CellData> getDialogItems() {
        return Collections.unmodifiableList(items);
    }

    /**
     * Compute grid height.
     *
     * @param width  Canvas width.
     * @param height Canvas height.
     * @return Grid height.
     */
    public int computeHeight(final int width, final int height) {
        // Rows round up, so 7 items in 3 columns make 3 rows. Each row gets the tallest item's
        // height, measured at iw (the dialog width less four stackedBarHeight), and the total is
        // capped at getMaxContentHeight; no items give 0.
        final int rows = (int) Math.ceil((double) items.size() / (double) columns);
        final float dh = getMaxContentHeight(height);
        final int iw = (int) (getDialogWidth(width) - 2 *
                spacing.stackedBarHeight * 2);
        float ih = 0;
        for (final CellData panel : items) {
            ih = Math.max(panel.getStyle().measureHeight(host, panel, iw), ih);
        }
        return (int) Math.min(rows * ih, dh);
    }

    /**
     * Show widget.
     *
     * @param act    Activity.
     * @param width  Canvas width.
     * @param height Canvas height.
     */
    public void show(final Activity act, final int width, final int height) {
        attach(act);
        final int lh = computeHeight(width, height);
        final float w = getDialogWidth(width);
        final float h = getDialogHeight(height, lh);
        final float l1 = (width - w) / 2;
        final float t1 = (height - h) / 2;
        // The grid is inset twice stackedBarHeight at the sides and sits below the toolbar and
        // above the button container, with half a cellHeight of gap. For example, canvas width
        // 1000, dialog width 800 and stackedBarHeight 10 give left 120 and width 760, which is the
        // iw used in computeHeight.
        final float l = l1 + spacing.stackedBarHeight + spacing.stackedBarHeight;
        final float t = t1 + spacing.stackedBarHeight  + getToolbarHeight() +
                spacing.cellHeight / 2;
        final float r = w + l1 - spacing.stackedBarHeight -
                spacing.stackedBarHeight;
        final float b = h + t1 - spacing.stackedBarHeight -
                getButtonContainerHeight() - spacing.cellHeight / 2;
        final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (r - l), (int) (b - t));
        params.leftMargin = (int) l;
        params.topMargin = (int) t;
        grid.setLayoutParams(params);
    }

    @Override
    public void onSizeChanged(final int w, final int h,
                                 final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The new view size is used as the canvas size for the height passed to layoutDialog.
        layoutDialog(w, h, computeHeight(w, h));
    }

    /**
     * Set item press listener.
     * @param theListener Press listener.
     */
    public void setOnItemShortPressListener(final GridItemListener theListener) {
        this.itemPressListener = theListener;
    }
}
