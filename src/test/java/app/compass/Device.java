package app.compass;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import com.cytera.gpstest.Feed;
import com.cytera.gpstest.MainActivity;

import app.options.OrientationTracker;
import app.ui2.PageEntry;

/**
 * Test helper: what the GPS receiver and the sensors report, sent one piece at a time, and the
 * settings the app reads when it starts.
 */
public final class Device {

    private Device() {
    }

    /** Stores settings (String, Boolean or Integer values) for the next start of the app. */
    public static void settings(Object... keysAndValues) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            String key = (String) keysAndValues[i];
            Object value = keysAndValues[i + 1];
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else {
                editor.putString(key, (String) value);
            }
        }
        editor.commit();
    }

    /** Starts the app (sensors present) and opens the page. */
    public static MainActivity open(String page, String argument) {
        MainActivity activity = Feed.start();
        if (page != null) {
            activity.navigateTo(new PageEntry(page, argument));
        }
        return activity;
    }

    public static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    public static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** A GPS fix with the given values, stamped with the current fake elapsed time. */
    public static Location fix(double latitude, double longitude, double altitude, float speed, float bearing, long time) {
        Location fix = new Location("gps");
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(altitude);
        fix.setAccuracy(4f);
        fix.setSpeed(speed);
        fix.setBearing(bearing);
        fix.setTime(time);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    public static void location(Location fix) {
        shadowOf(locations()).simulateLocation(fix);
        idle();
    }

    /** Satellites of one constellation, svids 1, 2, ..., with C/N0 30 + svid; the first used ones are used in the fix. */
    public static GnssStatus satellites(int constellation, int count, int used) {
        GnssStatus.Builder builder = new GnssStatus.Builder();
        for (int i = 1; i <= count; i++) {
            builder.addSatellite(constellation, i, 30f + i, 10f * i, 30f * i, true, true, i <= used, false, 0f, false, 0f);
        }
        return builder.build();
    }

    public static void satellites(GnssStatus status) {
        shadowOf(locations()).simulateGnssStatus(status);
        idle();
    }

    /** One reading of the first sensor of the type. */
    public static void sensor(int type, float... values) {
        SensorManager sensors = sensors();
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values)
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /**
     * A device lying flat with its top towards the magnetic bearing: one magnetic-field reading
     * and one rotation-vector reading.
     */
    public static void heading(double degrees) {
        double half = Math.toRadians(degrees) / 2;
        sensor(Sensor.TYPE_MAGNETIC_FIELD, -14.14f, 14.14f, -40f);
        sensor(Sensor.TYPE_ROTATION_VECTOR, 0f, 0f, (float) -Math.sin(half), (float) Math.cos(half));
    }

    /** Reports an accuracy for the sensor type to every listener registered for it. */
    public static void accuracy(int type, int accuracy) {
        SensorManager sensors = sensors();
        Sensor sensor = sensors.getDefaultSensor(type);
        for (SensorEventListener listener : shadowOf(sensors).getListeners()) {
            if (shadowOf(sensors).hasListener(listener, sensor)) {
                listener.onAccuracyChanged(sensor, accuracy);
            }
        }
    }

    /** Whether the app's orientation tracker listens to the sensor type. */
    public static boolean listening(MainActivity activity, int type) {
        SensorManager sensors = sensors();
        OrientationTracker tracker = (OrientationTracker) activity.gpsHolder.extra;
        return tracker != null && shadowOf(sensors).hasListener(tracker.sensorListener, sensors.getDefaultSensor(type));
    }

    /** Builds MainActivity with the orientation sensors present and runs it up to onResume. */
    public static ActivityController<MainActivity> launch() {
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR}) {
            if (sensors().getDefaultSensor(type) == null) {
                shadowOf(sensors()).addSensor(ShadowSensor.newInstance(type));
            }
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Moves the fake clock on and runs what falls due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
