/*
 * Shows the day–night boundary over a world map image. matches() turns each FixStatus time into a
 * solar declination and a longitude from the UTC clock, and keeps the fix flag and position. When
 * the sun's values move enough, it builds a TerminatorLine, and rebuildPath() turns that line's
 * points into a closed Path inside mapRect. layout() fits the map image into the host's rectangle
 * and rebuilds the path for the new mapRect. Drawing itself is handed to host.drawMap.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.config.LayoutContext;
import app.draw.SolarCalculator;
import app.geo.TerminatorLine;
import app.icon.ThemedFill;
import app.options.FixStatus;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

import zh.cytera.gpstesu.R;

public final class SunMapView extends BaseComponent implements Matcher {
    public final RectF mapRect;
    public final Rect mapBounds;
    /**
     * Static, so one map image is shared by every instance. The first constructor creates it, and
     * each constructor recolours it.
     */
    public static ThemedFill worldMap;
    public final String caption;
    public final MapHost host;
    public final SolarCalculator sunCalc;
    public final Calendar calendar;

    public Path path;
    public TerminatorLine projection;
    public double subSolarLongitude;
    public double declination;
    public double latitude;
    public double longitude;
    public boolean flag;

    public SunMapView(MapHost parent, MainActivity activity, final Bundle c) {
        super(c);

        this.host = parent;
        this.caption = activity.getResources().getString(R.string.caption_world_map);
        this.mapBounds = new Rect();
        this.mapRect = new RectF();

        this.calendar = Calendar.getInstance();
        this.calendar.setTimeInMillis(0);
        this.sunCalc = new SolarCalculator();

        if (worldMap == null) {
            worldMap = new ThemedFill(activity, R.drawable.worldmap, parent.getAlignment(), 0);
        }
        worldMap.setColor(parent.getAlignment());

        this.mapBounds.left = 0;
        this.mapBounds.top = 0;
        // mapBounds covers the whole image in its own pixels.
        this.mapBounds.right = worldMap.getWidth2();
        this.mapBounds.bottom = worldMap.getHeight2();
    }

    @Override
    public final void draw(Canvas c, LayoutContext lc) {
        super.draw(c, lc);
        this.host.drawMap(c, lc, this);
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);

        if (worldMap != null) {
            RectF box = this.bounds;
            float x = this.host.toScreen(box).left;
            float y = this.host.toScreen(box).top;
            float h = this.host.toScreen(box).height();
            float w = this.host.toScreen(box).width();

            // The image is only shrunk, never enlarged, keeping its height-to-width ratio, and is
            // then centred. For a 400×200 image (ratio 0.5) in a 300×300 box, the height of 200
            // fits, but the width of 400 is cut to 300 with height 150, placing the left edge at x
            // and the top at y+75.
            float ratio = worldMap.getHeight2() / ((float) worldMap.getWidth2());
            float imageH = (float) worldMap.getHeight2();
            float imageW = (float) worldMap.getWidth2();

            if (imageH > h) {
                imageH = h;
                imageW = h / ratio;
            }

            if (imageW > w) {
                imageW = w;
                imageH = w * ratio;
            }

            RectF rect = this.mapRect;
            rect.left = x + ((w - imageW) / 2.0F);
            rect.top = y + ((h - imageH) / 2.0F);
            rect.right = rect.left + imageW;
            rect.bottom = rect.top + imageH;
        }

        // The path depends on mapRect, so it is rebuilt here with the stored declination and
        // longitude, both 0 before the first update.
        this.projection = new TerminatorLine(this.declination, this.subSolarLongitude);
        rebuildPath();
    }

    @Override
    public final boolean matches(Object msg) {
        boolean changed = false;

        if (msg instanceof FixStatus) {
            FixStatus fix = (FixStatus) msg;
            long t = fix.time;

            Calendar cal = this.calendar;
            cal.setTimeInMillis(t);
            cal.setTimeZone(TimeZone.getTimeZone("UTC"));
            int h = cal.get(Calendar.HOUR_OF_DAY);
            int m = cal.get(Calendar.MINUTE);
            int doy = cal.get(Calendar.DAY_OF_YEAR);

            // Minutes since UTC midnight times 0.25 give degrees, so 1440 minutes span 360.
            // Subtracting 180 makes 00:00 give -180 and 12:00 give 0.
            double dayFraction = (double)(h * 60 + m);
            dayFraction = dayFraction * 0.25D - 180.0D;

            // Day 1 gives 0, and each later day adds 0.01721420632103996 rad, about 2π/365.
            // Multiplying the result by 57.2957795 (180/π) gives degrees.
            double rad = ((double) doy - 1.0D) * 0.01721420632103996D;

            double dec = this.sunCalc.sunDeclination(rad) * 57.2957795D;

            boolean oldActive = this.flag;
            if (fix.hasFix != oldActive) {
                this.flag = fix.hasFix;
                changed = true;
            }

            if (fix.hasLocation) {
                double latDelta = Math.abs(this.latitude - fix.latitude);
                double lonDelta = Math.abs(this.longitude - fix.longitude);

                // Position changes under 0.01 in both latitude and longitude are ignored.
                if (latDelta > 0.01D || lonDelta > 0.01D) {
                    this.latitude = fix.latitude;
                    this.longitude = fix.longitude;
                    changed = true;
                }

                double longDelta = Math.abs(this.subSolarLongitude - dayFraction);
                double decDelta = Math.abs(this.declination - dec);

                // At 0.25 per minute, 0.5 of longitude equals two minutes of clock time, so the
                // clock alone triggers a rebuild about every two minutes. This branch does not set
                // changed.
                if (longDelta > 0.5D || decDelta > 0.01D) {
                    this.declination = dec;
                    this.subSolarLongitude = dayFraction;
                    this.projection = new TerminatorLine(dec, dayFraction);
                    rebuildPath();
                }
            }
        }

        return changed;
    }

    public final void rebuildPath() {
        // Does nothing until a projection exists, and the path stays as it was.
        if (this.projection != null) {
            RectF box = this.mapRect;
            float width = box.right - box.left;
            float height = box.bottom - box.top;
            this.path = new Path();

            // With declination 0 or above, the curve is closed along the bottom edge; otherwise it
            // is closed along the top. This encloses the region between the curve and that edge.
            if (this.declination >= 0.0D) {
                this.path.moveTo(box.left, box.bottom);
            } else {
                this.path.moveTo(box.left, box.top);
            }

            // Each point's x becomes a fraction of the width: its arcsecond value over 1296000
            // (360×3600). Its y becomes a fraction of the height: its arcsecond value over 648000
            // (180×3600), measured up from the bottom edge.
            for (Object item : Collections.unmodifiableList(this.projection.points)) {
                PointF p = (PointF) item;
                this.path.lineTo(
                    (float) (box.left + width * (GpsUtils.longitudeToArcSeconds(p.x) / 1296000.0D)),
                    (float) (box.top + height - height * (GpsUtils.latitudeToArcSeconds(p.y) / 648000.0D))
                );
            }

            if (this.declination >= 0.0D) {
                this.path.lineTo(box.right, box.bottom);
                this.path.lineTo(box.left, box.bottom);
            } else {
                this.path.lineTo(box.right, box.top);
                this.path.lineTo(box.left, box.top);
            }

            this.path.close();
        }
    }
}
