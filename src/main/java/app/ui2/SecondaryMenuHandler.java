/*
 * Routes menu choices and page-switch buttons from a WidgetPage to MainActivity. Type 1 handles
 * the my locations, settings, help and upgrade items. Any other type handles only the exit HUD
 * mode item. Neither path removes the menu from its parent, unlike MenuActionHandler. The button
 * set includes the SNR page but has no time view button.
 */
package app.ui2;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.util.GpsUtils;
import menu2.MenuItemListener;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

/**
 * Handles menu items and view-switch buttons for a WidgetPage. Type 1 serves the full item menu, and
 * its help entry returns to TimePage.
 */
public final class SecondaryMenuHandler implements ComponentListener, MenuItemListener {
    // type selects which menu's items this handler serves
    public SecondaryMenuHandler(WidgetPage owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int id) {
        switch (type) {
            // Any type other than 1 lands here and ignores every other id.
            default -> {
                // exit HUD mode
                if (id == R.id.menu_exit_hud_mode) {
                    ((MainActivity) this.owner.host).toggleDisplayMirrored();
                }
            }

            case 1 -> {
                if (id == R.id.menu_my_locations) {
                    // My locations is licence-gated; without a licence, the trial offer for the
                    // my.locations key is shown instead.
                    if (this.owner.context.isLicensed()) {
                        ((MainActivity) this.owner.host).pushPage(new PageEntry("LocationsPage", null));
                    } else {
                        ((MainActivity) this.owner.host).showTrialOffer("my.locations");
                    }
                } else if (id == R.id.menu_settings) {
                    ((MainActivity) this.owner.host).showLocationHelp();
                } else if (id == R.id.menu_help) {
                    ((MainActivity) this.owner.host).pushPage(new PageEntry("HelpPage", GpsUtils.previousPageJson("TimePage")));
                } else if (id == R.id.menu_upgrade) {
                    ((MainActivity) this.owner.host).launchPurchaseFlow();
                }
            }
        }
    }

    @Override
    public void onComponentClick(Component comp) {
        // Buttons switch pages with navigateTo rather than pushing a page. Ids that match no
        // button are ignored.
        if (((BaseComponent) comp).id == R.id.button_show_snr_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("SnrPage", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_satellite_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("SatellitesPage", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_map_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("MapView", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_compass_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("CompassPage", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_navigation_view) {
            MainActivity activity = (MainActivity) this.owner.host;
            // toString is called on the saved navigation target, so it must be non-null whenever
            // this button is tapped.
            PageEntry req = new PageEntry("NavigationPage", activity.settings.navigationTarget.toString());
            ((MainActivity) this.owner.host).navigateTo(req);
        } else if (((BaseComponent) comp).id == R.id.button_show_dashboard_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("DashboardPage", null));
        }
    }

    public final int type;
    public final WidgetPage owner;
}
