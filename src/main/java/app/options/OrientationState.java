/*
 * Holds the shared sensor readings and derived orientation that SensorListener writes and the
 * notifier passes on to views.
 */
package app.options;

import app.location2.SwissGridConverter;

public final class OrientationState {

  public final SwissGridConverter[] angleFilters = new SwissGridConverter[]{new SwissGridConverter(1), new SwissGridConverter(1), new SwissGridConverter(1)};
  public final float[] orientationDegrees = new float[3];
  public float[] magneticField = new float[3];
  public float[] acceleration = new float[3];
  public float[] gravity = new float[3];
  public final float[] rotationMatrix = new float[16];
  public final float[] rotationVectorMatrix = new float[16];
  /**
   * Each ready flag is 0 until its sensor delivers values, after which SensorListener sets it to
   * 2.
   */
  public int magneticReady = 0;
  public int accelerometerReady = 0;
  public int rotationVectorReady = 0;
  // Accuracy from 0 (high) to 3 (unreliable)
  public int magneticAccuracy = 3;
  public int accelerometerAccuracy = 3;
  public int rotationAccuracy = 3;
}
