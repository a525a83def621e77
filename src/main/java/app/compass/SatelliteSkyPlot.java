/*
 * Draws a polar sky plot of satellites and keeps the data it draws from. matches receives
 * FixStatus and SatelliteStatus objects: the fix state toggles highlighted, a satellite status
 * replaces satData, and the return value reports whether either changed. draw frames the plot in
 * style.bounds and paints the rings and spokes. It then places one marker per satellite not in
 * excludedPrns, coloured by SNR bucket only while highlighted.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.ScaleBarStyle;
import app.chart.BaseComponent;
import app.chart.Matcher;
import app.config.LayoutContext;
import app.options.FixStatus;
import app.options.SatelliteStatus;
import app.util.GeometryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 *  Sky plot of satellite positions by azimuth and elevation.
 *
 */
public final class SatelliteSkyPlot extends BaseComponent implements Matcher {

    /**
     * True for any fix state other than 0, 1 or 2; while true, markers use SNR colours.
     */
    public boolean highlighted;
    public final ScaleBarStyle style;
    /**
     * Holds satellite ids that are compared with constellations values; contains is called with a
     * boxed Integer.
     */
    public final List excludedPrns;
    /**
     * The latest status from matches; null until the first one arrives, and no markers are drawn
     * while it is null.
     */
    public SatelliteStatus satData;

    public SatelliteSkyPlot(ScaleBarStyle style, Bundle inputParams, ArrayList excludedPrns) {
        super(inputParams);

        this.style = style;

        this.excludedPrns = excludedPrns;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext lc) {
        super.draw(canvas, lc);

        RectF r = style.bounds;
        // style.bounds is overwritten with this component's bounds on every draw and then inset in
        // place.
        r.set(this.bounds);

        style.drawFrame(canvas, lc.paint, pressed);

        // Inset the plot area
        final float tRatio = 10f;
        final float tfs = style.labelSize;
        float tRlb, tRer;

        // Each side is inset by the label size, capped at a tenth of that dimension; a width of
        // 150 with label size 20 gives 15.
        tRer = ((r.width() / tRatio) > tfs) ? tfs : r.width() / tRatio;
        tRlb = ((r.height() / tRatio) > tfs) ? tfs : r.height() / tRatio;

        r.inset(tRer, tRlb);

        Paint p = lc.paint;

        // Determine circle radius and centre
        float CR = (r.height() > r.width()) ? r.width() : r.height();
        CR /= 2.0f;
        float CX = GeometryUtil.centerX(r, 2, r.left);
        float CY = GeometryUtil.centerY(r, 2, r.top);
        float tClr = 0.02f * CR;

        // Drawing base circles
        p.setStyle(Paint.Style.FILL);
        // Each ring is a fill-colour disc under a border-colour disc two per cent of CR smaller.
        // The inner ring at half radius matches 45 degrees elevation in the mapping below.
        p.setColor(style.fillColor);
        canvas.drawCircle(CX, CY, CR, p);
        p.setColor(style.borderColor);
        canvas.drawCircle(CX, CY, (CR - tClr), p);
        p.setColor(style.fillColor);
        canvas.drawCircle(CX, CY, (CR / 2.0f), p);
        p.setColor(style.borderColor);
        canvas.drawCircle(CX, CY, ((CR / 2.0f) - tClr), p);

        // Drawing base lines
        p.setStrokeWidth(tClr);
        // Spokes are drawn in the fill colour with stroke width tClr. The axes span the full
        // diameter, and the four angled spokes start at the centre.
        p.setColor(style.fillColor);
        p.setStyle(Paint.Style.STROKE);

        // North/South/West/East lines
        canvas.drawLine(CX - CR, CY, CX + CR, CY, p); // West to East
        canvas.drawLine(CX, CY - CR, CX, CY + CR, p); // North to South

        // Angled lines (angles in radians)
        final double tAra = 0.78539805;
        canvas.drawLine(CX, CY, CX + (float) (CR * Math.cos(tAra)), CY - (float) (CR * Math.sin(tAra)), p);
        canvas.drawLine(CX, CY, CX + (float) (CR * Math.cos(-tAra)), CY - (float) (CR * Math.sin(-tAra)), p);

        final double tAraTwo = 2.35619415;
        canvas.drawLine(CX, CY, CX + (float) (CR * Math.cos(-tAraTwo)), CY - (float) (CR * Math.sin(-tAraTwo)), p);

        final double tAraThree = 3.92699025;
        canvas.drawLine(CX, CY, CX + (float) (CR * Math.cos(-tAraThree)), CY - (float) (CR * Math.sin(-tAraThree)), p);

        p.setStrokeWidth(0.0F);

        // Drawing satellite specific data (locations, numbers, signal power)
        CR = (r.height() > r.width()) ? r.width() : r.height();
        CR /= 2.0f;
        // Marker size is 7.5 per cent of CR but never below style.barWidth, and tClr becomes 15
        // per cent of that size.
        float CR_l = 0.075f * CR;
        CR_l = (CR_l < style.barWidth) ? style.barWidth : CR_l;
        tClr = CR_l * 0.15f;
        float tELv;
        double tAZv;
        float csX;
        float ncsX;
        float csY;
        float ncsY;
        CX = GeometryUtil.centerX(r, 2, r.left);
        CY = GeometryUtil.centerY(r, 2, r.top);
        if (satData != null) {
            for (int i = 0; i < satData.satelliteCount; i++) {
                // See if satellite already excluded
                Integer prn = satData.constellations[i];
                if (excludedPrns.contains(prn)) continue;

                float snr = satData.snrs[i];
                // Elevation maps linearly to distance from the centre, and azimuth is turned so 0
                // is up and angles run clockwise. For CR 100, elevation 30 and azimuth 90 give a
                // point 66.7 to the right of the centre.
                tELv = CR * (1.0f - (satData.elevations[i] / 90.0f)); // Scale elevation range to circle
                tAZv = (90.0 - satData.azimuths[i]) * 0.01745329;  // Point north at top, in radians
                csX = (float) (tELv * Math.cos(tAZv));   // X offset from centre
                ncsX = CX + csX;
                csY = (float) (tELv * Math.sin(tAZv));   // Y offset from centre
                ncsY = CY - csY;

                if (highlighted) {
                    int col;
                    // Four ascending thresholds pick one of five colours; a NaN SNR fails every
                    // test and gets colorRange[4].
                    if (snr < SatelliteStatus.snrBuckets[0]) col = style.colorRange[0];
                    else if (snr >= SatelliteStatus.snrBuckets[0] && snr < SatelliteStatus.snrBuckets[1])
                        col = style.colorRange[1];
                    else if (snr >= SatelliteStatus.snrBuckets[1] && snr < SatelliteStatus.snrBuckets[2])
                        col = style.colorRange[2];
                    else if (snr >= SatelliteStatus.snrBuckets[2] && snr < SatelliteStatus.snrBuckets[3])
                        col = style.colorRange[3];
                    else col = style.colorRange[4];
                    style.cornerRadius.drawMarker(canvas, lc, col, ncsX, ncsY, CR_l, satData.constellations[i], tClr);
                } else {
                    // Without the highlight, every marker takes style.index as its colour.
                    style.cornerRadius.drawMarker(canvas, lc, style.index, ncsX, ncsY, CR_l, satData.constellations[i], tClr);
                }
            }
        }
    }

    @Override
    public void layout(float l, float t, float r, float b) {
        super.layout(l, t, r, b);
    }

    @Override
    public boolean matches(Object o) {
        // Returns true only when highlighted flips or a satellite status arrives.
        boolean changed = false;

        if (o instanceof FixStatus) {
            int tFxt = ((FixStatus) o).state;
            // States 0, 1 and 2 clear the highlight, and any other state sets it.
            if (tFxt == 0 || tFxt == 1 || tFxt == 2) {
                if (highlighted) {
                    highlighted = false;
                    changed = true;
                }
            } else {
                if (!highlighted) {
                    highlighted = true;
                    changed = true;
                }
            }
        }

        if (o instanceof SatelliteStatus) {
            // A SatelliteStatus always reports a change, even when it is the same object as
            // before.
            satData = (SatelliteStatus) o;
            changed = true;
        }

        return changed;
    }
}
