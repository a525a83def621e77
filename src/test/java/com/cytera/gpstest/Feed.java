/*
 * Drives MainActivity in Robolectric tests with canned device input. A Feed loads its readings
 * once, when it is constructed. The static start method builds the activity after registering
 * shadow accelerometer, magnetic-field and rotation-vector sensors, and it does not use the loaded
 * values. send turns those values into a location fix, a GNSS status and one event per sensor,
 * then advances the main looper. So a caller first gets an activity from start and then passes it
 * to send on a Feed instance; screenshot can afterwards render the window to a PNG.
 */
package com.cytera.gpstest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Properties;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

/**
 * The host's part under Robolectric: starts MainActivity with the orientation sensors present and
 * feeds it what the GPS receiver and the sensors report, from stubs/gps-feed.properties.
 */
public final class Feed {
    /**
     * Parallel with SENSOR_KEYS: entry i of SENSOR_KEYS names the property holding the readings
     * for sensor type i, so both arrays must keep the same length and order.
     */
    static final int[] SENSORS = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR};
    static final String[] SENSOR_KEYS = {"accelerometer", "magnetic.field", "rotation.vector"};

    /**
     * Public and mutable, so a test can change a reading after loading and before calling send;
     * number and send both read from here.
     */
    public final Properties values = new Properties();

    /**
     * The path is relative to the working directory; if the file is missing, the
     * FileNotFoundException thrown here propagates as the declared IOException.
     */
    public Feed() throws IOException {
        try (FileInputStream in = new FileInputStream("stubs/gps-feed.properties")) {
            values.load(in);
        }
    }

    /** Builds and starts MainActivity (onCreate, onStart, onResume) with the sensors present. */
    public static MainActivity start() {
        // The sensors are registered before the activity is built, so they already exist when
        // setup runs its lifecycle callbacks.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int type : SENSORS) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Delivers the fix, the satellites and the sensor readings, then runs the main looper. */
    public void send(MainActivity activity) {
        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location("gps");
        fix.setLatitude(number("latitude"));
        fix.setLongitude(number("longitude"));
        fix.setAltitude(number("altitude"));
        fix.setAccuracy((float) number("accuracy"));
        fix.setSpeed((float) number("speed"));
        fix.setBearing((float) number("bearing"));
        // The time property is parsed as a double and cast, so any fractional milliseconds are
        // dropped.
        fix.setTime((long) number("time"));
        // Elapsed realtime comes from the current simulated clock, not from the properties, so the
        // fix is stamped at delivery time.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);

        GnssStatus.Builder satellites = new GnssStatus.Builder();
        // Each comma-separated entry has the form svid:constellation:cn0:elevation:azimuth:used. A
        // missing satellites key makes split throw a NullPointerException.
        for (String entry : values.getProperty("satellites").split(",")) {
            String[] s = entry.trim().split(":");
            // GnssStatus.Builder takes the constellation type first, so s[1] comes before the svid
            // in s[0]; the flag after the two trues marks the satellite as used in the fix only
            // when field 5 is exactly "1".
            satellites.addSatellite(Integer.parseInt(s[1]), Integer.parseInt(s[0]), Float.parseFloat(s[2]),
                    Float.parseFloat(s[3]), Float.parseFloat(s[4]), true, true, "1".equals(s[5]), false, 0f, false, 0f);
        }
        // The first-fix event is sent before the satellite status, with ttff truncated to whole
        // milliseconds.
        shadowOf(locations).simulateGnssStatusFirstFix((int) number("ttff"));
        shadowOf(locations).simulateGnssStatus(satellites.build());

        SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        for (int i = 0; i < SENSORS.length; i++) {
            // The number of comma-separated values decides the length of the event's value array,
            // so a key can carry three or more components.
            String[] v = values.getProperty(SENSOR_KEYS[i]).split(",");
            float[] readings = new float[v.length];
            for (int j = 0; j < v.length; j++) readings[j] = Float.parseFloat(v[j].trim());
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(SENSORS[i])).setValues(readings)
                    .setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
        }
        // Runs main-looper tasks due within 200 ms of simulated time, so work posted in response
        // to these events has run before send returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /**
     * Surrounding whitespace is tolerated (" 51.5 " gives 51.5). A missing key throws
     * NullPointerException and a malformed value throws NumberFormatException.
     */
    public double number(String key) {
        return Double.parseDouble(values.getProperty(key).trim());
    }

    /** Lays the window out at 480 x 800 and writes it as a PNG. */
    public static void screenshot(MainActivity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY forces a 480 x 800 size whatever the views request, so images are comparable
        // between runs.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }
}
