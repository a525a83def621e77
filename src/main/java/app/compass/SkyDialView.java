package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.LabelStyle;
import app.config.LayoutContext;
import app.options.FixStatus;
import app.options.SatelliteStatus;
import app.util.GeometryUtil;

import com.cytera.gpstest.MainActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Sky view of the satellites by azimuth and elevation, turned with the heading so that the top of
 * the dial is the direction the device faces. Each satellite is a constellation marker with its
 * number on a flag, filled when used in the fix, and coloured by SNR while there is a fix.
 * Constellations in the hidden list are left out.
 */
public final class SkyDialView extends HeadingModel {
    public final LabelStyle style;
    public final List hiddenConstellations;
    public SatelliteStatus satData;

    /**
     * Set while the fix state is 3 or more (searching or fixed): markers are then coloured by SNR.
     */
    public boolean highlighted;

    public SkyDialView(ElementStyle style, MainActivity activity, Bundle bundle, ArrayList hiddenConstellations) {
        super(bundle);
        this.style = (LabelStyle) style;
        this.hiddenConstellations = hiddenConstellations;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);
        Paint paint = context.paint;

        // style.bounds is scratch space, overwritten on every draw.
        RectF r = style.bounds;
        r.set(bounds);
        r.inset(style.strokeWidth, style.strokeWidth);
        if (pressed) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(style.lineColor);
            canvas.drawRoundRect(r, style.cornerRadius, style.cornerRadius, paint);
        }

        r.set(bounds);
        r.inset(style.gap, style.gap);
        float radius = Math.min(r.width(), r.height()) / 2.0f;
        float cx = GeometryUtil.centerX(r, 2.0f, r.left);
        float cy = GeometryUtil.centerY(r, 2.0f, r.top);
        // The compass-point labels sit in a band outside the plot circle.
        float labelSize = radius * 0.12f;
        float plot = radius - labelSize * 1.5f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.textColor);
        canvas.drawCircle(cx, cy, plot, paint);

        // Rings at 0, 30 and 60 degrees elevation and spokes every 30 degrees of azimuth.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(style.strokeWidth / 2.0f);
        paint.setColor(style.startIndex);
        canvas.drawCircle(cx, cy, plot, paint);
        canvas.drawCircle(cx, cy, plot * 2.0f / 3.0f, paint);
        canvas.drawCircle(cx, cy, plot / 3.0f, paint);
        paint.setColor(style.endIndex);
        for (int azimuth = 0; azimuth < 360; azimuth += 30) {
            double angle = Math.toRadians(90.0 - (azimuth - lastHeading));
            canvas.drawLine(cx, cy, cx + (float) (plot * Math.cos(angle)), cy - (float) (plot * Math.sin(angle)), paint);
        }
        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);

        // N, E, S and W, each turned with the dial.
        paint.setColor(style.minValue);
        RectF label = style.topBounds;
        for (int azimuth = 0; azimuth < 360; azimuth += 90) {
            double angle = Math.toRadians(90.0 - (azimuth - lastHeading));
            float lx = cx + (float) ((plot + labelSize * 0.75f) * Math.cos(angle));
            float ly = cy - (float) ((plot + labelSize * 0.75f) * Math.sin(angle));
            label.set(lx - labelSize, ly - labelSize / 2.0f, lx + labelSize, ly + labelSize / 2.0f);
            style.fontMetrics.drawLabel(canvas, paint, label, azimuth, 4);
        }

        // satData stays null until the first SatelliteStatus arrives.
        if (satData != null) {
            float size = Math.max(plot * 0.06f, style.tickSize);
            float inset = size * 0.15f;
            for (int i = 0; i < satData.satelliteCount; i++) {
                Integer constellation = satData.constellations[i];
                if (hiddenConstellations.contains(constellation)) continue;

                // Elevation 90 is the centre and 0 the rim.
                float distance = plot * (1.0f - satData.elevations[i] / 90.0f);
                double angle = Math.toRadians(90.0 - (satData.azimuths[i] - lastHeading));
                float x = cx + (float) (distance * Math.cos(angle));
                float y = cy - (float) (distance * Math.sin(angle));

                int colour = style.maxValue;
                if (highlighted) {
                    float snr = satData.snrs[i];
                    int bucket = 0;
                    while (bucket < SatelliteStatus.snrBuckets.length - 1 && !(snr < SatelliteStatus.snrBuckets[bucket])) {
                        bucket++;
                    }
                    colour = style.dashPattern[bucket];
                }
                style.textPaint.drawLabelledMarker(canvas, context, colour, x, y, size, satData.prns[i],
                        constellation, satData.usedInFix[i], inset, true);
            }
        }
    }

    @Override
    public void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);
    }

    @Override
    public boolean matches(Object data) {
        boolean changed = super.matches(data);

        if (data instanceof FixStatus) {
            int state = ((FixStatus) data).state;
            boolean fixing = !(state == 0 || state == 1 || state == 2);
            if (fixing != highlighted) {
                highlighted = fixing;
                changed = true;
            }
        }

        if (data instanceof SatelliteStatus) {
            satData = (SatelliteStatus) data;
            changed = true;
        }

        return changed;
    }
}
