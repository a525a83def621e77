// Stand-in for appcompat's ActionMenuView: s is its presenter, u the menu callback and z the menu
// host it reports item events to.
package androidx.appcompat.widget;

import android.content.Context;
import android.widget.LinearLayout;

import app.ui.MenuBuilderImpl;
import app.ui.MenuNavigator;
import menu.MenuCallback;

public class ActionMenuView extends LinearLayout {
    public MenuBuilderImpl s;
    public MenuCallback u;
    public MenuNavigator z;

    public ActionMenuView(Context context) {
        super(context);
    }
}
