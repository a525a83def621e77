/*
 * Routes clicks from a DashboardView's toolbar components according to a mode fixed at
 * construction. Two modes pass the click back to the view's onButtonTapped; the rest dispatch on
 * the component id to actions on the hosting MainActivity. Those actions switch between day and
 * night themes, open the save-location or location-picker pages, show a dialog for stopping
 * navigation, look up the address of the current fix, or ask the view to close. Most of them log a
 * toolbar_button event before acting.
 */
package app.ui2;

import app.chart.BaseComponent;
import app.chart.Component;
import app.chart.ComponentListener;
import app.dialog2.MessageDialog;
import app.options.FixStatus;
import app.runtime.ComponentRegistry;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import org.json.JSONObject;

import zh.cytera.gpstesu.R;

// Class to handle toolbar button click messages
public final class ToolbarClickListener implements ComponentListener {

  /**
   * Selects the dispatch rule in onComponentClick; only 0 and 1 have special meaning.
   */
  public final int mode;
  public final DashboardView pageHost;

  public ToolbarClickListener(DashboardView view, int mode) {
    this.mode = mode;
    this.pageHost = view;
  }

  @Override
  public final void onComponentClick(Component button) {
    // Mode 0 forwards every click to onButtonTapped, mode 1 only clicks from components with
    // canShortPress set, and any other mode handles the button by its id.
    switch (this.mode) {
      case 0:
        {
          // Simple pass-through
          pageHost.onButtonTapped(button);
          break;
        }

      case 1:
        {
          // The cast to BaseComponent means mode 1 expects every clicked component to be one.
          if (((BaseComponent) button).canShortPress) {
            pageHost.onButtonTapped(button);
          }
          break;
        }

      default:
        {
          // The id-based actions run only while the view's context still has an activity;
          // otherwise the click is dropped.
          if (pageHost.context.activity != null) {

            int buttonId = ((BaseComponent) button).id;

            if (buttonId == R.id.button_night_mode) {
              // The host is cast to MainActivity in each branch, so these actions need that
              // activity.
              MainActivity activity = (MainActivity) pageHost.host;
              activity.logActionEvent("toolbar_button", "night_mode");
              // Updates the in-memory flag and the stored "is.day" preference together, so both
              // agree before the night theme is loaded.
              activity.settings.dayMode = false;
              GeometryUtil.putBoolean(activity.settings.preferences, "is.day", false);
              activity.reloadConfig(
                  activity.settings.nightTheme);

            } else if (buttonId == R.id.button_day_mode) {
              MainActivity activity = (MainActivity) pageHost.host;
              activity.logActionEvent("toolbar_button", "day_mode");
              activity.settings.dayMode = true;
              GeometryUtil.putBoolean(activity.settings.preferences, "is.day", true);
              activity.reloadConfig(
                  activity.settings.dayTheme);

            } else if (buttonId == R.id.button_mark_location) {

              MainActivity activity = (MainActivity) pageHost.host;
              activity.logActionEvent("toolbar_button", "save_location");
              // Saving a location needs a licence; without one, the trial offer tagged
              // save.location is shown instead.
              if (activity.appContext.isLicensed()) {

                String title = activity.getString(R.string.title_save_location);
                FixStatus fix = activity.gpsHolder.getListener();

                // Set the parameters
                String arguments = null;

                // If building the JSON throws, arguments stays null and the edit page is still
                // pushed without parameters.
                try {
                  // Package the details using JSON
                  JSONObject params = new JSONObject();
                  params.put("title", title);
                  params.put("name", GpsUtils.myLocationTitle());
                  params.put("latitude", fix.latitude);
                  params.put("longitude", fix.longitude);
                  params.put("elevation", fix.altitude);
                  params.put("accuracy", fix.accuracy);

                  arguments = params.toString();

                } catch (Exception ignore) {
                }

                activity.pushPage(new PageEntry("EditLocationPage", arguments));

              } else {
                activity.showTrialOffer("save.location");
              }

            } else if (buttonId == R.id.button_navigate) {

              MainActivity activity = (MainActivity) pageHost.host;
              activity.logActionEvent("toolbar_button", "start_navigate");

              if (activity.appContext.isLicensed()) {

                // Push the locations page to pick the navigation target
                String arguments = null;
                try {
                  JSONObject params = new JSONObject();
                  // The pick_navigation_target flag is the only argument passed to LocationsPage.
                  params.put("pick_navigation_target", true);

                  arguments = params.toString();

                } catch (Exception ignore) {
                }

                activity.pushPage(new PageEntry("LocationsPage", arguments));

              } else {
                activity.showTrialOffer("navigation");
              }

            } else if (buttonId == R.id.button_stop_navigation) {

              MainActivity activity = (MainActivity) pageHost.host;
              activity.logActionEvent("toolbar_button", "stop_navigate");

              ComponentRegistry settings = activity.theme;

              // The dialog is built from the app context, the activity's theme registry and the
              // activity itself, then shown at once; no state changes here.
              MessageDialog dialog =
                  new MessageDialog(
                      activity.appContext,
                      settings,
                      activity);
              dialog.show();

            } else if (buttonId == R.id.button_share) {

              // Pass the current position on
              MainActivity activity = (MainActivity) pageHost.host;
              // The fix is read twice from the current GPS listener, once for each coordinate.
              activity.lookupAddress(
                  activity.gpsHolder.getListener().latitude,
                  activity.gpsHolder.getListener().longitude);

            } else if (buttonId == R.id.button_menu) {
              // The menu button asks the dashboard to close rather than opening a menu here.
              pageHost.onCloseRequested();
            }
          }

          break;
        }
    }
  }
}
