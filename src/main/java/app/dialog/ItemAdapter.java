/*
 * Binds a list of CellData items to PanelHolder cells for the dialogs' list and grid views. It
 * reads the list it was handed directly, so items added to that list later change getCount.
 */
package app.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.config.LayoutContext;

import java.util.List;

/**
 * Dialog item adapter model.
 *
 */
public final class ItemAdapter extends BaseAdapter {
    /**
     * Dialog items.
     */
    public final List items;
    /**
     * LayoutContext object.
     */
    public final LayoutContext host;

    /**
     * @param items Dialog items.
     * @param host  LayoutContext object.
     */
    public ItemAdapter(final List items, final LayoutContext host) {
        this.items = items;
        this.host = host;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(final int position) {
        // The position itself is returned, not the CellData stored there.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public View getView(final int position, final View convertView,
                        final ViewGroup parent) {
        PanelHolder holder;
        // A recycled view is cast back to PanelHolder, so every view passed in must be one this
        // adapter created.
        if (convertView == null) {
            holder = new PanelHolder(parent.getContext());
        } else {
            holder = (PanelHolder) convertView;
        }
        final CellData item = (CellData) items.get(position);
        holder.item = item;
        if (holder.host == null) {
            holder.host = host;
        }
        // Host and selector are set once per holder, but corner radius, color and enabled are
        // rewritten on every bind, because a recycled holder may still carry another item's
        // values.
        if (holder.selector == null) {
            holder.selector = new SelectorDrawable(host.paint);
            holder.setBackground(holder.selector);
        }
        holder.selector.cornerRadius = item.getStyle().getCornerRadius();
        holder.selector.color = item.getStyle().getColor();
        holder.selector.enabled = item.isEnabled();
        // A layout pass is requested only when the item's measured height at the holder's current
        // width differs from the holder's height.
        if ((int) holder.item.getStyle().measureHeight(holder.host, holder.item,
                holder.getWidth()) != holder.getHeight()) {
            holder.requestLayout();
        }
        return holder;
    }
}
