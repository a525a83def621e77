package app.options;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Registers the orientation sensors for the compass and keeps their readings in an
 * OrientationState, which SensorListener fills and hands to the notifier. The compass.sensor
 * setting picks the mode: "rotation.vector" (rotation vector plus magnetic field), "accelerometer"
 * (accelerometer plus magnetic field) or "auto" (the rotation vector, with the accelerometer as the
 * fallback when the rotation vector has not reported after 500 ms, see SensorStopTask). The
 * magnetic-field sensor is registered in every mode: the widgets count the compass as active only
 * while it reports.
 */
public final class OrientationTracker {

  public final SensorManager sensorManager;

  public final OrientationState state;

  public final SensorListener sensorListener;

  /**
   * Told of every orientation change, see {@link FixListenerNotifier}
   */
  public FixListenerNotifier notifier;

  /**
   * Magnetic-field sensor while registered, otherwise null
   */
  public Sensor primarySensor;

  /**
   * Accelerometer while registered, otherwise null
   */
  public Sensor secondarySensor;

  /**
   * Rotation-vector sensor while registered, otherwise null
   */
  public Sensor tertiarySensor;

  public OrientationTracker(Context context) {
    this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    this.state = new OrientationState();
    this.sensorListener = new SensorListener(this);
  }

  /**
   * Unregisters every sensor and marks them all as not in use, with unreliable accuracy, ready
   * for the next start.
   */
  public final void reset() {
    if (sensorManager != null) {
      sensorManager.unregisterListener(sensorListener);
    }
    primarySensor = null;
    secondarySensor = null;
    tertiarySensor = null;
    state.magneticReady = 0;
    state.accelerometerReady = 0;
    state.rotationVectorReady = 0;
    state.magneticAccuracy = 3;
    state.accelerometerAccuracy = 3;
    state.rotationAccuracy = 3;
  }

  /**
   * Heading from the rotation vector, with the magnetic field for its status and accuracy.
   */
  public final void startRotationVector() {
    startMagneticField();
    if (sensorManager != null && tertiarySensor == null) {
      tertiarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
      if (tertiarySensor != null) {
        sensorManager.registerListener(sensorListener, tertiarySensor, SensorManager.SENSOR_DELAY_UI);
      }
    }
  }

  /**
   * Heading from the accelerometer and the magnetic field.
   */
  public final void startAccelerometer() {
    startMagneticField();
    if (sensorManager != null && secondarySensor == null) {
      secondarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
      if (secondarySensor != null) {
        sensorManager.registerListener(sensorListener, secondarySensor, SensorManager.SENSOR_DELAY_UI);
      }
    }
  }

  /**
   * Stops the rotation vector in "auto" mode when it has not reported (SensorStopTask) and falls
   * back to the accelerometer, keeping the magnetic field.
   */
  public final void stop() {
    if (sensorManager != null && tertiarySensor != null) {
      sensorManager.unregisterListener(sensorListener, tertiarySensor);
      tertiarySensor = null;
    }
    state.rotationVectorReady = 0;
    startAccelerometer();
  }

  private void startMagneticField() {
    if (sensorManager != null && primarySensor == null) {
      primarySensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
      if (primarySensor != null) {
        sensorManager.registerListener(sensorListener, primarySensor, SensorManager.SENSOR_DELAY_UI);
      }
    }
  }
}
