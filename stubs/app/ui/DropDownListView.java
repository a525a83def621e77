// Stand-in for appcompat's DropDownListView: the list shown in a ListPopupWindow.
package app.ui;

import android.content.Context;
import android.widget.ListView;

public class DropDownListView extends ListView {
    public DropDownListView(Context context) {
        super(context);
    }
}
