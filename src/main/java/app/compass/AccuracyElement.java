/*
 * Shows the accuracy of the current position as a whole number of metres or feet. Settings come
 * from the Bundle, with defaults, at construction. matches takes FixStatus updates and returns
 * true only when the hasFix flag or the shown number changes. draw hands this object to the
 * IndicatorPainter owner, which reads the values back through the getters below.
 */
package app.compass;

import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.options.FixStatus;
import app.util.GpsUtils;

import com.cytera.gpstest.MainActivity;

import zh.cytera.gpstesu.R;

public final class AccuracyElement extends BaseComponent implements Matcher, DialSource {
    public final int alignment;
    public final int accentColourIndex;
    public final String accuracyUnits;
    public final ScaledNumberPainter fontStyle;
    public final String caption;
    /**
     * The last accuracy shown, truncated to an int. It stays unchanged while updates carry no
     * location.
     */
    public int accuracyValue;
    /**
     * Follows hasFix from the last FixStatus and is reported by isActive.
     */
    public boolean running;
    public final IndicatorPainter owner;

    public AccuracyElement(DateFormatCell dateFormatCell, MainActivity mainActivity, Bundle bundle) {
        super(bundle);
        this.owner = dateFormatCell;
        this.alignment = bundle.getInt("alignment", 4);
        this.accentColourIndex = bundle.getInt("accent.colour.index", 4);
        this.accuracyUnits = bundle.getString("accuracy.units", "metric");
        this.fontStyle = new ScaledNumberPainter(GpsUtils.fontForKey(bundle.getString("display.font", "com.cytera.font.ascii")), 1.0f);
        // Any accuracy.units value other than metric selects the feet caption.
        switch (this.accuracyUnits) {
            case "metric":
                this.caption = mainActivity.getResources().getString(R.string.caption_accuracy_meters);
                break;
            default:
                this.caption = mainActivity.getResources().getString(R.string.caption_accuracy_feet);
                break;
        }
    }

    @Override
    public final int getAccentIndex() {
        return this.accentColourIndex;
    }

    @Override
    public final int getSize() {
        // getSize reports the alignment setting, which defaults to 4.
        return this.alignment;
    }

    @Override
    public final boolean isActive() {
        return this.running;
    }

    @Override
    public final String getLabel() {
        return this.caption;
    }

    @Override
    public final ScaledNumberPainter getUnits() {
        return this.fontStyle;
    }

    @Override
    public final int getMode() {
        return 1;
    }

    @Override
    public final int getCount() {
        return 0;
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext layoutContext) {
        super.draw(canvas, layoutContext);
        // The owner draws after the base class, with this element passed as the source of its
        // values.
        this.owner.draw(canvas, layoutContext, this);
    }

    @Override
    public final void layout(float f, float f2, float f3, float f4) {
        super.layout(f, f2, f3, f4);
    }

    @Override
    public final boolean matches(Object other) {
        // An argument that is not a FixStatus returns false without touching state. The hasFix
        // flag and the accuracy are checked separately, and a change in either returns true.
        boolean isFixStatus;
        boolean changed = other instanceof FixStatus;
        if (changed) {
            FixStatus status = (FixStatus) other;
            boolean running = status.hasFix;
            if (running != this.running) {
                this.running = running;
                isFixStatus = true;
            } else {
                isFixStatus = false;
            }
            if (status.hasLocation) {
                String units2 = this.accuracyUnits;
                int accuracy;
                switch (units2) {
                    case "metric":
                        // Casting truncates, so an accuracy of 3.7 m shows 3, and a later 3.2 m
                        // also gives 3 and reports no change.
                        accuracy = (int) status.accuracy;
                        break;
                    case "imperial":
                        accuracy = (int) GpsUtils.metersToFeet(status.accuracy);
                        break;
                    // Units other than metric and imperial are treated as metres here.
                    default:
                        accuracy = (int) status.accuracy;
                        break;
                }
                if (accuracy != this.accuracyValue) {
                    this.accuracyValue = accuracy;
                    isFixStatus = true;
                }
            }
            changed = isFixStatus;
        }
        return changed;
    }

    @Override
    public final long value() {
        return this.accuracyValue;
    }
}
