package app.compass;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.ScaleDial;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.options.FixStatus;
import app.util.GpsUtils;

import zh.cytera.gpstesu.R;

public final class SpeedWidget extends BaseComponent implements Matcher, OrientationSource {
    public final ScaleDial renderer;

    public final int defaultColourIndex;
    public final int accentColourIndex;
    public boolean active;
    public final String speedUnits;
    public final int decimalPlaces;
    public final String speedCaption;
    public final String unitsLabel;
    public final ScaledNumberPainter displayFont;

    public int speedValue;

    public SpeedWidget(ScaleDial renderer, Activity activity, Bundle args) {
        super(args);

        this.renderer = renderer;

        defaultColourIndex = 4;
        accentColourIndex = args.getInt("accent.colour.index", 4);
        speedUnits = args.getString("speed.units", "metric");
        decimalPlaces = args.getInt("decimal.places", 0);

        boolean smallDecimals = args.getBoolean("small.decimals", true);
        if(smallDecimals) {
            displayFont = new ScaledNumberPainter(GpsUtils.fontForKey(args.getString("display.font", "com.cytera.font.ascii")), 0.333333f);
        } else {
            displayFont = new ScaledNumberPainter(GpsUtils.fontForKey(args.getString("display.font", "com.cytera.font.ascii")), 1.f);
        }

        speedCaption = activity.getResources().getString(R.string.caption_speed);

        switch (speedUnits) {
            case "metric":   unitsLabel = activity.getResources().getString(R.string.caption_units_kmh); break;
            case "nautical": unitsLabel = activity.getResources().getString(R.string.caption_units_knots); break;
            default:         unitsLabel = activity.getResources().getString(R.string.caption_units_mph); break;
        }
    }

    @Override
    public final int getAccentIndex() {
        return accentColourIndex;
    }

    @Override
    public final int getSize() {
        return defaultColourIndex;
    }

    @Override
    public final String getTitle() {
        return unitsLabel;
    }

    @Override
    public final long value() {
        return speedValue;
    }

    @Override
    public final ScaledNumberPainter getUnits() {
        return displayFont;
    }

    @Override
    public final int getCount() {
        return decimalPlaces;
    }

    @Override
    public final int getMode() {
        return 1;
    }

    @Override
    public final boolean isActive() {
        return active;
    }

    @Override
    public final String getValueText() {
        return speedCaption;
    }

    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);
    }

    @Override
    public final void draw(Canvas chartCanvas, LayoutContext context) {
        super.draw(chartCanvas, context);
        renderer.drawScale(chartCanvas, context, this);
    }

    @Override
    public final boolean matches(Object object) {
        boolean needsUpdate = false;

        if(object instanceof FixStatus) {
            FixStatus state = ((FixStatus)object);

            if(state.hasFix != active) {
                active = state.hasFix;
                needsUpdate = true;
            }

            if(state.hasLocation) {
                // Speed in metres per second scaled to the chosen units and decimal places
                int speed;
                switch(speedUnits) {
                    case "imperial": speed = (int)(state.speed * 2.23693629 * Math.pow(10.0, this.decimalPlaces)); break;
                    case "nautical": speed = (int)(state.speed * 1.94384449 * Math.pow(10.0, this.decimalPlaces)); break;
                    default:         speed = (int)(state.speed * 3.6 * Math.pow(10.0, this.decimalPlaces)); break;
                }

                if(speed != speedValue) {
                    speedValue = speed;
                    needsUpdate = true;
                }
            }
        }

        return needsUpdate;
    }
}
