/*
 * Routes menu selections and button clicks from a widget page to page changes on the host
 * activity. Kind 1 answers the options menu, and any other kind answers only the HUD-exit item.
 * Button clicks ignore kind and switch views with navigateTo. Every action goes through the
 * owner's host cast to MainActivity.
 */
package app.ui2;

import app.chart.Component;
import app.chart.ComponentListener;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import menu2.MenuItemListener;

import zh.cytera.gpstesu.R;

public final class MainMenuListener implements ComponentListener, MenuItemListener {
    /**
     * Only 1 selects the options-menu branch; all other values use the default branch.
     */
    public final int kind;
    public final WidgetPage owner;

    public MainMenuListener(WidgetPage owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int op) {
        switch (kind) {
            // Reached for every kind except 1, even though it is written first.
            default:
                if (op == R.id.menu_exit_hud_mode) {
                    ((MainActivity)owner.host).toggleDisplayMirrored();
                }
                break;
            case 1:
                if (op == R.id.menu_my_locations) {
                    // Unlicensed users get the trial offer keyed "my.locations" rather than the
                    // locations page.
                    if (owner.context.isLicensed()) {
                        PageEntry pageEntry = new PageEntry("LocationsPage", null);
                        ((MainActivity)owner.host).pushPage(pageEntry);
                    } else {
                        ((MainActivity)owner.host).showTrialOffer("my.locations");
                    }
                }
                else
                if (op == R.id.menu_settings) {
                    ((MainActivity)owner.host).showLocationHelp();
                }
                else
                if (op == R.id.menu_help) {
                    // Help gets, as its argument, JSON built from the page name "MapView".
                    String extText = GpsUtils.previousPageJson("MapView");
                    PageEntry pageEntry = new PageEntry("HelpPage", extText);
                    ((MainActivity)owner.host).pushPage(pageEntry);
                }
                else
                if (op == R.id.menu_upgrade) {
                    ((MainActivity)owner.host).launchPurchaseFlow();
                }
                break;
        }
    }

    @Override
    public void onComponentClick(Component component) {
        // The cast requires a BaseComponent, and ids that match no button do nothing.
        int id = ((app.chart.BaseComponent)component).id;

        if (id == R.id.button_show_snr_view) {
            PageEntry pageEntry = new PageEntry("SnrPage", null);
            ((MainActivity)owner.host).navigateTo(pageEntry);
        }
        else
        if (id == R.id.button_show_satellite_view) {
            PageEntry pageEntry = new PageEntry("SatellitesPage", null);
            ((MainActivity)owner.host).navigateTo(pageEntry);
        }
        else
        if (id == R.id.button_show_compass_view) {
            PageEntry pageEntry = new PageEntry("CompassPage", null);
            ((MainActivity)owner.host).navigateTo(pageEntry);
        }
        else
        if (id == R.id.button_show_navigation_view) {
            // The navigation page is the only target here that gets an argument: the current
            // navigation target turned into text. settings.navigationTarget must therefore be
            // non-null when this button is pressed.
            String navParams = ((MainActivity)owner.host).settings.navigationTarget.toString();
            PageEntry pageEntry = new PageEntry("NavigationPage", navParams);
            ((MainActivity)owner.host).navigateTo(pageEntry);
        }
        else
        if (id == R.id.button_show_dashboard_view) {
            PageEntry pageEntry = new PageEntry("DashboardPage", null);
            ((MainActivity)owner.host).navigateTo(pageEntry);
        }
        else
        if (id == R.id.button_show_time_view) {
            PageEntry pageEntry = new PageEntry("TimePage", null);
            ((MainActivity)owner.host).navigateTo(pageEntry);
        }
    }
}
