package app.options;

import android.location.GnssStatus;
import android.os.SystemClock;

public final class GnssCallback extends GnssStatus.Callback {

  public final GpsTracker manager;

  public GnssCallback(GpsTracker manager) {
    this.manager = manager;
  }

  @Override
  public final void onFirstFix(int ttffMillis) {
    super.onFirstFix(ttffMillis);
    // Kept so later SatelliteStatus snapshots carry the time to first fix.
    manager.timeToFirstFix = ttffMillis;
  }

  @Override
  public final void onSatelliteStatusChanged(GnssStatus status) {
    super.onSatelliteStatusChanged(status);

    // lastFixTime is in elapsedRealtime milliseconds, set by LocationUpdateListener, so wall clock
    // changes do not affect this check.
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
    // If reading the status is denied, the previous snapshot stays and no satellite notification
    // is sent.
    try {
      manager.satellites = new SatelliteStatus(status, manager.timeToFirstFix);
      if (manager.listener != null) {
        manager.listener.notifySatellitesChanged(manager.satellites);
      }
    } catch (SecurityException e) { /* ignored */ }

    // Update fix state if it has changed due to providers or satellites

    int oldState = manager.fixState.state;
    // oldState was captured first, so the listener hears only of an actual state change.
    GpsTracker.updateFixState(manager);
    if (oldState != manager.fixState.state) {
      if (manager.listener != null) {
        manager.listener.notifyFixChanged(manager.fixState);
      }
    }
  }

  @Override
  public final void onStopped() {
    super.onStopped();
  }

  @Override
  public final void onStarted() {
    super.onStarted();
  }
}
