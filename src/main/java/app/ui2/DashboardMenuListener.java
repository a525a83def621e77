/*
 * Routes a dashboard page's menu selections and button clicks to the host activity.
 * onMenuItemSelected switches on kind. Kind 1 serves the main menu: it opens pages, toggles the
 * mirrored display, shows a trial offer for features that need a licence, or starts a purchase.
 * Every other kind reacts only to the exit-HUD item. onComponentClick ignores kind and maps each
 * view button's id to a page name passed to navigateTo.
 */
package app.ui2;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import menu2.MenuItemListener;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class DashboardMenuListener implements ComponentListener, MenuItemListener {
    public final int kind;
    public final WidgetPage page;

    public DashboardMenuListener(WidgetPage page, int kind) {
        super();
        this.kind = kind;
        this.page = page;
    }

    @Override
    public final void onMenuItemSelected(int id) {
        WidgetPage settings = this.page;
        switch(this.kind) {
            case 1: {
                // Ids that match none of the branches reach the return below without effect.
                if(id == R.id.menu_screen_editor) {
                    ((MainActivity)settings.host).pushPage(new PageEntry("DashboardEditorPage", null));
                }
                else if(id == R.id.menu_hud) {
                    // HUD mode and saved locations are gated on isLicensed. The return inside the
                    // licensed branch is what stops the trial offer from also being shown, and an
                    // unlicensed user gets showTrialOffer with a feature key instead.
                    if(settings.context.isLicensed()) {
                        ((MainActivity)settings.host).toggleDisplayMirrored();
                        return;
                    }

                    ((MainActivity)settings.host).showTrialOffer("hud.mode");
                }
                else if(id == R.id.menu_my_locations) {
                    if(settings.context.isLicensed()) {
                        ((MainActivity)settings.host).pushPage(new PageEntry("LocationsPage", null));
                        return;
                    }

                    ((MainActivity)settings.host).showTrialOffer("my.locations");
                }
                else if(id == R.id.menu_settings) {
                    ((MainActivity)settings.host).showLocationHelp();
                }
                else if(id == R.id.menu_help) {
                    ((MainActivity)settings.host).pushPage(new PageEntry("HelpPage", GpsUtils.previousPageJson("DashboardPage")));
                }
                else if(id == R.id.menu_upgrade) {
                    ((MainActivity)settings.host).launchPurchaseFlow();
                }

                // The help page receives previousPageJson built from "DashboardPage" as its
                // argument, so the page it came from travels with it.
                return;
            }
            // Any kind other than 1 handles only the exit-HUD item, toggling the mirrored display;
            // other ids are ignored.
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
        // Kind plays no part here, so both menu kinds share this button routing; an id outside the
        // six listed leaves the click without effect.
        int id = ((BaseComponent)component).id;
        WidgetPage page = this.page;
        if(id == R.id.button_show_snr_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("SnrPage", null));
        }
        else if(id == R.id.button_show_satellite_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("SatellitesPage", null));
        }
        else if(id == R.id.button_show_compass_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("CompassPage", null));
        }
        else if(id == R.id.button_show_navigation_view) {
            // The navigation target saved in settings is read at click time, and its toString
            // result is passed as the page argument.
            String args = ((MainActivity)page.host).settings.navigationTarget.toString();
            ((MainActivity)page.host).navigateTo(new PageEntry("NavigationPage", args));
        }
        else if(id == R.id.button_show_map_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("MapView", null));
        }
        else if(id == R.id.button_show_time_view) {
            ((MainActivity)page.host).navigateTo(new PageEntry("TimePage", null));
        }
    }
}
