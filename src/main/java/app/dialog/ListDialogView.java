/*
 * Shows CellData items as a vertical ListView inside the frame that ContentHost provides. The list
 * shared with the ItemAdapter holds the items, and clicks go through an ItemClickHandler built
 * with this view. show attaches the view and sizes the list to as many item heights as fit under
 * the maximum content height. Selection flags live on the items: clearSelection resets them,
 * scrollToSelected follows them, and refresh asks the adapter to rebind.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.chart.cell.SpacingSpec;
import app.config.LayoutContext;
import app.ui.ItemClickHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * ListDialog view model.
 *
 */
public final class ListDialogView extends ContentHost {
    /**
     * Host LayoutContext.
     */
    public final LayoutContext host;
    /**
     * ListDialog ListView.
     */
    public ListView list;
    /**
     * Dialog items.
     */
    public ArrayList<CellData> items;
    /**
     * Item press listener.
     */
    public ListItemListener itemPressListener;

    /**
     * Constructor.
     * @param host Host LayoutContext.
     * @param padding Spacing spec.
     */
    public ListDialogView(final LayoutContext host, final SpacingSpec padding) {
        super(host, padding);
        this.host = host;
        items = new ArrayList<>();
        list = new ListView(host.context);
        list.setVerticalFadingEdgeEnabled(false);
        list.setHorizontalFadingEdgeEnabled(false);
        list.setDrawSelectorOnTop(true);
        list.setClickable(true);
        list.setDivider(null);
        list.setDividerHeight(0);
        list.setPadding(0, 0, 0, 0);
        list.setBackgroundColor(0x00000000);
        list.setCacheColorHint(0x00000000);
        // The list's pressed selector is transparent, so each row's SelectorDrawable background
        // draws the press feedback.
        final StateListDrawable shape = new StateListDrawable();
        shape.addState(new int[] {android.R.attr.state_pressed},
                new ColorDrawable(0x00000000));
        // The adapter reads this same list, so addItem needs no copy, but it does not notify the
        // list either.
        final ItemAdapter adapter = new ItemAdapter(items, host);
        list.setSelector(shape);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new ItemClickHandler(this, 2));
        addView(list);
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
     * Set all items highlighted to false.
     */
    public void clearSelection() {
        for (final CellData panel : items) {
            // Only the items' flags change here; nothing tells the adapter.
            panel.setSelected(false);
        }
    }

    /**
     * Compute ListView visible height.
     *
     * @param width  Graphics width.
     * @param height Graphics height.
     * @return Visible height.
     */
    public int measureVisibleHeight(final int width, final int height) {
        final float dh = getMaxContentHeight(height);
        final int iw = (int) (getDialogWidth(width) - 2
                * spacing.stackedBarHeight * 2);
        float ih = 0;
        for (final CellData panel : items) {
            final float next = panel.getStyle().measureHeight(host, panel, iw) + ih;
            // Heights, measured at inner width iw, are summed in list order while the total stays
            // below getMaxContentHeight, and the first item that would reach the limit stops the
            // sum. For example, a limit of 500 and items of 200, 200 and 200 give 400; a first
            // item of 600 gives 0.
            if (next < dh) {
                ih = next;
            } else {
                break;
            }
        }
        return (int) ih;
    }
    
    /**
     * Get dialog item by specified key.
     *
     * @param key Specified key.
     * @return Specified item, or <code>null</code> if no matched.
     */
    public CellData findItem(final String key) {
        for (final CellData panel : items) {
            // key must be non-null because equals is called on it; the first item with a matching
            // id wins.
            if (key.equals(panel.getId())) {
                return panel;
            }
        }
        return null;
    }
    
    /**
     * Refresh view.
     */
    public void refresh() {
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Scroll to selected item.
     */
    public void scrollToSelected() {
        // Only the first selected item is scrolled to; with none selected the list does not move.
        for (int index = 0; index < items.size(); index++) {
            final CellData panel = items.get(index);
            if (panel.isSelected()) {
                list.smoothScrollToPosition(index);
                return;
            }
        }
    }

    /**
     * Show widget.
     *
     * @param act    Activity.
     * @param width  Width.
     * @param height Height.
     */
    public void show(final Activity act, final int width, final int height) {
        attach(act);
        final int lh = measureVisibleHeight(width, height);
        final float w = getDialogWidth(width);
        final float h = getDialogHeight(height, lh);
        final float l1 = (width - w) / 2;
        final float t1 = (height - h) / 2;
        // After attach, the list is inset twice stackedBarHeight at the sides, and sits below the
        // toolbar and above the button container with half a cellHeight of gap; its width matches
        // the iw used when measuring.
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
        list.setLayoutParams(params);
    }

    @Override
    public void onSizeChanged(final int w, final int h,
                                 final int oldw, final int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change re-measures the visible height against the new size and passes it to
        // layoutDialog.
        layoutDialog(w, h, measureVisibleHeight(w, h));
    }

    /**
     * Set item press listener.
     *
     * @param theListener Press listener.
     */
    public void setOnItemShortPressListener(final ListItemListener theListener) {
        this.itemPressListener = theListener;
    }
}
