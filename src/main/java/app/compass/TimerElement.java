/*
 * Counts the time since the inherited timestamp and shows it as hours, minutes and, optionally,
 * seconds. matches turns each FixStatus into the three counters and returns true when a shown part
 * or the hasFix flag changes. draw passes this element to the ConfigRenderer owner, which reads
 * the counters through the getters below: isDoublePoint gives hours, isDisabled gives minutes and
 * getMode gives seconds.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.options.FixStatus;
import app.util.GpsUtils;

import com.google.android.gms.internal.measurement.v_2;

import zh.cytera.gpstesu.R;

public final class TimerElement extends TargetBearing implements OverlayConfig {
    public boolean running;
    public int hours;
    public int minutes;
    public final ConfigRenderer owner;
    public int seconds;
    public final int accentColourIndex;
    public final v_2 fontStyle;
    public final String caption;
    public final int alignment;
    public boolean showSeconds;

    public TimerElement(DateFormatCell dateFormatCell, Activity activity, Bundle bundle) {
        super(bundle);
        this.owner = dateFormatCell;
        this.alignment = bundle.getInt("alignment", 4);
        this.accentColourIndex = bundle.getInt("accent.colour.index", 4);
        String string = bundle.getString("timer.format", "hh.mm.ss");
        this.fontStyle = new v_2(GpsUtils.fontForKey(bundle.getString("display.font", "com.cytera.font.ascii")));
        string.getClass();
        // hh.mm clears showSeconds and hh.mm.ss sets it. Any other format leaves it at the default
        // false.
        switch (string) {
            case "hh.mm":
                this.showSeconds = false;
                break;
            case "hh.mm.ss":
                this.showSeconds = true;
                break;
        }
        this.caption = activity.getResources().getString(R.string.caption_time_since_start);
    }

    @Override
    public final int getPaletteIndex() {
        return this.accentColourIndex;
    }

    @Override
    public final int getAlignment() {
        return this.alignment;
    }

    @Override
    public final boolean isBlue() {
        return this.running;
    }

    @Override
    public final String getCaption() {
        return this.caption;
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext layoutContext) {
        super.draw(canvas, layoutContext);
        this.owner.draw(canvas, layoutContext, this);
    }

    @Override
    public final void layout(float f, float f2, float f3, float f4) {
        super.layout(f, f2, f3, f4);
    }

    @Override
    public final boolean matches(Object obj) {
        // The base class sees every object first, so its result is kept even when the argument is
        // not a FixStatus.
        boolean changed = super.matches(obj);
        if (!(obj instanceof FixStatus)) {
            return changed;
        }
        FixStatus fixStatus = (FixStatus) obj;
        boolean z = fixStatus.hasFix;
        // running follows hasFix and is reported by isBlue.
        if (z != this.running) {
            this.running = z;
            changed = true;
        }
        if (fixStatus.hasLocation) {
            // Times are in milliseconds, and a fix earlier than the start counts as zero. With
            // 3725000 ms the result is 3725 s, which gives 1 h, 62 total minutes, 2 min and 5 s.
            long elapsed = (fixStatus.time - this.timestamp) / 1000;
            if (elapsed < 0) {
                elapsed = 0;
            }
            double d = elapsed;
            Double.isNaN(d);
            int hrs = (int) Math.floor(d / 3600.0d);
            Double.isNaN(d);
            int totalMinutes = (int) Math.floor(d / 60.0d);
            int mins = totalMinutes - (hrs * 60);
            int secs = (int) (elapsed % 60);
            // Display is capped at 99:59:59
            if (hrs > 99) {
                hrs = 99;
                mins = 59;
                secs = 59;
            }
            // When seconds are not shown, seconds keeps its last value, and a change in seconds
            // alone reports nothing.
            if (this.showSeconds && secs != this.seconds) {
                this.seconds = secs;
                changed = true;
            }
            // An hour or minute change returns true at once, after seconds has already been
            // stored.
            if (hrs != this.hours || mins != this.minutes) {
                this.hours = hrs;
                this.minutes = mins;
                return true;
            }
        }
        return changed;
    }

    @Override
    public final boolean isAm() {
        return false;
    }

    @Override
    public final boolean isClockMode() {
        return this.showSeconds;
    }

    @Override
    public final boolean is12HrFormat() {
        return false;
    }

    @Override
    public final int isDisabled() {
        return this.minutes;
    }

    @Override
    public final int getMode() {
        return this.seconds;
    }

    @Override
    public final int isDoublePoint() {
        return this.hours;
    }

    @Override
    public final v_2 getFont() {
        return this.fontStyle;
    }
}
