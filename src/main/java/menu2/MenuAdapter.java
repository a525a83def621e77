/*
 * Supplies and draws the rows of a list-based menu. getView creates a MenuRowView only when the
 * list has no view to recycle, giving it the row height and a selector background once. On every
 * call it binds the row to the item at that position and invalidates it. The row's onDraw then
 * paints the title, vertically centred at the left, and at the right the decoration chosen by the
 * item's style. All drawing goes through the one Paint held by the shared LayoutContext.
 */
package menu2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.chart.cell.LayoutConfig;
import app.config.LayoutContext;
import app.dialog.SelectorDrawable;

import java.util.ArrayList;

/**
 * Rows of a ContextMenuView: each row is trackSize high, with the title startPadding in size,
 * endPadding in from the left, and the decoration of its style at the right.
 */
public final class MenuAdapter extends BaseAdapter {
    /**
     * Kept as passed, not copied; the row count and each row's item come straight from this list.
     */
    public final ArrayList<MenuItem2> items;
    public final LayoutContext style;
    public final LayoutConfig dimens;

    public MenuAdapter(ArrayList<MenuItem2> items, LayoutContext style, LayoutConfig dimens) {
        this.items = items;
        this.style = style;
        this.dimens = dimens;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not MenuItem2.id, so code that needs an item's id must read it
        // through getItem.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuRowView row;
        // Layout params and background are set only for a new row. A recycled row keeps those from
        // its first use, so later changes to trackSize or the selector colour do not reach rows
        // that already exist.
        if (convertView == null) {
            row = new MenuRowView(parent.getContext(), this);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) dimens.trackSize));
            SelectorDrawable selector = new SelectorDrawable(style.paint);
            // The selector draws with the shared style paint, and its colour comes from
            // dimens.count.
            selector.color = dimens.count;
            row.setBackground(selector);
        } else {
            row = (MenuRowView) convertView;
        }
        // Rebinding and invalidating are needed because a recycled row still holds its previous
        // item and would redraw it otherwise.
        row.item = items.get(position);
        row.invalidate();
        return row;
    }

    /**
     * Draws one menu row.
     */
    public static final class MenuRowView extends View {
        public final MenuAdapter adapter;
        /**
         * Set by the adapter before each draw; when it is null, onDraw paints nothing.
         */
        public MenuItem2 item;
        public final RectF box = new RectF();

        public MenuRowView(Context context, MenuAdapter adapter) {
            super(context);
            this.adapter = adapter;
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            if (item == null) {
                return;
            }
            LayoutConfig dimens = adapter.dimens;
            LayoutContext ctx = adapter.style;
            Paint paint = ctx.paint;
            float height = getHeight();
            float centerY = height / 2f;

            // Every paint attribute is set again here because the Paint is shared with the other
            // rows and with the decorations, which leave it in their own state.
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.DEFAULT);
            paint.setTextSize(dimens.startPadding);
            paint.setColor(dimens.primaryColor);
            Paint.FontMetrics metrics = paint.getFontMetrics();
            // Centres the text's ink on the row. With a row 48 high (centerY 24), ascent -14 and
            // descent 4, the baseline is 24 - (-14 + 4) / 2 = 29.
            float baseline = centerY - (metrics.ascent + metrics.descent) / 2f;
            canvas.drawText(item.title, dimens.endPadding, baseline, paint);

            // Centre x of the switch, radio and check box decorations: half of getProgress() in
            // from the right padding.
            float decorationX = getWidth() - dimens.endPadding - dimens.getProgress() / 2f;
            switch (item.style) {
                case 1:
                case 2:
                    // Style 2 passes true and style 1 passes false.
                    dimens.arc.drawPill(canvas, ctx, decorationX, centerY, item.style == 2, true);
                    break;
                case 3:
                case 4:
                    // Style 3 passes true and style 4 passes false.
                    dimens.ring.drawMarker(canvas, ctx, decorationX, centerY, item.style == 3);
                    break;
                case 5:
                case 6: {
                    float r = dimens.ringRadius;
                    box.set(decorationX - r, centerY - r, decorationX + r, centerY + r);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(dimens.ringStroke);
                    paint.setColor(dimens.primaryColor);
                    canvas.drawRoundRect(box, dimens.tickInset, dimens.tickInset, paint);
                    // Style 6 adds a horizontal stroke across the box, tickInset in from each
                    // side.
                    if (item.style == 6) {
                        paint.setStrokeWidth(dimens.tickStroke);
                        canvas.drawLine(box.left + dimens.tickInset, centerY,
                                box.right - dimens.tickInset, centerY, paint);
                    }
                    // Leaves the shared paint filled again for whatever draws with it next.
                    paint.setStyle(Paint.Style.FILL);
                    break;
                }
                case 7:
                case 8:
                case 9:
                    // The dot styles use their own x: the circle is centred ringRadius in from the
                    // right padding, and its radius is ringRadius - arcInset / 2.
                    float x = getWidth() - dimens.endPadding - dimens.ringRadius;
                    paint.setColor(dimens.primaryColor);
                    canvas.drawCircle(x, centerY, dimens.ringRadius - dimens.arcInset / 2f, paint);
                    break;
                // Style 0 and any unlisted style draw the title alone.
                default:
                    break;
            }
        }
    }
}
