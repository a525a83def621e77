/*
 * Holds margins, line width, spacing and colours for a dial's distance scale, and picks a scale
 * step from a CompassWidget2's distance and unit setting. isShortRange decides whether the
 * distance still fits the short-range scale. nearestStep converts distances above 800 short units
 * to the long unit and rounds up to a step. lineWidth and spacing are not final, and
 * SeriesScaleSpec overwrites spacing.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.compass.CompassWidget2;
import app.compass.DialStyleBase;
import app.config.LayoutContext;

import java.util.Arrays;

public class ScaleSpec implements DialStyleBase {

    public final float                marginStart;
    public final float                marginEnd;
    public final int                  textColor;
    public final int                  fillColor;
    public final int                  lineColor;
    public final int                  backColor;
    public final int                  highlightColor;
    public final int[]                stepColors;
    public       float                lineWidth;
    public       float                spacing;

    public final RectF                tmpBounds = new RectF();

    public ScaleSpec(LayoutContext context, int textColor, int fillColor, int lineColor, int backColor, int highlightColor, int[] palette) {
        this.marginStart = context.dpToPx(8.0f);
        this.marginEnd = context.dpToPx(8.0f);
        this.lineWidth = context.dpToPx(2.0f);
        // spacing is four line widths, 8 dp here.
        this.spacing = this.lineWidth * 4.0f;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.lineColor = lineColor;
        this.backColor = backColor;
        this.highlightColor = highlightColor;
        this.stepColors = Arrays.copyOf(palette, palette.length);
    }

    /**
     * "metric" compares metres against 800. Every other unit string, including nautical.metric,
     * compares yards (metres / 0.9144) against 800. For example, 750 m is short range in metric
     * but is about 820 yd in other units, so it is long range there. A null unit string throws
     * NullPointerException at the switch.
     */
    public static boolean isShortRange(CompassWidget2 dial) {
        // Measures at the distance to the target, in metres.
        double distance = dial.distance;
        double imperial = distance / 0.9144;
        double scale = imperial;
        switch (dial.distanceUnits) {
            case "metric":
                scale = distance;
                break;
            case "imperial":
            case "nautical.imperial":
            default:
                break;
        }

        if (dial.distanceUnits.equals("metric")) {
            return scale <= 800.0;
        }

        return imperial <= 800.0;
    }

    /**
     * Rounds the distance to the target up to the next step. Short range uses steps of 40, 80,
     * 200, 400 or 800. Longer ranges use steps of 2 to 800, in kilometres, statute miles (1760 yd)
     * or nautical miles (about 2025.37 yd).
     */
    public static double nearestStep(CompassWidget2 dial) {
        double distance = dial.distance;
        double imperial = distance / 0.9144;
        switch (dial.distanceUnits) {
            case "metric":
                // Metric distances above 800 m become kilometres; 1500 m gives 1.5.
                distance = distance > 800.0 ? distance / 1000.0 : distance;
                imperial = distance;
                break;
            case "imperial":
            default:
                // Imperial, and any unlisted unit, turns yards above 800 into statute miles.
                if (imperial > 800.0) {
                    imperial /= 1760.0;
                }
                break;
            case "nautical.imperial":
                imperial = imperial > 800.0 ? imperial / 2025.37183 : imperial;
                break;
            case "nautical.metric":
                // nautical.metric tests yards but divides metres by 1852, and it keeps metres when
                // the yard count is 800 or less.
                imperial = imperial > 800.0 ? distance / 1852.0 : distance;
                break;
        }

        // The short-range test is made again from the raw distance, independent of the conversion
        // above. For example, imperial 500 m is about 546.8 yd, which is short range and gives
        // 800, while metric 1500 m is long range, 1.5 km, giving 2.
        if (isShortRange(dial)) {
            if (imperial <= 40.0) {
                return 40.0;
            } else if (imperial <= 80.0) {
                return 80.0;
            } else if (imperial <= 200.0) {
                return 200.0;
            } else if (imperial <= 400.0) {
                return 400.0;
            } else {
                return 800.0;
            }
        }

        // Long range rounds up through steps 2 to 800, and anything above 400 is clamped to 800;
        // 1200 km gives 800.
        if (imperial <= 2.0) {
            return 2.0;
        } else if (imperial <= 4.0) {
            return 4.0;
        } else if (imperial <= 8.0) {
            return 8.0;
        } else if (imperial <= 20.0) {
            return 20.0;
        } else if (imperial <= 40.0) {
            return 40.0;
        } else if (imperial <= 80.0) {
            return 80.0;
        } else if (imperial <= 200.0) {
            return 200.0;
        } else if (imperial <= 400.0) {
            return 400.0;
        } else {
            return 800.0;
        }
    }
}
