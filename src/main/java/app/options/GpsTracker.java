package app.options;

import android.content.Context;
import android.location.LocationManager;

/**
 * Shared GPS state. The status and location callbacks write into it and then call updateFixState.
 */
public final class GpsTracker {

  /**
   * The fix status is the current GPS fix state
   */
  public final FixStatus fixState;

  /**
   * Most recent satellite status report
   */
  public SatelliteStatus satellites;

  /**
   * Notified of the most recent status, see {@link FixListenerNotifier}
   */
  public FixListenerNotifier listener;

  /**
   * The Android location system service, this application's interface to GPS and other providers.
   */
  public final LocationManager locationManager;

  /**
   * Time for the last fix or zero if that hasn't happened yet
   */
  public long lastFixTime;

  /**
   * Time to first fix measurement or zero if that hasn't happened yet
   */
  public int timeToFirstFix;

  /**
   * Listener for GPS status events
   */
  public GpsStatusListener gpsListener;

  /**
   * Callback for GNSS status events
   */
  public GnssCallback gnssCallback;

  /**
   * Listener for location change events
   */
  public final LocationUpdateListener locationListener;

  /**
   * Create a new instance. Initializes {@link #fixState}, {@link #lastFixTime}
   * and {@link #timeToFirstFix}. Also initializes android {@link #locationManager}.
   *
   * @param context The context to get the android location manager from.
   */
  public GpsTracker(Context context) {
    // get handle to Android System location service

    this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    // instantiate a listener for location updates

    this.locationListener = new LocationUpdateListener(this);

    // Instantiate new state

    this.fixState = new FixStatus();
    this.lastFixTime = 0;
    this.timeToFirstFix = 0;
  }

  /**
   * Update the {@link FixStatus} GPS fix state based on the providers and the {@link SatelliteStatus}
   *
   * @param manager The tracker for which to update status
   */
  public static void updateFixState(GpsTracker manager) {
    // Does nothing unless both the location manager and the fix state exist.
    if (manager.locationManager != null && manager.fixState != null) {
      int satsInUse = 0;
      // Without a satellite report the used count is 0.
      if (manager.satellites != null) {
        satsInUse = manager.satellites.usedCount;
      }

      // 0: off, 1: no GPS, 2: disabled, 3: no fix, 4: 2D fix, 5: 3D fix
      if (manager.fixState.state != 0) {
        // Runs only when the state is not 0. This method never changes a state of 0.
        if (manager.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
          // With a fix, 4 or more used satellites give a 3D fix and exactly 3 a 2D fix. Fewer
          // count as no fix, as does a missing satellite report.
          if (!manager.fixState.hasFix) {
            manager.fixState.state = 3;
          } else if (satsInUse >= 4) {
            manager.fixState.state = 5;
          } else if (satsInUse == 3) {
            manager.fixState.state = 4;
          } else {
            manager.fixState.state = 3;
          }
        } else {
          // The provider exists but is disabled (2), or the device has no GPS provider at all (1).
          if (manager.locationManager.getProvider(LocationManager.GPS_PROVIDER) != null) {
            manager.fixState.state = 2;
          } else {
            manager.fixState.state = 1;
          }
        }
      }
    }
  }
}
