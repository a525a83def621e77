// Stand-in for appcompat's ListPopupWindow: a PopupWindow holding a DropDownListView, shown as a
// drop-down of its anchor view.
package app.ui;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

public class ListPopupWindow {
    public final Context context;
    public final PopupWindow popup;
    public AdapterView.OnItemClickListener itemClickListener;
    public boolean modal;
    public View dropDownAnchorView;
    public int dropDownGravity;
    public final Rect tempRect = new Rect();
    public int dropDownWidth = -2;
    public Rect epicenterBounds;
    public DropDownListView dropDownList;
    public int dropDownHorizontalOffset;
    public int dropDownVerticalOffset;
    public boolean dropDownVerticalOffsetSet;
    public ListAdapter adapter;

    public ListPopupWindow(Context context, int defStyleAttr, int defStyleRes) {
        this.context = context;
        this.popup = new PopupWindow(context, null, defStyleAttr, defStyleRes);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        if (dropDownList != null) {
            dropDownList.setAdapter(adapter);
        }
    }

    /**
     * The list is built on the first call; a shown popup is updated in place.
     */
    public void show() {
        if (dropDownList == null) {
            dropDownList = new DropDownListView(context);
            dropDownList.setAdapter(adapter);
            dropDownList.setOnItemClickListener(itemClickListener);
            popup.setContentView(dropDownList);
        }
        popup.setWidth(dropDownWidth);
        // The stub always uses wrap-content height, whereas appcompat measures the list and fits
        // it to the space available beside the anchor.
        popup.setHeight(-2);
        popup.setFocusable(modal);
        if (popup.isShowing()) {
            popup.update(dropDownAnchorView, dropDownHorizontalOffset, dropDownVerticalOffset, dropDownWidth, -2);
        } else if (dropDownAnchorView != null) {
            popup.showAsDropDown(dropDownAnchorView, dropDownHorizontalOffset, dropDownVerticalOffset, dropDownGravity);
        }
    }

    public boolean isShowing() {
        return popup.isShowing();
    }

    public void dismiss() {
        popup.dismiss();
        popup.setContentView(null);
        dropDownList = null;
    }
}
