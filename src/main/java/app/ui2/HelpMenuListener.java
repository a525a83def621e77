/*
 * Routes menu selections and view-button clicks from a widget page to the host activity, with kind
 * choosing which menu's items are handled. Kinds 1 and 2 first remove the menu and then act. Kind
 * 1 opens the system location settings or calls clickHandler.h for the satellite filter item. Kind
 * 2 runs the assisted-GPS actions. Kind 3 handles saved locations, settings, help and upgrade, and
 * every other kind handles only the exit-HUD item. onComponentClick ignores kind and navigates by
 * button id.
 */
package app.ui2;

import android.content.Intent;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import menu2.MenuItemListener;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class HelpMenuListener implements ComponentListener, MenuItemListener {
    public final int kind;
    public final WidgetPage page;

    public HelpMenuListener(WidgetPage page, int kind) {
        super();
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onMenuItemSelected(int id) {
        WidgetPage settings = this.page;
        switch(this.kind) {
            case 1: {
                // The menu is removed before the action runs, so it is already gone when the
                // settings screen or filter handling takes over; it is removed even when the id
                // matches nothing.
                settings.menu.removeFromParent();
                if(id == R.id.menu_location_services) {
                    MainActivity activity = (MainActivity)settings.host;
                    // The event is logged before startActivity, so it is recorded even when no
                    // activity can handle the intent.
                    activity.logEvent("location_services");

                    try {
                        // The intent uses the platform's location source settings action string.
                        activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                    }
                    catch(Exception e) {
                        // No screen to open the location settings with.
                    }
                }
                else if(id == R.id.menu_satellite_filter) {
                    settings.clickHandler.h();
                }

                return;
            }
            case 2: {
                settings.menu.removeFromParent();
                MainActivity activity = (MainActivity)settings.host;
                // Clear-and-update passes true to showUpgradeDialog and clear-only passes false.
                // Update alone skips the dialog and calls requestAgpsUpdate directly.
                if(id == R.id.menu_clear_update_agps) {
                    activity.showUpgradeDialog(true);
                    return;
                }
                else if(id == R.id.menu_clear_agps) {
                    activity.showUpgradeDialog(false);
                    return;
                }
                else if(id == R.id.menu_update_agps) {
                    activity.requestAgpsUpdate();
                    return;
                }

                return;
            }
            case 3: {
                if(id == R.id.menu_my_locations) {
                    // Saved locations need a licence; without one, the trial offer with the
                    // "my.locations" key is shown instead.
                    if(settings.context.isLicensed()) {
                        ((MainActivity)settings.host).pushPage(new PageEntry("LocationsPage", null));
                        return;
                    }

                    ((MainActivity)settings.host).showTrialOffer("my.locations");
                    return;
                }
                else if(id == R.id.menu_settings) {
                    ((MainActivity)settings.host).showLocationHelp();
                    return;
                }
                else if(id == R.id.menu_help) {
                    ((MainActivity)settings.host).pushPage(new PageEntry("HelpPage", GpsUtils.previousPageJson("SatellitesPage")));
                }
                else if(id == R.id.menu_upgrade) {
                    ((MainActivity)settings.host).launchPurchaseFlow();
                }

                // Help opens with previousPageJson built from "SatellitesPage", unlike the
                // dashboard listener's "DashboardPage". Upgrade and unmatched ids also end at this
                // return.
                return;
            }
            // Kinds outside 1 to 3 respond only to the exit-HUD item.
            default: {
                if(id == R.id.menu_exit_hud_mode) {
                    ((MainActivity)settings.host).toggleDisplayMirrored();
                }

                return;
            }
        }
    }

    @Override
    public final void onComponentClick(Component component) {
        // The button set differs from DashboardMenuListener's: this one links to the dashboard
        // view but not to the satellite view, and unknown ids do nothing.
        int id = ((BaseComponent)component).id;
        WidgetPage page = this.page;
        if(id == R.id.button_show_snr_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("SnrPage", null));
        }
        else if(id == R.id.button_show_map_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("MapView", null));
        }
        else if(id == R.id.button_show_compass_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("CompassPage", null));
        }
        else if(id == R.id.button_show_navigation_view) {
            // As in DashboardMenuListener, the navigation target's string form is read at click
            // time and passed as the page argument.
            String args = ((MainActivity)page.host).settings.navigationTarget.toString();
            ((MainActivity)page.host).navigateTo(new PageEntry("NavigationPage", args));
        }
        else if(id == R.id.button_show_dashboard_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("DashboardPage", null));
        }
        else if(id == R.id.button_show_time_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("TimePage", null));
        }
    }
}
