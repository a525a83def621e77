package app.options;

import app.ui.AttributeHelper;

/**
 * Stops the orientation tracker if the rotation vector sensor has not reported. A value of 2 means
 * it has.
 */
public final class SensorStopTask implements Runnable {

  public final AttributeHelper activityRef;

  public SensorStopTask(AttributeHelper activity) {
    activityRef = activity;
  }

  @Override
  public final void run() {
    OrientationTracker manager = (OrientationTracker) activityRef.extra;
    if (manager != null) {

      // The rotation vector sensor has not reported yet: unregister it
      if (manager.state != null && manager.state.rotationVectorReady != 2) {
        if (manager.sensorManager != null && manager.sensor != null) {
          manager.sensorManager.unregisterListener(manager.sensorListener, manager.sensor);
          manager.state.rotationVectorReady = 0;
          manager.sensor = null;
        }
        ((OrientationTracker) activityRef.extra).stop();
      }
    }
  }
}
