package app.compass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;

import java.util.Locale;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.ScaleDial;
import app.config.LayoutContext;
import app.gauge.Needle2;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.options.FixStatus;
import app.util.GeometryUtil;

import zh.cytera.gpstesu.R;

/**
 * Analogue speedometer. The dial is pre-rendered to a bitmap in layout(), and the needle is drawn
 * on each frame from displayValue, which holds speed in tenths of the chosen unit.
 */
public final class SpeedGauge extends BaseComponent implements Matcher {

    public final ScaleDial style;
    public final int accentIndex;
    public final String speedUnits;
    public final String unitsLabel;
    public final String caption;
    public final int speedMultiplier;

    public Bitmap dialBitmap;
    public Needle2 needle;

    public int displayValue;
    public boolean active;

    public SpeedGauge(final ScaleDial style, final Activity activity, final Bundle b) {
        super(b);
        this.style = style;
        this.caption = activity.getResources().getString(R.string.caption_speed);
        accentIndex = b.getInt("accent.colour.index", 4);
        // speedMultiplier sets the label step, so labels run from 0 to 10 × speedMultiplier; for
        // example, 12 gives 0, 12, … 120.
        speedMultiplier = b.getInt("speed.multiplier", 1);
        speedUnits = b.getString("speed.units", "metric");
        // "imperial" and any unrecognised string get the mph label.
        switch (speedUnits) {
            case "metric":
                unitsLabel = activity.getResources().getString(R.string.caption_units_kmh);
                break;
            case "nautical":
                unitsLabel = activity.getResources().getString(R.string.caption_units_knots);
                break;
            case "imperial":
            default:
                unitsLabel = activity.getResources().getString(R.string.caption_units_mph);
                break;
        }
    }

    @Override
    public void draw(final Canvas canvas, final LayoutContext ctx) {
        super.draw(canvas, ctx);

        // Draw the background panel.
        if (pressed) {
            // style.bounds is a shared scratch rectangle and is reused below for the needle
            // bounds.
            style.bounds.set(bounds);
            style.bounds.inset(style.radius, style.radius);
            ctx.paint.setStyle(Paint.Style.FILL);
            ctx.paint.setColor(style.highlightColor);
            canvas.drawRoundRect(style.bounds, style.innerInset, style.innerInset, ctx.paint);
        }

        // Add the dial.
        if (dialBitmap != null) {
            final float iconCenterX = GeometryUtil.centerX(bounds, 2.0f, bounds.left);
            final float iconCenterY = GeometryUtil.centerY(bounds, 2.0f, bounds.top);
            canvas.drawBitmap(dialBitmap, iconCenterX - dialBitmap.getWidth() / 2.0f,
                    iconCenterY - dialBitmap.getHeight() / 2.0f, ctx.paint);
        }

        // Generate the bounds of the needle.
        style.bounds.set(bounds);
        final float needleInset = style.radius * 4.0f;
        style.bounds.inset(needleInset, needleInset);
        final RectF needleBounds = style.bounds;
        final float needleCenterX = GeometryUtil.centerX(needleBounds, 2.0f, needleBounds.left);
        final float needleCenterY = GeometryUtil.centerY(needleBounds, 2.0f, needleBounds.top);

        // Draw the needle.
        final int color = active ? style.palette[accentIndex] : style.needleColor;

        // needle and dialBitmap stay null until the first layout(), so a draw before that paints
        // only the background.
        if (needle != null) {
            // rawAngle is speed in whole units, compared with the top label 10 × speedMultiplier.
            final float rawAngle = (float)displayValue / 10.0f;
            final float dialMax = 10.0f * (float)speedMultiplier;
            // With speedMultiplier 10 at 50 km/h, displayValue 500 gives rawAngle 50, dialMax 100
            // and needleAngle 50 / 100 × 240 + 60 = 180. Values above dialMax are pinned at 305.
            final float needleAngle;

            // Map value 0-max onto angle 60-300 degrees.
            if (rawAngle > dialMax) {
                // Maximum allowed
                needleAngle = 305.0f;
            } else {
                // Scaled value
                needleAngle = rawAngle / dialMax * 240.0f + 60.0f;
            }

            // Draw the needle
            needle.draw(needleCenterX, needleCenterY, needleAngle, color, canvas, ctx.paint);
        }
    }

    @Override
    public void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);

        // The radius is half the shorter side, so the round dial fits both ways. The needle anchor
        // is the centre of dialBounds, since dialCenterX and dialCenterY hold its left and top.
        final RectF dialBounds = style.innerBounds(bounds);
        final float dialCenterX = dialBounds.left;
        final float dialCenterY = dialBounds.top;
        final float dialWidth = dialBounds.width();
        final float dialHeight = dialBounds.height();
        final float radius;
        if (dialHeight > dialWidth) {
            radius = dialWidth / 2.0f;
        } else {
            radius = dialHeight / 2.0f;
        }

        // Standard needle geometry.
        final float anchorX = dialCenterX + dialWidth / 2.0f;
        final float anchorY = dialCenterY + dialHeight / 2.0f;

        // Base is 12% of the radius, length 85% and post radius 1/15 of the base; radius 100 gives
        // 12, 85 and 0.8.
        final float baseWidth = radius * 0.12f;
        final float needleLength = radius * 17f / 20f;
        final float postRadius = baseWidth / 15.0f;

        needle = new Needle2(anchorX, anchorY, baseWidth, needleLength, postRadius, 0);

        final float diameter = 2.0f * radius;
        // Each layout builds a new bitmap, and recycling the old one frees its pixels at once.
        // Bitmap.createBitmap rejects a size of 0, so no dial is drawn while the shorter side of
        // the inner bounds is under 1 pixel.
        if (dialBitmap != null) dialBitmap.recycle();

        final int size = (int) diameter;
        if (size <= 0) {
            dialBitmap = null;
            return;
        }
        dialBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        final Canvas iconCanvas = new Canvas(dialBitmap);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Draw a green square for debugging.
        if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRect(iconCanvas, paint, 0.0f, 0.0f, (float) size, (float) size,
                    Color.GREEN, Paint.Style.FILL_AND_STROKE);
        }

        // Set up sizes for various annoying stuff.
        final float dialSize = (size - 0.0f) / 2.0f;
        final float iconCX = dialSize + 0.0f;
        final float iconCY = dialSize + 0.0f;
        final float rimSize = 0.02f * dialSize;
        final float tickSize1 = 0.015f * dialSize;
        final float tickSize2 = 2f * tickSize1;
        final float tickOffs1 = 4f * tickSize1;
        final float tickOffs2 = 6f * tickSize1;

        // From speedMultiplier 10 on, the top label has three digits, so both the font and the
        // offset shrink.
        final float fontSize1 = (speedMultiplier < 10) ? 0.18f * dialSize : 0.145f * dialSize;
        final float labelOffs1 = (speedMultiplier < 10) ? 0.15f * dialSize : 0.13f * dialSize;
        final float valueSize1 = 0.12f * dialSize;

        paint.setStrokeWidth(0.0f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(style.dialColor);
        iconCanvas.drawCircle(iconCX, iconCY, dialSize, paint);
        paint.setColor(style.ringColor);
        // The ring is painted over the dial colour, leaving a rim rimSize wide.
        iconCanvas.drawCircle(iconCX, iconCY, dialSize - rimSize, paint);

        paint.setStyle(Paint.Style.STROKE);
        final int nTicks = 10;
        final int nLabels = 11;

        paint.setStrokeWidth(tickSize1);
        paint.setColor(style.dialColor);
        // Draw small ticks
        for (int i = 0; i < nTicks; i++) {
            // Angles are in degrees, converted by π/180. Large ticks sit at 210 − 24i degrees,
            // from 210 for label 0 to −30 for label 10, a 240 degree sweep. Small ticks are
            // shifted 12 degrees to fall halfway between. y is subtracted because canvas y grows
            // downward.
            final double angle = (90.0 - i * 24 + 120.0 - 12.0) * 0.01745329;
            final double cos = Math.cos(angle);
            final double sin = Math.sin(angle);

            final double innerRadius = dialSize - tickOffs1;
            final float x1 = (float)GeometryUtil.scaleValue(innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, cos) + iconCX;
            final double outerRadius = dialSize - tickSize1 / 2f;
            final float x2 = (float)GeometryUtil.scaleValue(outerRadius, outerRadius, outerRadius, outerRadius, cos, outerRadius) + iconCX;

            iconCanvas.drawLine(x1, iconCY - (float)(innerRadius * sin), x2, iconCY - (float)(outerRadius * sin), paint);
        }

        paint.setStrokeWidth(tickSize2);
        // Draw large ticks
        for (int i = 0; i < nLabels; i++) {
            final double angle = (90.0 - i * 24 + 120.0) * 0.01745329;
            final double cos = Math.cos(angle);
            final double sin = Math.sin(angle);

            // Large ticks reach six small-tick widths inward, against four for small ticks.
            final double innerRadius = dialSize - tickOffs2;
            final float x1 = (float)GeometryUtil.scaleValue(innerRadius, innerRadius, innerRadius, innerRadius, innerRadius, cos) + iconCX;
            final double outerRadius = dialSize - tickSize1 / 2f;
            final float x2 = iconCX + (float)GeometryUtil.scaleValue(outerRadius, outerRadius, outerRadius, outerRadius, cos, outerRadius);

            iconCanvas.drawLine(x1, iconCY - (float)(innerRadius * sin), x2, iconCY - (float)(outerRadius * sin), paint);
        }

        paint.setStrokeWidth(0.0f);
        paint.setColor(style.tickColor);
        paint.setStyle(Paint.Style.STROKE);

        // Draw labels
        for (int i = 0; i < nLabels; i++) {
            final double angle = (90.0 - i * 24 + 120.0) * 0.01745329;
            final double cos = Math.cos(angle);
            final double sin = Math.sin(angle);
            // Locale.UK keeps digit formatting independent of the device locale.
            final String value = String.format(Locale.UK, "%d", speedMultiplier * i);
            final Rect rect = new Rect();
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextSize(fontSize1);
            paint.getTextBounds(value, 0, value.length(), rect);

            final float halfWidth = rect.width() / 2f;
            final float halfHeight = rect.height() / 2f;
            // Half the text box diagonal moves each label inward so its box clears the ticks. It
            // is floored at 1.
            float diagonal = (float)Math.sqrt(Math.pow(halfHeight, 2) + Math.pow(halfWidth, 2));

            if (diagonal < 1.0f) diagonal = 1.0f;

            // Reduce the inward offset of longer labels near the top of the dial.
            if (value.length() == 2) {
                // Labels 4, 5 and 6 sit nearest the top, at 114, 90 and 66 degrees.
                if ((i == 4) || (i == 6)) diagonal *= 0.9f;
                if (i == 5) diagonal *= 0.75f;
            } else if (value.length() > 2) {
                if ((i == 4) || (i == 6)) diagonal *= 0.8f;
                if (i == 5) diagonal *= 0.65f;
            }

            final double labelRadius = dialSize - labelOffs1 - diagonal;
            final float x = (float)GeometryUtil.scaleValue(labelRadius, labelRadius, labelRadius, labelRadius, cos, labelRadius) + iconCX;
            final float y = iconCY - (float)(labelRadius * sin);
            TextRenderer.drawAlignedText(value, iconCanvas, paint, x, y, 4, fontSize1, true);
        }

        paint.setColor(style.dialColor);

        // Caption and units sit a third of the radius above and below the centre, at 12% of the
        // radius.
        TextRenderer.drawAlignedText(caption, iconCanvas, paint, iconCX, iconCY - dialSize * 1f / 3f, 4, valueSize1, false);
        TextRenderer.drawAlignedText(unitsLabel, iconCanvas, paint, iconCX, iconCY + dialSize * 1f / 3f, 4, valueSize1, false);

    }

    @Override
    public boolean matches(final Object o) {
        // Same conversion as SpeedPanel but always to tenths; 10 m/s metric gives 360. Returns
        // true on a change of fix flag or of the tenth-unit value.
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
                int newValue;

                // Convert speed to selected units.
                switch (speedUnits) {
                    case "imperial":// MPH
                        newValue = (int) (fixStatus.speed * 2.23693629 * Math.pow(10.0, 1.0));
                        break;
                    case "nautical":// Knots
                        newValue = (int) (fixStatus.speed * 1.94384449 * Math.pow(10.0, 1.0));
                        break;
                    case "metric":// kmh
                    default:
                        newValue = (int) (fixStatus.speed * 3.6 * Math.pow(10.0, 1.0));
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
}
