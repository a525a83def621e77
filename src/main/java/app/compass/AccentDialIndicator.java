package app.compass;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.cell.GaugeDial;
import app.config.LayoutContext;
import app.gauge.Needle;
import app.util.GeometryUtil;

/**
 * Dial with four quadrant marks and a needle in a configurable accent colour.
 */
public final class AccentDialIndicator extends HeadingModel
{
    public final GaugeDial renderer;
    public Needle needle;
    public final int accentColourIndex;

    public AccentDialIndicator(GaugeDial renderer, Bundle source)
    {
        super(source);

        this.renderer = renderer;
        // Defaults to 4 when the bundle lacks the key. It must be a valid index into
        // renderer.palette, which draw reads.
        this.accentColourIndex = source.getInt("accent.colour.index", 4);
    }

    @Override
    public final void layout(float left, float top, float right, float bottom)
    {
        super.layout(left, top, right, bottom);

        final RectF bounds = this.bounds;
        final GaugeDial renderer = this.renderer;

        float w, h, r, cx, cy;

        w = renderer.innerBounds(bounds).width();
        h = renderer.innerBounds(bounds).height();
        // Radius is half the shorter side, e.g. 200 x 100 gives 50.
        r = h > w ? w / 2f : h / 2f;
        cx = (w / 2f) + renderer.innerBounds(bounds).left;
        cy = (h / 2f) + renderer.innerBounds(bounds).top;

        // Built only in layout. draw skips the needle until layout has run. With r = 50 the inner
        // length is 22.5 and the third value is 1.5.
        needle = new Needle(cx, cy, r * (0.45f), r, (r * (0.45f)) / 15f, 1);
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext context)
    {
        super.draw(canvas, context);

        final RectF bounds = renderer.bounds;
        float cx, cy;
        final Paint paint = context.paint;

        // renderer.bounds is shared scratch, so it is reset from this component's bounds before
        // being inset.
        bounds.set(this.bounds);
        renderer.drawFrame(canvas, paint, this.pressed);

        // The inset is capped at a tenth of each side.
        bounds.inset(Math.min(bounds.width() / 10f, renderer.labelSize),
                Math.min(bounds.height() / 10f, renderer.labelSize));

        cx = GeometryUtil.centerX(bounds, 2, bounds.left);
        cy = GeometryUtil.centerY(bounds, 2, bounds.top);

        paint.setColor(renderer.diameter);
        // Each rotate below adds another 90 degrees about the centre. restore undoes all three.
        canvas.save();

        float cmX = cx;
        float cmY = cy;
        float cmH = bounds.height() / 2f;
        float cmW = bounds.width() / 2f;
        float markerLen;

        markerLen = Math.min(bounds.width(), bounds.height());
        markerLen *= 0.13f;

        renderer.scratchRect.top = cmY - cmH;
        renderer.scratchRect.bottom = renderer.scratchRect.top + markerLen;
        renderer.scratchRect.left = cmX - cmW;
        renderer.scratchRect.right = cmX + cmW;

        renderer.font.drawLabel(canvas,
                paint,
                renderer.scratchRect,
                0, 4);

        canvas.rotate(90, cx, cy);
        // After a quarter turn, the vertical half-extent is the original half-width.
        renderer.scratchRect.top = cmY - cmW;
        renderer.scratchRect.bottom = renderer.scratchRect.top + markerLen;
        renderer.font.drawLabel(canvas,
                paint,
                renderer.scratchRect,
                90, 4);

        canvas.rotate(90, cx, cy);
        renderer.scratchRect.top = cmY - cmH;
        renderer.scratchRect.bottom = renderer.scratchRect.top + markerLen;
        renderer.font.drawLabel(canvas,
                paint,
                renderer.scratchRect,
                180, 4);

        canvas.rotate(90, cx, cy);
        renderer.scratchRect.top = cmY - cmW;
        renderer.scratchRect.bottom = renderer.scratchRect.top + markerLen;
        renderer.font.drawLabel(canvas,
                paint,
                renderer.scratchRect,
                270, 4);

        canvas.restore();

        // States 1 and 2 both draw the red dot, centred 1.5 paddings in from the inset top-right
        // corner.
        if (this.sensorState == 1) {
            // Draw an indicator circle
            paint.setColor(Color.RED);
            canvas.drawCircle(renderer.bounds.right - 1.5f * renderer.strokePadding, renderer.bounds.top + 1.5f * renderer.strokePadding, renderer.strokePadding, paint);
        }

        if (this.sensorState == 2) {
            // Draw an indicator circle
            paint.setColor(Color.RED);
            canvas.drawCircle(renderer.bounds.right - 1.5f * renderer.strokePadding, renderer.bounds.top + 1.5f * renderer.strokePadding, renderer.strokePadding, paint);
        }

        if (needle != null) {
            // Accent colour while the sensor is active; tick colour otherwise.
            final int color = isSensorActive() ? renderer.palette[this.accentColourIndex] : renderer.tickColor;
            needle.draw(cx, cy, (float) lastHeading, color, canvas, paint);
        }
    }
}
