package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.options.FixStatus;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

/**
 * Speed readout fed by FixStatus events and drawn by the shared IndicatorPainter through the
 * DialSource accessors below.
 */
public final class SpeedPanel extends BaseComponent implements Matcher, DialSource {

    public final IndicatorPainter renderer;
    public final String speedUnits;
    public final int accentIndex;
    public final int decimalPlaces;
    public final String caption;

    public final ScaledNumberPainter displayFont;
    public int displayValue;

    public boolean active;
    public final int alignment;

    public SpeedPanel(final IndicatorPainter renderer, final Activity activity, final Bundle b) {
        super(b);
        this.renderer = renderer;

        alignment = b.getInt("alignment", 4);
        accentIndex = b.getInt("accent.colour.index", 4);
        speedUnits = b.getString("speed.units", "metric");
        decimalPlaces = b.getInt("decimal.places", 0);

        // Creates a renderer for display font. Use a reduced size if small decimals is selected.
        if (b.getBoolean("small.decimals", true)) {
            // Only the scale factor differs between the branches: 0.333333 with small decimals,
            // which is on by default, and 1.0 otherwise.
            displayFont = new ScaledNumberPainter(GpsUtils.fontForKey(b.getString("display.font", "com.cytera.font.ascii")), 0.333333f);
        } else {
            displayFont = new ScaledNumberPainter(GpsUtils.fontForKey(b.getString("display.font", "com.cytera.font.ascii")), 1.0f);
        }

        // Set the caption.
        switch (speedUnits) {
            // An unrecognised units string gets the plain speed caption here, but matches() still
            // converts it as km/h.
            case "metric":
                caption = activity.getResources().getString(R.string.caption_speed_kmh);
                break;
            case "imperial":
                caption = activity.getResources().getString(R.string.caption_speed_mph);
                break;
            case "nautical":
                caption = activity.getResources().getString(R.string.caption_speed_knots);
                break;
            default:
                caption = activity.getResources().getString(R.string.caption_speed);
                break;
        }
    }

    @Override
    public void draw(final Canvas canvas, final LayoutContext lctx) {
        super.draw(canvas, lctx);
        // Invoke the matching visual style object.
        renderer.draw(canvas, lctx, this);
    }

    @Override
    public void layout(final float left, final float top, final float right, final float bottom) {
        super.layout(left, top, right, bottom);
    }

    @Override
    public boolean matches(final Object o) {
        // Returns true only when the fix flag or the scaled speed changed. Without hasLocation the
        // last displayValue is kept.
        boolean changed = false;

        // Test if the source object has the kind of events we are interested in.
        if (o instanceof FixStatus) {
            final FixStatus fixStatus = (FixStatus) o;
            // Test if the fix status is changed
            if (fixStatus.hasFix != active) {
                active = fixStatus.hasFix;
                changed = true;
            }
            // Test for changes in speed.
            if (fixStatus.hasLocation) {
                // Speed is taken as m/s. Each factor converts it to the chosen unit, then the
                // result is scaled by 10^decimalPlaces and truncated. For example, 10 m/s, metric,
                // one decimal place: 10 × 3.6 × 10 = 360.
                int newValue;

                // Convert speed to selected units.
                switch (speedUnits) {
                    case "imperial":// MPH
                        newValue = (int) (fixStatus.speed * 2.23693629 * Math.pow(10.0, (double) decimalPlaces));
                        break;
                    case "nautical":// Knots
                        newValue = (int) (fixStatus.speed * 1.94384449 * Math.pow(10.0, (double) decimalPlaces));
                        break;
                    case "metric":// kmh
                    default:
                        newValue = (int) (fixStatus.speed * 3.6 * Math.pow(10.0, (double) decimalPlaces));
                        break;
                }

                // Update the value if speed has changed.
                if (newValue != displayValue) {
                    displayValue = newValue;
                    changed = true;
                }
            }
        }

        return changed;
    }

    // Dial source interface methods.
    @Override
    public long value() {
        // This is a scaled integer; getCount() reports how many decimal places it carries.
        return displayValue;
    }

    @Override
    public int getSize() {
        return alignment;
    }

    @Override
    public String getLabel() {
        return caption;
    }

    @Override
    public ScaledNumberPainter getUnits() {
        return displayFont;
    }

    @Override
    public int getCount() {
        return decimalPlaces;
    }

    @Override
    public int getMode() {
        return 1;
    }

    @Override
    public boolean isActive() {
        return active;
    }

    @Override
    public int getAccentIndex() {
        return accentIndex;
    }
}
