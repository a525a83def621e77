package app.compass;

import android.os.Bundle;

import app.location.Session;
import app.options.FixStatus;
import app.util.GpsUtils;

/**
 * Holds the current fix and a target place, and keeps the bearing and distance to that target up
 * to date as either one changes.
 */
public abstract class TargetBearing extends HeadingModel {
    public double longitude;
    public double bearing;
    public String targetName;
    public double heading;
    public double targetLatitude;
    public double targetLongitude;
    public boolean trueNorth;
    public double distance;
    public long timestamp;
    public double latitude;

    public TargetBearing(Bundle bundle) {
        super(bundle);
    }

    public final double bearingToTarget() {
        // Degrees to radians, e.g. 90 * pi / 180 = pi / 2.
        double lat1 = this.latitude * 3.141592653589793 / 180.0;
        double lon1 = this.longitude * 3.141592653589793 / 180.0;
        double lat2 = this.targetLatitude * 3.141592653589793 / 180.0;
        double lon2 = this.targetLongitude * 3.141592653589793 / 180.0;
        double result;

        // Points too close together give no usable bearing
        if (GpsUtils.angularDistance(lat1, lon1, lat2, lon2) < 1e-8) {
            // A bearing of 0 is reported when the points are less than 1e-8 radians apart.
            result = 0.0;
        } else {
            double deltaLon = lon2 - lon1;
            double y = Math.cos(lat2) * Math.sin(deltaLon);
            double x = Math.sin(lat2) * Math.cos(lat1) - Math.cos(deltaLon) * (Math.cos(lat2) * Math.sin(lat1));
            // atan2 returns -pi..pi. Adding 2*pi and taking the remainder maps it to [0, 2*pi)
            // before converting to degrees, e.g. -pi/2 -> 3*pi/2 -> 270.
            result = (Math.atan2(y, x) + 6.283185307179586) % 6.283185307179586 * 180.0 / 3.141592653589793;
        }

        // When isTrueNorth() is false, the declination is subtracted and the result is wrapped
        // back into range.
        if (!this.isTrueNorth()) {
            result = GpsUtils.normalizeDegrees(result - this.declination);
        }

        return result;
    }

    @Override
    public boolean matches(Object data) {
        // Start from the base result so that a change reported there is still returned.
        boolean invalid = super.matches(data);

        if (data instanceof Session) {
            Session session = (Session) data;
            double latitudeDelta = Math.abs(this.targetLatitude - session.place.latitude);
            double longitudeDelta = Math.abs(this.targetLongitude - session.place.longitude);
            long timeDelta = Math.abs(this.timestamp - session.startTime);

            // Target moves of 1e-6 degrees or less are ignored, so tiny jitter does not trigger a
            // recompute.
            if ((latitudeDelta > 1e-6) || (longitudeDelta > 1e-6)) {
                this.targetLatitude = session.place.latitude;
                this.targetLongitude = session.place.longitude;

                // The target fields must be updated before this call, because bearingToTarget
                // reads them.
                this.bearing = this.bearingToTarget();
                this.distance = GpsUtils.greatCircleDistance(
                        this.latitude,
                        this.longitude,
                        this.targetLatitude,
                        this.targetLongitude);

                invalid = true;
            }

            // A null name keeps the current name.
            if ((session.place.name != null) && !session.place.name.equals(this.targetName)) {
                this.targetName = session.place.name;
                invalid = true;
            }

            // The timestamp is replaced only when it differs from startTime by more than 1000.
            if (timeDelta > 1000L) {
                this.timestamp = session.startTime;
                invalid = true;
            }
        }

        if (data instanceof FixStatus) {
            FixStatus status = (FixStatus) data;

            // An invalid fix is ignored entirely, including any trueNorth change.
            if (status.hasLocation) {
                if (status.hasFix != this.trueNorth) {
                    this.trueNorth = status.hasFix;
                    invalid = true;
                }

                double latitudeDelta = Math.abs(this.latitude - status.latitude);
                double longitudeDelta = Math.abs(this.longitude - status.longitude);
                double headingDelta = Math.abs(this.heading - status.accuracy);

                if ((latitudeDelta > 1e-6) ||
                        (longitudeDelta > 1e-6) ||
                        (headingDelta > 0.5)) {
                    // All three values are taken together, even when only one of them passed its
                    // threshold.
                    this.heading = status.accuracy;

                    this.latitude = status.latitude;
                    this.longitude = status.longitude;

                    this.bearing = this.bearingToTarget();
                    this.distance = GpsUtils.greatCircleDistance(
                            this.latitude,
                            this.longitude,
                            this.targetLatitude,
                            this.targetLongitude);

                    invalid = true;
                }
            }
        }
        // True when the base class or any field here changed.
        return invalid;
    }
}
