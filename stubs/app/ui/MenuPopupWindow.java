// Stand-in for appcompat's MenuPopupWindow: the ListPopupWindow of a popup menu.
package app.ui;

import android.content.Context;

public class MenuPopupWindow extends ListPopupWindow {
    public MenuPopupWindow(Context context, int defStyleAttr, int defStyleRes) {
        super(context, defStyleAttr, defStyleRes);
    }
}
