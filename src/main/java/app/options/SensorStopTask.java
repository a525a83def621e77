package app.options;

import app.ui.AttributeHelper;

/**
 * Stops the rotation vector sensor if it has not reported, and lets the orientation tracker fall
 * back to the accelerometer. A value of 2 means it has.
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
        if (manager.sensorManager != null && manager.tertiarySensor != null) {
          manager.sensorManager.unregisterListener(manager.sensorListener, manager.tertiarySensor);
          manager.state.rotationVectorReady = 0;
          manager.tertiarySensor = null;
        }
        ((OrientationTracker) activityRef.extra).stop();
      }
    }
  }
}
