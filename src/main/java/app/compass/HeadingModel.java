package app.compass;

import android.os.Bundle;
import android.view.Surface;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.options.FixStatus;
import app.options.OrientationState;
import app.util.GpsUtils;

public abstract class HeadingModel extends BaseComponent implements Matcher {
    public boolean gnssActive;
    public boolean compassActive;
    public int sensorState;
    public double speedKnots;
    public double gnssHeading;
    public double magneticHeading;
    public double trueHeading;
    public double lastHeading;
    public double reciprocalHeading;
    public double trueHeadingCorrection;
    public double declination;

    public final String angleUnits;
    public final String northReference;
    public final String headingDevice;

    public final int displayRotation;
    public final boolean useGpsForDeclination;
    public final double manualDeclination;
    public String headingSource;

    public HeadingModel(Bundle bundle) {
        super(bundle);
        this.angleUnits = bundle.getString("angle.units", "degrees");
        this.northReference = bundle.getString("north.reference", "magnetic");
        this.headingDevice = bundle.getString("heading.device", "auto");
        this.displayRotation = bundle.getInt("display.rotation", 0);
        this.useGpsForDeclination = bundle.getBoolean("use.gps.for.declination", true);
        this.manualDeclination = bundle.getDouble("manual.declination", 0.0);
        this.headingSource = "gnss";
    }

    public final boolean isDegrees() {
        return angleUnits.equals("degrees");
    }

    public final boolean isSensorActive() {
        if (headingSource.equals("gnss")) {
            return gnssActive;
        } else {
            return compassActive;
        }
    }

    public final boolean isTrueNorth() {
        return northReference.equals("true");
    }

    public boolean isActive() {
        return isSensorActive();
    }


    @Override
    public boolean matches(Object matched) {
        boolean changed = false;

        if (matched instanceof FixStatus) {
            FixStatus fix = (FixStatus) matched;
            gnssActive = fix.hasFix;

            if (fix.hasLocation) {
                speedKnots = fix.speed;
                declination = useGpsForDeclination ? fix.declination : manualDeclination;

                gnssHeading = fix.bearing;
                trueHeadingCorrection = GpsUtils.normalizeDegrees(gnssHeading - declination);
            }
        }

        if (matched instanceof OrientationState) {
            OrientationState sensors = (OrientationState) matched;

            this.compassActive = sensors.magneticReady == 2
                    && (sensors.accelerometerReady == 2 || sensors.rotationVectorReady == 2);

            // Compute compass fix quality
            int newSensorState = GpsUtils.computeFixQuality(sensors);
            if (newSensorState != sensorState) {
                sensorState = newSensorState;
                changed = true;
            }

            magneticHeading = (float) GpsUtils.normalizeDegrees(sensors.orientationDegrees[0]);
            trueHeading = GpsUtils.normalizeDegrees(magneticHeading + declination);

            switch (displayRotation) {
                case Surface.ROTATION_90:
                    magneticHeading += 90;
                    trueHeading += 90;
                    magneticHeading = GpsUtils.normalizeDegrees(magneticHeading);
                    trueHeading = GpsUtils.normalizeDegrees(trueHeading);
                    break;
                case Surface.ROTATION_180:
                    magneticHeading += 180;
                    trueHeading += 180;
                    magneticHeading = GpsUtils.normalizeDegrees(magneticHeading);
                    trueHeading = GpsUtils.normalizeDegrees(trueHeading);
                    break;
                case Surface.ROTATION_270:
                    magneticHeading -= 90;
                    trueHeading -= 90;
                    magneticHeading = GpsUtils.normalizeDegrees(magneticHeading);
                    trueHeading = GpsUtils.normalizeDegrees(trueHeading);
                    break;
            }
        }

        if (headingDevice.equals("auto")) {
            headingSource = (speedKnots > 1.5) ? "gnss" : "compass";
        } else {
            headingSource = headingDevice;
        }

        boolean source = headingSource.equals("gnss");
        boolean magnetic = northReference.equals("magnetic");

        double heading;
        if (source) {
            heading = magnetic ? trueHeadingCorrection : gnssHeading;
        } else if (magnetic) {
            heading = magneticHeading;
        } else {
            heading = trueHeading;
        }

        // Only report a change when the heading moved by more than 0.1.
        if (Math.abs(heading - lastHeading) > 0.1) {
            this.lastHeading = heading;
            this.reciprocalHeading = GpsUtils.normalizeDegrees(heading + 180);
            changed = true;
        }
        return changed;
    }

}
