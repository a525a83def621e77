/*
 * Routes menu selections and button clicks from a compass screen to page changes on the host
 * activity. The kind given at construction decides which menu items are answered. Kind 1 handles
 * the full options menu, and any other value handles only the HUD-exit item. Menu choices open
 * pages with pushPage, while button clicks switch views with navigateTo. The owner's host is cast
 * to MainActivity on every action, so the owner must be hosted by that activity.
 */
package app.ui2;

import app.chart.Component;
import app.chart.ComponentListener;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import menu2.MenuItemListener;

import zh.cytera.gpstesu.R;

public final class CompassMenuListener implements ComponentListener, MenuItemListener {
    /**
     * Only the value 1 selects the options-menu branch; every other value, including 0, falls to
     * the default branch. Button clicks ignore it.
     */
    public final int kind;
    public final NavigationScreen owner;

    public CompassMenuListener(NavigationScreen owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onMenuItemSelected(int op) {
        switch (kind) {
            // Written before case 1 but reached only when kind is not 1, since switch matching
            // does not depend on label order.
            default:
                if (op == R.id.menu_exit_hud_mode) {
                    ((MainActivity)owner.host).toggleDisplayMirrored();
                }
                break;
            case 1:
                if (op == R.id.menu_calibration) {
                    PageEntry pageEntry = new PageEntry("Calibration", null);
                    ((MainActivity)owner.host).pushPage(pageEntry);
                }
                else
                if (op == R.id.menu_screen_editor) {
                    PageEntry pageEntry = new PageEntry("CompassEditorPage", null);
                    ((MainActivity)owner.host).pushPage(pageEntry);
                }
                else
                if (op == R.id.menu_my_locations) {
                    // My Locations is gated by licence: unlicensed users get the trial offer keyed
                    // "my.locations" instead of the page.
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
                    // The help page receives, as its argument, the JSON that
                    // GpsUtils.previousPageJson builds from this screen's page name.
                    String extText = GpsUtils.previousPageJson("CompassPage");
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
        // Every clicked component must be a BaseComponent or the cast throws. An id matching none
        // of the buttons below does nothing, and each target page opens with no argument.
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
        if (id == R.id.button_show_map_view) {
            PageEntry pageEntry = new PageEntry("MapView", null);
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
