package menu;

import com.cytera.gpstest.MainActivity;

/**
 * The activity an address lookup reports to.
 */
public final class MenuActions {
    public final MainActivity activity;

    public MenuActions(MainActivity activity) {
        this.activity = activity;
    }
}
