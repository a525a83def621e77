// Stand-in for appcompat's MenuPopup: the base of the popup menu presenters.
package menu;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public abstract class MenuPopup implements MenuPopupInterface, AdapterView.OnItemClickListener {
    public Rect epicenterBounds;

    public abstract void show();

    public abstract void dismiss();

    public abstract boolean isShowing();

    public abstract ListView getListView();

    public abstract boolean showSubMenu(SubMenuBuilder subMenu);

    public abstract boolean flagActionItems();

    public abstract void updateMenuView();

    public abstract void initForMenu(MenuBuilder2 menu);

    public abstract void onCloseMenu(MenuBuilder2 menu, boolean allMenusAreClosing);

    public abstract void setShowTitle(boolean showTitle);

    public abstract void setAnchorView(View anchor);

    public abstract void setForceShowIcon(boolean forceShow);

    public abstract void setGravity(int gravity);

    public abstract void setOnDismissListener(PopupWindow.OnDismissListener listener);

    public abstract void setHorizontalOffset(int x);

    public abstract void setVerticalOffset(int y);

    /**
     * A pressed row closes the menu.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // appcompat performs the pressed item's action; this stub only dismisses.
        dismiss();
    }

    /**
     * Width of the widest row, capped at maxWidth.
     */
    public static int measureMenuWidth(ListAdapter adapter, Context context, int maxWidth) {
        int width = 0;
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ViewGroup parent = new FrameLayout(context);
        View row = null;
        for (int i = 0; i < adapter.getCount(); i++) {
            // Reuses the row across view types, unlike appcompat.
            row = adapter.getView(i, row, parent);
            row.measure(spec, spec);
            width = Math.max(width, row.getMeasuredWidth());
            if (width >= maxWidth) {
                return maxWidth;
            }
        }
        return width;
    }

    public static boolean shouldPreserveIconSpacing(MenuBuilder2 menu) {
        // appcompat returns true when a visible item has an icon; here always false.
        return false;
    }
}
