package app.options;

/**
 * The current GPS fix. GpsTracker, its status callbacks and LocationUpdateListener write it, and
 * FixListenerNotifier hands it to the pages. Plain data.
 */
public final class FixStatus {

  /**
   * 0: error (no permission), 1: no GPS provider, 2: provider disabled, 3: no fix, 4: 2D fix,
   * 5: 3D fix. A new status has no fix.
   */
  public int state = 3;

  /**
   * A fix is current: set by each location, cleared when no location came for 6 seconds, when the
   * provider status drops and when GPS starts or stops.
   */
  public boolean hasFix;

  /**
   * The location fields below hold values from at least one location.
   */
  public boolean hasLocation;

  /**
   * Horizontal accuracy in metres
   */
  public float accuracy;

  /**
   * Altitude above the WGS84 ellipsoid in metres
   */
  public double altitude;

  /**
   * Height of the geoid above the ellipsoid in metres, interpolated from a 10 degree grid
   */
  public float geoidOffset;

  /**
   * Course over ground in degrees
   */
  public double bearing;

  /**
   * Magnetic declination at the position in degrees, east positive
   */
  public float declination;

  public double latitude;

  public double longitude;

  /**
   * Speed over ground in metres per second
   */
  public double speed;

  /**
   * UTC time of the fix in milliseconds since 1970
   */
  public long time;
}
