package app.geo;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * The day/night line of the world map: for each longitude from -180 to 180 (one degree apart) the
 * latitude where the sun is on the horizon, as points (x longitude, y latitude) in degrees. The
 * sun's declination and its hour angle at Greenwich (0 at 12:00 UTC, 90 at 18:00) are given in
 * degrees.
 */
public final class TerminatorLine {
    public final List<PointF> points = new ArrayList<>();

    public TerminatorLine(double declination, double greenwichHourAngle) {
        double tanDeclination = Math.tan(Math.toRadians(declination));
        for (int longitude = -180; longitude <= 180; longitude++) {
            // The sun is on the horizon where tan(latitude) = -cos(hourAngle) / tan(declination).
            double hourAngle = Math.toRadians(greenwichHourAngle + longitude);
            // Written with atan2 so that a declination of 0 gives the poles instead of a division
            // by zero.
            double latitude = Math.toDegrees(Math.atan2(
                    -Math.cos(hourAngle) * Math.copySign(1.0, tanDeclination), Math.abs(tanDeclination)));
            points.add(new PointF(longitude, (float) latitude));
        }
    }
}
