/*
 * Feeds sensor events into the OrientationTracker's shared state and asks its notifier to redraw.
 * Accelerometer and gravity readings are low-pass filtered and, paired with the filtered magnetic
 * field, give a rotation matrix and orientation; the rotation vector gives orientation directly.
 * All three write the same orientationDegrees array, so whichever event arrives last decides the
 * stored azimuth, pitch and roll. onAccuracyChanged turns the platform accuracy scale into the
 * stored 0 (high) to 3 (unreliable) scale.
 */
package app.options;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import app.util.GpsUtils;

public final class SensorListener implements SensorEventListener {

    public final OrientationTracker owner;

    public SensorListener(OrientationTracker manager) {
        this.owner = manager;
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                if (event.values != null) {
                    // The flag is set before the length check, so a short array still counts as a
                    // report.
                    owner.state.accelerometerReady = 2;
                    if (event.values.length >= 3) {
                        // lowPassFilter gets the new values and the previously stored ones, and
                        // its result becomes the stored array.
                        owner.state.acceleration = GpsUtils.lowPassFilter(event.values, owner.state.acceleration);
                        // A zero sum marks a vector not yet filled, such as the initial all-zero
                        // magnetic field, so no matrix is built until both sensors have reported;
                        // a vector whose components cancel, like (1, -1, 0), is skipped too.
                        if (owner.state.acceleration[0] + owner.state.acceleration[1] + owner.state.acceleration[2] != 0.0F &&
                                owner.state.magneticField[0] + owner.state.magneticField[1] + owner.state.magneticField[2] != 0.0F) {
                            // The inclination matrix is not needed, hence null.
                            SensorManager.getRotationMatrix(owner.state.rotationMatrix, null, owner.state.acceleration, owner.state.magneticField);
                            SensorManager.getOrientation(owner.state.rotationMatrix, owner.state.orientationDegrees);
                            // getOrientation yields radians; each angle passes through its own
                            // angleFilters entry before being turned into degrees.
                            owner.state.orientationDegrees[0] = (float) Math.toDegrees(owner.state.angleFilters[0].toAngle(owner.state.orientationDegrees[0]));
                            owner.state.orientationDegrees[1] = (float) Math.toDegrees(owner.state.angleFilters[1].toAngle(owner.state.orientationDegrees[1]));
                            owner.state.orientationDegrees[2] = (float) Math.toDegrees(owner.state.angleFilters[2].toAngle(owner.state.orientationDegrees[2]));
                        }
                    }

                    // Notifies on every accelerometer event with values, whether or not the
                    // orientation was recomputed.
                    if (owner.notifier != null) {
                        owner.notifier.notifyOrientationChanged(owner.state);
                    }
                }
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                if (event.values != null) {
                    owner.state.magneticReady = 2;
                    if (event.values.length >= 3) {
                        // The magnetic field only updates the stored vector; orientation is
                        // recomputed on the next accelerometer or gravity event.
                        owner.state.magneticField = GpsUtils.lowPassFilter(event.values, owner.state.magneticField);
                    }
                    if (owner.notifier != null) {
                        owner.notifier.notifyOrientationChanged(owner.state);
                    }
                }
                break;

            case Sensor.TYPE_ROTATION_VECTOR:
                if (event.values != null) {
                    // SensorStopTask checks for this value 2 to decide whether the rotation vector
                    // sensor has reported.
                    owner.state.rotationVectorReady = 2;
                    if (event.values.length >= 3) {
                        // The rotation vector needs no field reading or filtering, and its angles
                        // go straight from radians to degrees.
                        SensorManager.getRotationMatrixFromVector(owner.state.rotationVectorMatrix, event.values);
                        SensorManager.getOrientation(owner.state.rotationVectorMatrix, owner.state.orientationDegrees);
                        owner.state.orientationDegrees[0] = (float) Math.toDegrees(owner.state.orientationDegrees[0]);
                        owner.state.orientationDegrees[1] = (float) Math.toDegrees(owner.state.orientationDegrees[1]);
                        owner.state.orientationDegrees[2] = (float) Math.toDegrees(owner.state.orientationDegrees[2]);
                    }

                    if (owner.notifier != null) {
                        owner.notifier.notifyOrientationChanged(owner.state);
                    }
                }
                break;

            // Gravity mirrors the accelerometer path but sets no ready flag and uses its own
            // filtered vector in place of acceleration.
            case Sensor.TYPE_GRAVITY:
                if (event.values != null) {
                    if (event.values.length >= 3) {
                        owner.state.gravity = GpsUtils.lowPassFilter(event.values, owner.state.gravity);
                        if (owner.state.gravity[0] + owner.state.gravity[1] + owner.state.gravity[2] != 0.0F &&
                                owner.state.magneticField[0] + owner.state.magneticField[1] + owner.state.magneticField[2] != 0.0F) {
                            // Shares rotationMatrix with the accelerometer path, so the later of
                            // the two events overwrites it.
                            SensorManager.getRotationMatrix(owner.state.rotationMatrix, null, owner.state.gravity, owner.state.magneticField);
                            SensorManager.getOrientation(owner.state.rotationMatrix, owner.state.orientationDegrees);
                            owner.state.orientationDegrees[0] = (float) Math.toDegrees(owner.state.angleFilters[0].toAngle(owner.state.orientationDegrees[0]));
                            owner.state.orientationDegrees[1] = (float) Math.toDegrees(owner.state.angleFilters[1].toAngle(owner.state.orientationDegrees[1]));
                            owner.state.orientationDegrees[2] = (float) Math.toDegrees(owner.state.angleFilters[2].toAngle(owner.state.orientationDegrees[2]));
                        }
                    }

                    if (owner.notifier != null) {
                        owner.notifier.notifyOrientationChanged(owner.state);
                    }
                }
                break;

            case Sensor.TYPE_PRESSURE:
                if (event.values != null) {
                    float pressureHpa = event.values[0];
                }
                break;
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        // Stored accuracy runs from 0 (high) to 3 (unreliable)
        switch (sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                // Example: SENSOR_STATUS_ACCURACY_HIGH becomes 0 and LOW becomes 2; unreliable or
                // any other value falls to 3.
                switch (accuracy) {
                    case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                        owner.state.accelerometerAccuracy = 2;
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                        owner.state.accelerometerAccuracy = 1;
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                        owner.state.accelerometerAccuracy = 0;
                        break;

                    default:
                        owner.state.accelerometerAccuracy = 3;
                        break;
                }
                break;

            case Sensor.TYPE_MAGNETIC_FIELD:
                switch (accuracy) {
                    case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                        owner.state.magneticAccuracy = 2;
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                        owner.state.magneticAccuracy = 1;
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                        owner.state.magneticAccuracy = 0;
                        break;

                    default:
                        owner.state.magneticAccuracy = 3;
                        break;
                }
                break;

            // Only these three sensor types store an accuracy; gravity and any other type match no
            // case and change nothing.
            case Sensor.TYPE_ROTATION_VECTOR:
                switch (accuracy) {
                    case SensorManager.SENSOR_STATUS_ACCURACY_LOW:
                        owner.state.rotationAccuracy = 2;
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM:
                        owner.state.rotationAccuracy = 1;
                        break;

                    case SensorManager.SENSOR_STATUS_ACCURACY_HIGH:
                        owner.state.rotationAccuracy = 0;
                        break;

                    default:
                        owner.state.rotationAccuracy = 3;
                        break;
                }
                break;
        }
    }
}
