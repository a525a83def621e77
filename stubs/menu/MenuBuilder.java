// Stand-in for appcompat's CascadingMenuPopup as its hover listener sees it: the handler that
// opens submenus and the shown menu levels.
package menu;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

public class MenuBuilder {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * MenuEntry per shown menu level.
     */
    public final ArrayList<MenuEntry> entries = new ArrayList<>();
}
