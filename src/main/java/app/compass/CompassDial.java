/*
 * Draws a compass instrument whose dial face is rendered once into a bitmap and whose needle is
 * redrawn on every frame. layout() sizes everything from the theme's inner bounds, builds a Needle
 * and paints the face. The face gets degree ticks with N/E/S/W and three-digit labels, or, when
 * isDegrees() is false, 128 ticks with two-digit labels, plus three captions. draw() stacks an
 * optional pressed highlight, the cached face and the needle turned to lastHeading. draw() copes
 * with layout() not having run yet, since both faceBitmap and needle start null and draw() then
 * skips them.
 */
package app.compass;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Locale;

import app.config.LayoutContext;
import app.gauge.Needle;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.util.GeometryUtil;
import zh.cytera.gpstesu.R;

/**
 * Uses bounds, pressed, lastHeading, isDegrees(), isTrueNorth() and isSensorActive() from
 * HeadingModel, and both overrides call the superclass first.
 */
public class CompassDial extends HeadingModel
{
    public final String    headingCaption;
    public final String    unitsCaption;
    public final String    referenceCaption;
    /**
     * Index into dialTheme.palette for the needle colour while isSensorActive() is true, so the
     * palette must hold an entry at this index, for example at least five entries for the default
     * 4.
     */
    public final int       accentIndex;

    /**
     * Declared as Dial but cast to app.chart.cell.CompassDial in both draw and layout.
     */
    public final Dial      theme;
    /**
     * Square face of side 2r painted by layout, null before the first layout or when r is under
     * 0.5; an old face is recycled before it is replaced.
     */
    public Bitmap          faceBitmap;
    /**
     * Rebuilt on each layout call; while it is null, draw leaves the needle out.
     */
    public Needle          needle;

    /**
     * The three captions are final, so the units and reference choices made here are fixed for the
     * life of this object, even if isDegrees() or isTrueNorth() would answer differently later.
     */
    public CompassDial(Dial theme, Activity activity, Bundle initialState)
    {
        super(initialState);

        this.theme = theme;

        headingCaption = activity.getResources().getString(R.string.caption_heading);

        if (isDegrees())
        {
            unitsCaption = activity.getResources().getString(R.string.caption_units_degrees);
        }
        else
        {
            unitsCaption = activity.getResources().getString(R.string.caption_units_mils);
        }

        if (isTrueNorth())
        {
            referenceCaption = activity.getResources().getString(R.string.caption_true);
        }
        else
        {
            referenceCaption = activity.getResources().getString(R.string.caption_magnetic);
        }

        // getInt returns 4 when the bundle has no value for this key.
        accentIndex = initialState.getInt("accent.colour.index", 4);
    }

    @Override
    public void draw(Canvas canvas, LayoutContext layout)
    {
        // The order is superclass drawing, highlight, face, then needle, so each later layer
        // paints over the earlier ones.
        super.draw(canvas, layout);

        // theme must be an app.chart.cell.CompassDial at runtime, or this cast throws.
        app.chart.cell.CompassDial dialTheme = (app.chart.cell.CompassDial) theme;

        if (pressed)
        {
            // Rounded background behind the dial
            RectF frame = dialTheme.tmpRect;
            // tmpRect is a shared scratch rectangle. It is overwritten again for the needle area
            // below, so frame must not be used after this block.
            frame.set(bounds);
            frame.inset(dialTheme.innerInset, dialTheme.innerInset);
            layout.paint.setStyle(Paint.Style.FILL);
            layout.paint.setColor(dialTheme.highlightColor);
            canvas.drawRoundRect(frame, dialTheme.cornerRadius, dialTheme.cornerRadius, layout.paint);
        }

        if (faceBitmap != null)
        {
            // The face is centred on these coordinates by subtracting half its width and height in
            // the drawBitmap call below.
            float xcentre = GeometryUtil.centerX(bounds, 2.0f, bounds.left);
            float ycentre = GeometryUtil.centerY(bounds, 2.0f, bounds.top);

            // layout.paint is shared, so dither and bitmap filtering are switched on only for this
            // drawBitmap and then put back, keeping the change out of later drawing.
            boolean oldDither = layout.paint.isDither();
            boolean oldfiltering = layout.paint.isFilterBitmap();

            layout.paint.setDither(true);
            layout.paint.setFilterBitmap(true);
            canvas.drawBitmap(faceBitmap, xcentre - faceBitmap.getWidth() / 2.0f, ycentre - faceBitmap.getHeight() / 2.0f, layout.paint);
            layout.paint.setDither(oldDither);
            layout.paint.setFilterBitmap(oldfiltering);
        }

        // The needle is centred on the bounds inset by outerInset, not on the centre stored when
        // the Needle was built in layout.
        RectF inner = dialTheme.tmpRect;
        inner.set(bounds);
        inner.inset(dialTheme.outerInset, dialTheme.outerInset);

        float needleX = GeometryUtil.centerX(inner, 2.0f, inner.left);
        float needleY = GeometryUtil.centerY(inner, 2.0f, inner.top);

        if (needle != null)
        {
            // Draw the compass needle

            int c = dialTheme.needleColor;

            // While the sensor is active, the accent palette colour replaces the theme's needle
            // colour.
            if (isSensorActive())
            {
                c = dialTheme.palette[accentIndex];
            }

            // lastHeading is cast to float and passed as the needle's direction.
            needle.draw(needleX, needleY, (float) lastHeading, c, canvas, layout.paint);
        }
    }

    @Override
    public void layout(float left, float top, float right, float bottom)
    {
        super.layout(left, top, right, bottom);

        app.chart.cell.CompassDial dialTheme = (app.chart.cell.CompassDial) theme;

        // innerBounds(bounds) is asked for four times, once for each value.
        float innerLeft = dialTheme.innerBounds(bounds).left;
        float innerTop  = dialTheme.innerBounds(bounds).top;
        float W = dialTheme.innerBounds(bounds).width();
        float H = dialTheme.innerBounds(bounds).height();
        float r;

        // r is half the shorter side so the round dial fits. For example, W 300 and H 200 give r
        // 100, a needle base width of 12 and a tip 85 from the centre.
        if (H > W)
        {
            r = W / 2.0f;
        }
        else
        {
            r = H / 2.0f;
        }

        float needleWidth = r * 0.12f;

        needle = new Needle
                (
                        W / 2.0f + innerLeft,   // Centre x
                        H / 2.0f + innerTop,    // Centre y
                        needleWidth,            // Base width
                        r * 0.85f,              // Tip from centre
                        needleWidth / 15.0f,
                        0
                );

        // Create a bitmap for the compass face

        if (faceBitmap != null)
        {
            // Frees the old bitmap's pixels; this is why faceBitmap must be replaced or set to
            // null before draw runs again.
            faceBitmap.recycle();
        }

        // Width and height come from truncating 2r, so r 100.7 gives 201. If r is below 0.5, both
        // are 0 or less, which Bitmap.createBitmap rejects, so no face is drawn.
        int iw = (int)(r * 2.0f);
        int ih = (int)(r * 2.0f);

        if (iw <= 0)
        {
            // Clearing the field here matters because the old bitmap may already have been
            // recycled above, and draw must not paint it.
            faceBitmap = null;
            return;
        }

        // A new ARGB_8888 bitmap starts fully transparent, so the corners outside the disc let the
        // background show through.
        faceBitmap    = Bitmap.createBitmap(iw, ih, Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(faceBitmap);
        Paint  p = new Paint(Paint.ANTI_ALIAS_FLAG);

        if (ShapeDrawer.UNSET)
        {
            // Debug fill showing the bitmap area
            ShapeDrawer.drawStyledRect(c, p,
                    0.0f, 0.0f,
                    (float)iw, (float)ih,
                    0xff00ff00,
                    Paint.Style.FILL_AND_STROKE);
        }

        float fw = (float)iw;

        // Draw the major markings on the dial

        float radius     = (fw - 0.0f) / 2.0f;
        float xcentre    = radius + 0.0f;
        float ycentre    = radius + 0.0f;
        // Text size for the three centre captions, 12% of the radius.
        float caption    = radius * 0.12f;

        p.setStrokeWidth(0.0f);
        p.setColor(dialTheme.dialColor);
        p.setStyle(Paint.Style.FILL);
        // The disc is filled with dialColor and then almost covered by a ringColor circle 2%
        // smaller. With radius 100, that leaves a 2-pixel dialColor rim.
        c.drawCircle(xcentre, ycentre, radius, p); // Disc

        p.setColor(dialTheme.ringColor);
        c.drawCircle(xcentre, ycentre, radius - 0.02f * radius, p); // Bounding ring

        // Outer end of every tick and the base for all the text placement below, 99% of the
        // radius.
        float labelW = radius - radius * 0.01f;

        // Dashes at min tick spacings

        if (isDegrees())
        {
            // Example with radius 100: labelW is 99 and tickW 0.99. A minor tick is 3.96 long, and
            // every 10 degrees a tick is 1.6 times longer, reaching in to about 92.7.
            float tickW = labelW * 0.01f;
            float tickL = tickW * 4.0f;

            p.setStrokeWidth(tickW);
            p.setColor(dialTheme.dialColor);

            for (int deg = 0; deg < 360; deg += 5)
            {
                // 0.01745329 turns degrees into radians. Using 90 minus the bearing, adding cos to
                // x and subtracting sin from y puts 0 at the top and 90 at the right, so bearings
                // run clockwise on a canvas whose y grows downward.
                double angle = (90.0 - deg) * 0.01745329;

                if (deg % 10 == 0)
                {
                    c.drawLine(
                            (float)(xcentre + (labelW - tickL * 1.6) * Math.cos(angle)),
                            (float)(ycentre - (labelW - tickL * 1.6) * Math.sin(angle)),
                            (float)(xcentre + labelW                 * Math.cos(angle)),
                            (float)(ycentre - labelW                 * Math.sin(angle)),
                            p);

                }
                else
                {
                    c.drawLine(
                            (float)(xcentre + (labelW - tickL) * Math.cos(angle)),
                            (float)(ycentre - (labelW - tickL) * Math.sin(angle)),
                            (float)(xcentre + labelW           * Math.cos(angle)),
                            (float)(ycentre - labelW           * Math.sin(angle)),
                            p);
                }
            }
        }
        else
        {
            float tickW = labelW * 0.01f;
            float tickL = tickW * 4.0f;

            p.setStrokeWidth(tickW);
            p.setColor(dialTheme.dialColor);

            // 128 steps of 2.8125 degrees cover exactly 360 degrees, and every even tick is the
            // longer kind.
            for (int tick = 0; tick < 128; tick++)
            {
                double angle = (90.0 - tick * 2.8125) * 0.01745329;

                if (tick % 2 == 0)
                {
                    c.drawLine(
                            (float)(xcentre + (labelW - tickL * 1.6) * Math.cos(angle)),
                            (float)(ycentre - (labelW - tickL * 1.6) * Math.sin(angle)),
                            (float)(xcentre + labelW                 * Math.cos(angle)),
                            (float)(ycentre - labelW                 * Math.sin(angle)),
                            p);

                }
                else
                {
                    c.drawLine(
                            (float)(xcentre + (labelW - tickL) * Math.cos(angle)),
                            (float)(ycentre - (labelW - tickL) * Math.sin(angle)),
                            (float)(xcentre + labelW           * Math.cos(angle)),
                            (float)(ycentre - labelW           * Math.sin(angle)),
                            p);
                }
            }
        }

        // Dashes at 30 deg or 16 point compass markings

        if (isDegrees())
        {
            float tickW = 0.01f * labelW;
            float tickL = 6.0f * tickW;

            // Major marks use a stroke twice as wide as the minor ticks and reach in 2.1 × 6 ×
            // tickW, about 12.5 when labelW is 99.
            p.setStrokeWidth(tickW * 2.0f);

            for (int point = 0; point < 12; point++)
            {
                double angle = (90.0 - point * 30.0) * 0.01745329;

                c.drawLine(
                        (float)(xcentre + (labelW - tickL * 2.1) * Math.cos(angle)),
                        (float)(ycentre - (labelW - tickL * 2.1) * Math.sin(angle)),
                        (float)(xcentre + labelW                 * Math.cos(angle)),
                        (float)(ycentre - labelW                 * Math.sin(angle)),
                        p);
            }
        }
        else
        {
            float tickW = labelW * 0.01f;
            float tickL = 6.0f * tickW;

            p.setStrokeWidth(tickW * 2.0f);

            // 16 marks at 22.5 degrees, one every eight minor ticks of the branch above.
            for (int point = 0; point < 16; point++)
            {
                double angle = (90.0 - point * 22.5) * 0.01745329;

                c.drawLine(
                        (float)(xcentre + (labelW - tickL * 2.1) * Math.cos(angle)),
                        (float)(ycentre - (labelW - tickL * 2.1) * Math.sin(angle)),
                        (float)(xcentre + labelW                 * Math.cos(angle)),
                        (float)(ycentre - labelW                 * Math.sin(angle)),
                        p);
            }
        }

        // Labels at the major compass marks

        if (isDegrees())
        {
            p.setColor(dialTheme.labelColor);
            p.setStyle(Paint.Style.STROKE);

            for (int point = 0; point < 12; point++)
            {
                String  pointLabel;
                float   textSize;

                double angle = (90.0 - point * 30) * 0.01745329;

                if (point == 0)
                {
                    pointLabel = "N";
                    textSize   = labelW * 0.24f;
                }
                else if (point == 3)
                {
                    pointLabel = "E";
                    textSize   = labelW * 0.24f;
                }
                else if (point == 6)
                {
                    pointLabel = "S";
                    textSize   = labelW * 0.24f;
                }
                else if (point == 9)
                {
                    pointLabel = "W";
                    textSize   = labelW * 0.24f;
                }
                else
                {
                    // Gives three-digit labels such as 030 and 330; Locale.UK keeps the formatting
                    // independent of the device locale.
                    pointLabel = String.format(Locale.UK, "%03d", point * 30);
                    textSize   = labelW * 0.12f;
                }

                // Each measured text radius is then shrunk by a factor chosen for that point,
                // which moves that label outward because radialSize subtracts it. For example, N
                // uses 0.8 and E uses 0.6.
                float textRadius = app.chart.cell.CompassDial.measureTextRadius(p, pointLabel, textSize);

                if (point == 0)
                {
                    textRadius *= 0.8f;
                }
                if (point == 6)
                {
                    textRadius *= 0.85f;
                }
                if (point == 3)
                {
                    textRadius *= 0.6f;
                }
                if (point == 9)
                {
                    textRadius *= 0.7f;
                }
                // These are the 030, 330, 150 and 210 labels.
                if (point == 1 || point == 11 || point == 5 || point == 7)
                {
                    textRadius *= 0.9f;
                }

                // Label centres sit at 84% of labelW minus the adjusted text radius. With labelW
                // 99 and an adjusted radius of 10, that is about 73.2 from the centre.
                double radialSize = labelW - 0.16f * labelW - textRadius;

                TextRenderer.drawAlignedText(pointLabel, c, p,
                        (float)(radialSize * Math.cos(angle)) + xcentre,
                        ycentre - (float)(radialSize * Math.sin(angle)),
                        4, textSize, true);
            }
        }
        else
        {
            p.setColor(dialTheme.labelColor);
            p.setStyle(Paint.Style.STROKE);

            for (int point = 0; point < 16; point++)
            {
                String  pointLabel;
                float   textSize;

                double angle = (90.0 - point * 22.5) * 0.01745329;

                if (point == 0)
                {
                    pointLabel  = "N";
                    textSize    = labelW * 0.24f;
                }
                else if (point == 4)
                {
                    pointLabel  = "E";
                    textSize    = labelW * 0.24f;
                }
                else
                {
                    if (point == 8)
                    {
                        pointLabel  = "S";
                        textSize    = labelW * 0.24f;
                    }
                    else
                    {
                        if (point == 12)
                        {
                            pointLabel  = "W";
                            textSize    = labelW * 0.24f;
                        }
                        else
                        {
                            textSize    = labelW * 0.12f;
                            // Numbers step by 4 for each 22.5 degrees, so point 2 gives "08" and
                            // point 15 gives "60", which makes 64 label units per full turn.
                            pointLabel  = String.format(Locale.UK, "%02d", point * 4);
                        }
                    }
                }

                float textRadius = app.chart.cell.CompassDial.measureTextRadius(p, pointLabel, textSize);

                if (point == 0)
                {
                    textRadius *= 0.80f;
                }
                if (point == 8)
                {
                    textRadius *= 0.85f;
                }
                if (point == 4)
                {
                    textRadius *= 0.60f;
                }
                if (point == 12)
                {
                    textRadius *= 0.70f;
                }

                // This branch uses 0.15 rather than the 0.16 of the degrees branch, so these
                // labels sit slightly further out.
                double radialSize = labelW - 0.15f * labelW - textRadius;

                TextRenderer.drawAlignedText(pointLabel, c, p,
                        xcentre + (float)(radialSize * Math.cos(angle)),
                        ycentre - (float)(radialSize * Math.sin(angle)),
                        4, textSize, true);
            }
        }

        // Draw text captions for heading and units

        p.setColor(dialTheme.labelColor);

        // Example with radius 100: labelW is 99, yOffset 33 and caption 12. The heading caption is
        // centred at 33 above the centre, the units caption at 29 below it and the reference
        // caption at 41 below it, at size 6.6.
        float yOffset = labelW * 1.0f / 3.0f;

        TextRenderer.drawAlignedText(headingCaption, c, p,
                xcentre,
                ycentre - yOffset,
                4,
                caption,
                false);

        TextRenderer.drawAlignedText(unitsCaption, c, p,
                xcentre,
                (ycentre + yOffset) - (1.0f*caption/3.0f),
                4,
                caption,
                false);

        // The reference caption is drawn at 55% of the caption size, below the units line.
        TextRenderer.drawAlignedText(referenceCaption, c, p,
                xcentre,
                (caption*2.0f/3.0f) + (ycentre + yOffset),
                4,
                caption*0.55f,
                false);
    }
}
