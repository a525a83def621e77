/*
 * Keeps the calendar date of the latest located fix for a date cell, in the device's default time
 * zone for mode 0 and in UTC for any other mode. matches() stores year, month and day and reports
 * whether they or the fix flag changed. Layout goes to the base class. Drawing runs the base class
 * first, then owner.drawDate, which receives this cell.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.DateFormatCell;
import app.config.LayoutContext;
import app.coordinate.DigitRenderer;
import app.options.FixStatus;
import app.util.GpsUtils;

import java.util.Calendar;
import java.util.TimeZone;

import zh.cytera.gpstesu.R;

public final class DateCell extends BaseComponent implements Matcher, CellModel {
    /**
     * Set from requestCode. In matches(), 0 selects the default time zone and anything else
     * selects UTC. The caption is chosen separately: only 1 gives the UTC caption.
     */
    public final int mode;
    public final Calendar calendar;
    public final int alignment;
    public final String caption;
    public final int accentIndex;
    public final String dateFormat;
    /**
     * Zero until the first located fix. DAY_OF_MONTH is never 0, so the first located fix always
     * counts as a change.
     */
    public int day;
    /**
     * Holds the Calendar.MONTH value, so January is 0.
     */
    public int month;
    public int year;
    public boolean flag;
    public final DigitRenderer font;
    public final DateFormatCell owner;

    public DateCell(DateFormatCell parent, Activity activity, final Bundle c, int requestCode) {
        super(c);

        this.mode = requestCode;
        this.owner = parent;
        this.calendar = Calendar.getInstance();
        // Starting at epoch 0 only gives the shared Calendar a defined instant; matches()
        // overwrites it on each located fix.
        this.calendar.setTimeInMillis(0L);

        this.alignment = c.getInt("alignment", 4);
        this.accentIndex = c.getInt("accent.colour.index", 4);
        this.dateFormat = c.getString("date.format", "dd.mm.yy");
        this.font = new DigitRenderer(GpsUtils.fontForKey(c.getString("display.font", "com.cytera.font.ascii")));

        if (requestCode != 1) {
            this.caption = activity.getResources().getString(R.string.caption_date_local);
        } else {
            this.caption = activity.getResources().getString(R.string.caption_date_utc);
        }
    }

    @Override
    public final void draw(Canvas c, LayoutContext lc) {
        // Both branches do the same thing: base drawing first, then the owner draws the date for
        // this cell.
        switch (mode) {
        case 0: {
            super.draw(c, lc);
            owner.drawDate(c, lc, this);
            return;
        }
        default: {
            super.draw(c, lc);
            owner.drawDate(c, lc, this);
            return;
        }
        }
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        switch (mode) {
        case 0: {
            super.layout(left, top, right, bottom);
            return;
        }
        default: {
            super.layout(left, top, right, bottom);
            return;
        }
        }
    }

    @Override
    public final boolean matches(Object msg) {
        int h;
        int m;
        int d;
        boolean changed;
        Calendar cal;

        switch (mode) {
        case 0: {
            changed = false;

            if (msg instanceof FixStatus) {
                FixStatus fix = (FixStatus) msg;

                boolean oldActive = this.flag;

                if (fix.hasFix != oldActive) {
                    this.flag = fix.hasFix;
                    changed = true;
                }

                if (fix.hasLocation) {
                    long t = fix.time;

                    cal = this.calendar;
                    cal.setTimeInMillis(t);
                    // The zone is set on every call because the Calendar is reused. Fields are
                    // computed at get() time, so setting the zone after setTimeInMillis still
                    // applies. For time 0 the date is 1970, month 0, day 1 in UTC, but 1969, month
                    // 11, day 31 in a zone behind UTC.
                    cal.setTimeZone(TimeZone.getDefault());
                    // Indices 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH.
                    h = cal.get(1);
                    m = cal.get(2);
                    d = cal.get(5);

                    if (h != this.year || m != this.month || d != this.day) {
                        this.year = h;
                        this.month = m;
                        this.day = d;
                        changed = true;
                    }
                }
            }

            return changed;
        }
        default: {
            changed = false;

            if (msg instanceof FixStatus) {
                FixStatus fix = (FixStatus) msg;

                boolean oldActive = this.flag;

                if (fix.hasFix != oldActive) {
                    this.flag = fix.hasFix;
                    changed = true;
                }

                if (fix.hasLocation) {
                    long t = fix.time;

                    cal = this.calendar;
                    cal.setTimeInMillis(t);
                    // Same as mode 0 except that the zone is fixed to UTC, so near midnight the
                    // stored date can differ from the local one by a day.
                    cal.setTimeZone(TimeZone.getTimeZone("UTC"));
                    h = cal.get(1);
                    m = cal.get(2);
                    d = cal.get(5);

                    if (h != this.year || m != this.month || d != this.day) {
                        this.year = h;
                        this.month = m;
                        this.day = d;
                        changed = true;
                    }
                }
            }

            return changed;
        }
        }
    }
}
