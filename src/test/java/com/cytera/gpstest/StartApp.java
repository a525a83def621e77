package com.cytera.gpstest;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSensor;

import app.ui2.PageEntry;

/**
 * Starts the app under Robolectric, its host here: builds MainActivity, feeds it the fix, the
 * satellites and the sensor readings of stubs/gps-feed.properties, opens the page named by
 * -Dpage (and -Dargument), and writes the screen to target/screen-PAGE.png.
 * Run with: mvn -q test -Dtest=StartApp -Dpage=CompassPage
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Properties feed = new Properties();
        try (FileInputStream in = new FileInputStream("stubs/gps-feed.properties")) {
            feed.load(in);
        }
        Context context = org.robolectric.RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        int[] types = {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_ROTATION_VECTOR};
        String[] keys = {"accelerometer", "magnetic.field", "rotation.vector"};
        for (int type : types) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        String page = System.getProperty("page", "");
        if (!page.isEmpty()) {
            activity.navigateTo(new PageEntry(page, System.getProperty("argument")));
        }

        LocationManager locations = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location("gps");
        fix.setLatitude(Double.parseDouble(feed.getProperty("latitude")));
        fix.setLongitude(Double.parseDouble(feed.getProperty("longitude")));
        fix.setAltitude(Double.parseDouble(feed.getProperty("altitude")));
        fix.setAccuracy(Float.parseFloat(feed.getProperty("accuracy")));
        fix.setSpeed(Float.parseFloat(feed.getProperty("speed")));
        fix.setBearing(Float.parseFloat(feed.getProperty("bearing")));
        fix.setTime(Long.parseLong(feed.getProperty("time")));
        fix.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        shadowOf(locations).simulateLocation(fix);

        GnssStatus.Builder satellites = new GnssStatus.Builder();
        for (String entry : feed.getProperty("satellites").split(",")) {
            String[] s = entry.trim().split(":");
            satellites.addSatellite(Integer.parseInt(s[1]), Integer.parseInt(s[0]), Float.parseFloat(s[2]),
                    Float.parseFloat(s[3]), Float.parseFloat(s[4]), true, true, "1".equals(s[5]),
                    false, 0f, false, 0f);
        }
        shadowOf(locations).simulateGnssStatusFirstFix(Integer.parseInt(feed.getProperty("ttff")));
        shadowOf(locations).simulateGnssStatus(satellites.build());

        for (int i = 0; i < types.length; i++) {
            String[] v = feed.getProperty(keys[i]).split(",");
            float[] values = new float[v.length];
            for (int j = 0; j < v.length; j++) values[j] = Float.parseFloat(v[j].trim());
            SensorEvent event = org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(sensors.getDefaultSensor(types[i])).setValues(values)
                    .setTimestamp(android.os.SystemClock.elapsedRealtimeNanos()).build();
            shadowOf(sensors).sendSensorEventToListeners(event);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));

        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/screen-" + (page.isEmpty() ? "start" : page) + ".png");
        try (FileOutputStream png = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screen written to " + out.getAbsolutePath());
    }
}
