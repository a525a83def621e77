/*
 * Copies each location update into the shared fix state of its GpsTracker and records when it
 * arrived. onLocationChanged fills position, motion, accuracy, declination and a geoid offset,
 * recomputes the state code with GpsTracker.updateFixState, then always notifies the listener.
 * onStatusChanged clears the fix on any status other than available and notifies only when the
 * state code changes. The lastFixTime set here is what the status callbacks compare against their
 * 6 second limit.
 */
package app.options;

import android.hardware.GeomagneticField;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationProvider;
import android.os.Bundle;
import android.os.SystemClock;

import app.math.ColorTables;

public final class LocationUpdateListener implements LocationListener {

  public final GpsTracker manager;

  public LocationUpdateListener(GpsTracker manager) {
    this.manager = manager;
  }

  @Override
  public final void onLocationChanged(Location location) {
    if (location != null) {
      // Create geomagnetic field for the declination

      long locationTimeMillis = location.getTime();
      // Worked number: 1024 weeks × 604,800,000 ms per week = 619,315,200,000 ms. A time of 0 is
      // left unchanged.
      if (locationTimeMillis > 0 && locationTimeMillis < 1546300800000L) {
        // if time is before 2019, assume a GPS week rollover and add 1024 weeks
        locationTimeMillis += 619315200000L;
      }
      GeomagneticField field = new GeomagneticField(
          (float) location.getLatitude(),
          (float) location.getLongitude(),
          (float) location.getAltitude(),
          locationTimeMillis);

      // Set fix from location update

      manager.fixState.hasFix = true;
      manager.fixState.hasLocation = true;
      manager.fixState.accuracy = location.getAccuracy();
      manager.fixState.altitude = location.getAltitude();

      // Geoid offset, interpolated from a 10 degree grid
      double latitude = location.getLatitude();
      double longitude = location.getLongitude();
      // Longitudes given on a 0 to 360 scale are wrapped, e.g. 190 becomes -170.
      if (longitude > 180.0) {
        longitude -= 360.0;
      }
      // Values just outside the valid range are moved onto its edge
      if (latitude > 90.0 && latitude < 90.0010000000475) {
        latitude = 90.0;
      }
      if (latitude < -90.0 && latitude > -90.0010000000475) {
        latitude = -90.0;
      }
      if (longitude > 180.0 && longitude < 180.0010000000475) {
        longitude = 180.0;
      }
      if (longitude < -180.0 && longitude > -180.0010000000475) {
        longitude = -180.0;
      }
      float geoidOffset;
      if (!(longitude < -180.0) && !(longitude > 180.0) && !(latitude < -90.0) && !(latitude > 90.0)) {
        // Negative longitudes are shifted back to 0..360 for indexing. For latitude 47.3 and
        // longitude 8.5: column 0.85 and row 13.73 give indices 0 and 13, so heights[13][0..1] and
        // heights[14][0..1] are blended, first along the column within each row, then between the
        // two rows.
        double column = (longitude < 0.0 ? longitude + 360.0 : longitude) / 10.0;
        double row = (latitude + 90.0) / 10.0;
        int columnIndex = (int) Math.floor(column);
        int rowIndex = (int) Math.floor(row);
        float x0 = columnIndex;
        float y0 = rowIndex;
        // The table needs rowIndex + 2 rows and columnIndex + 2 columns: latitude 90 reads row 19,
        // and a longitude just below 0 reads column 36.
        float[][] heights = ColorTables.GEOID_HEIGHTS;
        float[] lowerRow = heights[rowIndex];
        float lowerLeft = lowerRow[columnIndex];
        float x1 = x0 + 1.0F;
        int nextColumn = columnIndex + 1;
        float lowerRight = lowerRow[nextColumn];
        float[] upperRow = heights[rowIndex + 1];
        float upperLeft = upperRow[columnIndex];
        float upperRight = upperRow[nextColumn];
        float x = (float) column;
        geoidOffset = ColorTables.interpolate(
            ColorTables.interpolate(lowerLeft, lowerRight, x0, x1, x),
            ColorTables.interpolate(upperLeft, upperRight, x0, x1, x),
            y0, y0 + 1.0F, (float) row);
      } else {
        geoidOffset = 0.0F;
      }
      manager.fixState.geoidOffset = geoidOffset;
      manager.fixState.bearing = location.getBearing();
      manager.fixState.declination = field.getDeclination();
      // The stored latitude and longitude are the raw values, not the wrapped or edge-moved ones
      // used for the grid.
      manager.fixState.latitude = location.getLatitude();
      manager.fixState.longitude = location.getLongitude();
      manager.fixState.speed = location.getSpeed();
      // The fix time keeps the rollover-corrected value, while lastFixTime uses elapsedRealtime,
      // the clock the status callbacks read.
      manager.fixState.time = locationTimeMillis;
      manager.lastFixTime = SystemClock.elapsedRealtime();
      // Update fix state if it has changed due to update time

      GpsTracker.updateFixState(manager);

      if (manager.listener != null) {
        manager.listener.notifyFixChanged(manager.fixState);
      }
    }
  }

  @Override
  public final void onStatusChanged(String provider, int status, Bundle extras) {
    if (status != LocationProvider.AVAILABLE) {
      manager.fixState.hasFix = false;
    }

    // Update fix state if it has changed due to providers or satellites

    int oldState = manager.fixState.state;
    GpsTracker.updateFixState(manager);
    if (oldState != manager.fixState.state) {
      if (manager.listener != null) {
        manager.listener.notifyFixChanged(manager.fixState);
      }
    }
  }

  @Override
  public final void onProviderEnabled(String provider) { }

  @Override
  public final void onProviderDisabled(String provider) { }
}
