/*
 * Routes menu choices and page-switch button taps from a WidgetPage to MainActivity, which carries
 * out the navigation, dialogs and system screens. onMenuItemSelected branches on type. Types 1 and
 * 2 remove the owner's menu from its parent before acting, while type 3 and the default leave it
 * in place. onComponentClick ignores type. Both methods cast the owner's host to MainActivity.
 */
package app.ui2;

import android.content.Intent;
import android.provider.Settings;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.util.GpsUtils;
import menu2.MenuItemListener;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

/**
 * Handles menu items and view-switch buttons for a WidgetPage. type selects which menu's item ids
 * are checked.
 */
public final class MenuActionHandler implements ComponentListener, MenuItemListener {
    // type selects which menu's items this handler serves
    public MenuActionHandler(WidgetPage owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int id) {
        // Any type other than 1, 2 or 3 handles only the exit HUD mode item, which toggles the
        // mirrored display.
        switch (type) {
            default -> {
                if (id == R.id.menu_exit_hud_mode) {
                    ((MainActivity) this.owner.host).toggleDisplayMirrored();
                }
            }

            case 1 -> {
                // The menu is removed for every id, including ids this case then ignores.
                this.owner.menu.removeFromParent();
                if (id == R.id.menu_location_services) {
                    MainActivity mainActivity = (MainActivity) this.owner.host;
                    mainActivity.logEvent("location_services");

                    // The system location settings screen is opened from the activity. A failure
                    // to start it, for example when no activity handles that action, is swallowed.
                    try {
                        // request open system location service dialog
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        mainActivity.startActivity(intent);
                    } catch (Exception ignored) {
                        // ignored
                    }
                } else if (id == R.id.menu_satellite_filter) {
                    this.owner.clickHandler.h();
                }
            }

            case 2 -> {
                this.owner.menu.removeFromParent();
                MainActivity mainActivity = (MainActivity) this.owner.host;
                if (id == R.id.menu_clear_update_agps) {
                    mainActivity.showUpgradeDialog(true);
                } else if (id == R.id.menu_clear_agps) {
                    mainActivity.showUpgradeDialog(false);
                } else if (id == R.id.menu_update_agps) {
                    mainActivity.requestAgpsUpdate();
                }
            }

            case 3 -> {
                // Help pushes the help page with JSON naming SnrPage as the page to return to. My
                // locations needs a licence; without one, the trial offer for the my.locations key
                // is shown instead.
                if (id == R.id.menu_my_locations) {
                    if (this.owner.context.isLicensed()) {
                        ((MainActivity) this.owner.host).pushPage(new PageEntry("LocationsPage", null));
                    } else {
                        ((MainActivity) this.owner.host).showTrialOffer("my.locations");
                    }
                } else if (id == R.id.menu_settings) {
                    ((MainActivity) this.owner.host).showLocationHelp();
                } else if (id == R.id.menu_help) {
                    ((MainActivity) this.owner.host).pushPage(new PageEntry("HelpPage", GpsUtils.previousPageJson("SnrPage")));
                } else if (id == R.id.menu_upgrade) {
                    ((MainActivity) this.owner.host).launchPurchaseFlow();
                }
            }
        }
    }

    @Override
    public void onComponentClick(Component comp) {
        // Each view button replaces the current page through navigateTo rather than pushing one.
        // Ids that match no button are ignored.
        if (((BaseComponent) comp).id == R.id.button_show_satellite_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("SatellitesPage", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_map_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("MapView", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_compass_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("CompassPage", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_navigation_view) {
            MainActivity activity = (MainActivity) this.owner.host;
            // toString is called on the saved navigation target, so navigationTarget must be
            // non-null when this button is tapped.
            PageEntry req = new PageEntry("NavigationPage", activity.settings.navigationTarget.toString());
            ((MainActivity) this.owner.host).navigateTo(req);
        } else if (((BaseComponent) comp).id == R.id.button_show_dashboard_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("DashboardPage", null));
        } else if (((BaseComponent) comp).id == R.id.button_show_time_view) {
            ((MainActivity) this.owner.host).navigateTo(new PageEntry("TimePage", null));
        }
    }

    public final int type;
    public final WidgetPage owner;
}
