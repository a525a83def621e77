/*
 * Frames a RotatingIconWidget and draws its overlay: a red dot in the top-right corner when
 * sensorState is 1 or 2, and the widget's centerDot turned by bearing minus lastHeading.
 * innerBounds, innerRadius and drawOverlay all write into the shared inherited bounds rectangle,
 * so a returned rectangle stays valid only until the next of these calls. drawBackground and
 * drawIconFace draw nothing.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.compass.IconRenderer;
import app.compass.RotatingIconWidget;
import app.config.LayoutContext;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import java.util.Arrays;

public final class IndicatorCell extends BaseCell implements IconRenderer {

    public final int                  colorIndex;
    public final float                maxInset;
    public final float                dotRadius;
    public final int[]                colors;

    public IndicatorCell(LayoutContext context, int color, int frameWidthDp, int colorIndex, int frameColor, int[] palette) {
        super(context, color, color, frameWidthDp, frameColor);
        this.colorIndex = colorIndex;
        this.maxInset = context.dpToPx(14.0f);
        this.dotRadius = context.dpToPx(4.0f);
        // palette is indexed by the widget's accentIndex in drawOverlay.
        this.colors = Arrays.copyOf(palette, palette.length);
    }

    @Override
    public RectF innerBounds(RectF bounds) {
        this.bounds.set(bounds);

        // First removes the frame and stroke widths, then a tenth of each side capped at 14 dp. A
        // 100 px wide area loses 10 px per side, while a 300 px one loses only 14 dp.
        this.bounds.inset(borderWidth + strokeWidth, borderWidth + strokeWidth);
        this.bounds.inset(Math.min(this.bounds.width() / 10.0f, this.maxInset),
                          Math.min(this.bounds.height() / 10.0f, this.maxInset));

        return this.bounds;
    }

    @Override
    public float innerRadius(RectF bounds) {
        this.bounds.set(bounds);
        // Insets by six border widths, then takes half the shorter side. With a border of 2, a
        // 100×80 rect becomes 76×56, giving radius 28.
        this.bounds.inset(borderWidth * 6.0f, borderWidth * 6.0f);

        return (this.bounds.height() > this.bounds.width() ? this.bounds.width()
                                                           : this.bounds.height()) / 2.0f;
    }

    @Override
    public void drawOverlay(Canvas canvas, LayoutContext context, RotatingIconWidget icon) {
        bounds.set(icon.bounds);
        drawFrame(canvas, context.paint, icon.pressed);
        // Applies the same tenth-of-side inset as innerBounds, but after drawFrame, so the frame
        // uses the full icon area and the frame width is not removed.
        bounds.inset(Math.min(bounds.width() / 10.0f, maxInset),
                     Math.min(bounds.height() / 10.0f, maxInset));

        float x = GeometryUtil.centerX(bounds, 2.0f, bounds.left);
        float y = GeometryUtil.centerY(bounds, 2.0f, bounds.top);

        if (icon.sensorState == 1) {
            context.paint.setColor(Color.RED);
            // The dot is centred 1.5 radii in from the top-right corner, so the whole dot lies
            // inside the inset area.
            canvas.drawCircle(bounds.right - dotRadius * 1.5f, bounds.top + dotRadius * 1.5f, dotRadius, context.paint);
        }

        if (icon.sensorState == 2) {
            context.paint.setColor(Color.RED);
            canvas.drawCircle(bounds.right - dotRadius * 1.5f, bounds.top + dotRadius * 1.5f, dotRadius, context.paint);
        }

        if (icon.centerDot != null) {
            // The dot's angle is bearing minus lastHeading, normalised by GpsUtils.
            float angle = (float) GpsUtils.normalizeDegrees(icon.bearing - icon.lastHeading);
            // While gnssActive is set, the colour is the palette entry at accentIndex, which must
            // be in range. Otherwise colorIndex is used directly as the colour value.
            int color = icon.gnssActive ? colors[icon.accentIndex] : colorIndex;
            icon.centerDot.draw(x, y, angle, color, canvas, context.paint);
        }
    }

    /**
     * Draws nothing; all of this cell's drawing is in drawOverlay.
     */
    @Override
    public void drawBackground(Canvas canvas, LayoutContext context, RotatingIconWidget icon) {
    }

    @Override
    public void drawIconFace(Canvas canvas, Paint paint, RotatingIconWidget icon, float x, float y) {
    }
}
