/*
 * Turns tracker and sensor updates into redraws of the visible view. Each notify method reads the
 * activity held in activityRef.value and invalidates the current view only when that view is a
 * Matcher that accepts the given status. The three methods differ only in the status type they
 * pass on. Nothing is redrawn while the held reference is null.
 */
package app.options;

import android.view.View;

import com.cytera.gpstest.MainActivity;

import app.chart.Matcher;
import app.ui.AttributeHelper;

public final class FixListenerNotifier {

  public final AttributeHelper activityRef;

  public FixListenerNotifier(AttributeHelper activity) {
    activityRef = activity;
  }

  public final void notifyFixChanged(FixStatus fix) {
    // The held value must be a MainActivity; any other non-null object makes one of the casts
    // throw ClassCastException.
    ActivityContainer container = (ActivityContainer) activityRef.value;
    if (container != null) {
      MainActivity activity = (MainActivity) container;
      // Redraw only while a page or a popup is on top and the GPS holder exists.
      if ((activity.isPageOnTop() || activity.isPopupOnTop())
          && activity.gpsHolder != null) {
        View currentView = activity.currentView;
        // A view that is not a Matcher, or whose matches returns false for this update, is left as
        // it is.
        if (currentView instanceof Matcher && ((Matcher) currentView).matches(fix)) {
          activity.currentView.invalidate();
        }
      }
    }
  }

  public final void notifySatellitesChanged(SatelliteStatus satellites) {
    ActivityContainer container = (ActivityContainer) activityRef.value;
    if (container != null) {
      MainActivity activity = (MainActivity) container;
      if ((activity.isPageOnTop() || activity.isPopupOnTop())
          && activity.gpsHolder != null) {
        View currentView = activity.currentView;
        if (currentView instanceof Matcher && ((Matcher) currentView).matches(satellites)) {
          activity.currentView.invalidate();
        }
      }
    }
  }

  public final void notifyOrientationChanged(OrientationState orient) {
    ActivityContainer container = (ActivityContainer) activityRef.value;
    if (container != null) {
      MainActivity activity = (MainActivity) container;
      if ((activity.isPageOnTop() || activity.isPopupOnTop())
          && activity.gpsHolder != null) {
        View currentView = activity.currentView;
        if (currentView instanceof Matcher && ((Matcher) currentView).matches(orient)) {
          activity.currentView.invalidate();
        }
      }
    }
  }
}
