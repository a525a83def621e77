package app.options;

import android.location.GpsStatus;
import android.os.SystemClock;

@SuppressWarnings("deprecation")
public final class GpsStatusListener implements GpsStatus.Listener {

  public final GpsTracker manager;

  public GpsStatusListener(GpsTracker manager) {
    this.manager = manager;
  }

  @Override
  public final void onGpsStatusChanged(int event) {
    // All four events take the same path: age the fix, refresh the satellites, then recompute the
    // state.
    switch (event) {
      case GpsStatus.GPS_EVENT_FIRST_FIX:
      case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
      case GpsStatus.GPS_EVENT_STARTED:
      case GpsStatus.GPS_EVENT_STOPPED:
        if (manager.fixState.hasFix) {
          long currentTime = SystemClock.elapsedRealtime();
          // The fix is out of date when no location arrived for 6 seconds
          if ((currentTime - manager.lastFixTime) > 6000L) {
            manager.fixState.hasFix = false;
            // Notify a change in fix status.
            if (manager.listener != null) {
              manager.listener.notifyFixChanged(manager.fixState);
            }
          }
        }

        try {
          // Passing null asks the location manager for a new GpsStatus object each time.
          manager.satellites = new SatelliteStatus(manager.locationManager.getGpsStatus(null));
          if (manager.listener != null) {
            manager.listener.notifySatellitesChanged(manager.satellites);
          }
        } catch (SecurityException e) { /* ignored */ }

        // Update fix state if it has changed due to providers or satellites

        int oldState = manager.fixState.state;
        // Comparing with the earlier state keeps an unchanged state from causing an extra
        // notification.
        GpsTracker.updateFixState(manager);
        if (oldState != manager.fixState.state) {
          if (manager.listener != null) {
            manager.listener.notifyFixChanged(manager.fixState);
          }
        }
        break;
    }
  }
}
