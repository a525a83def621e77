// Stand-in for appcompat's MenuPopupHelper: shows a submenu in a StandardMenuPopup at an offset.
package menu;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

public class SubMenuPopup {
    public final Context context;
    public final SubMenuBuilder menu;
    public MenuPresenterCallback presenterCallback;
    public MenuPopup popup;
    public boolean forceShowIcon;
    public PopupWindow.OnDismissListener onDismissListener;
    public View anchorView;

    public SubMenuPopup(int defStyleAttr, int defStyleRes, Context context, View anchorView, SubMenuBuilder menu, boolean forceShowIcon) {
        this.context = context;
        this.anchorView = anchorView;
        this.menu = menu;
        this.forceShowIcon = forceShowIcon;
        // Always StandardMenuPopup; appcompat may choose a cascading one by screen width.
        this.popup = new StandardMenuPopup(defStyleAttr, defStyleRes, context, anchorView, menu, forceShowIcon);
    }

    public boolean isShowing() {
        return popup != null && popup.isShowing();
    }

    public void showPopup(int x, int y, boolean useOffsets, boolean showTitle) {
        popup.setPresenterCallback(presenterCallback);
        popup.setForceShowIcon(forceShowIcon);
        popup.setOnDismissListener(onDismissListener);
        if (useOffsets) {
            // appcompat also shifts x for end gravity and sets an epicenter.
            popup.setHorizontalOffset(x);
            popup.setVerticalOffset(y);
        }
        popup.setShowTitle(showTitle);
        popup.show();
    }
}
