/*
 * Draws a location marker on the world map inside a framed cell. toScreen shrinks a given aperture
 * into the inherited bounds rectangle. drawMap draws the frame and the map image, then concentric
 * circles at the point given by the map's longitude and latitude. Both methods overwrite that
 * shared bounds field, and map.flag picks which colors the marker uses.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import app.compass.MapHost;
import app.compass.SunMapView;
import app.config.LayoutContext;
import app.util.GeometryUtil;
import app.util.GpsUtils;

/** Marks a location with a dot marker on the world map. */

public final class ClockDot extends BaseCell implements MapHost {
    /**
     * minSize and maxSize clamp the marker radius in pixels; maxInset caps the extra margin
     * toScreen adds on each side.
     */
    public final float minSize, maxSize;
    public final float maxInset;
    public final int color;
    public final int activeColor;
    public final int ringColor;
    public final int inactiveColor;

    public ClockDot(@NonNull LayoutContext context,
                    int textColor, int fillColor, int color, int activeColor, int ringColor, int inactiveColor,
                    int builtInTimeZoneGroup) {
        super(context, textColor, textColor, fillColor, builtInTimeZoneGroup);
        minSize = context.dpToPx(3);
        maxSize = context.dpToPx(9);
        maxInset = context.dpToPx(14);
        this.color = color;
        this.activeColor = activeColor;
        this.ringColor = ringColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public @NonNull RectF toScreen(@NonNull RectF aperture) {
        bounds.set(aperture);
        // Border and stroke come off first, so the tenth-of-a-side margin below is measured inside
        // them.
        bounds.inset(borderWidth + strokeWidth, borderWidth + strokeWidth);

        // Each margin is a tenth of that side, capped at maxInset; a 300 px wide box gives 30 px,
        // cut to maxInset when 14 dp is smaller.
        float insetX = bounds.width() / 10;
        if (insetX > maxInset) insetX = maxInset;
        float insetY = bounds.height() / 10;
        if (insetY > maxInset) insetY = maxInset;
        bounds.inset(insetX, insetY);

        // Returns the shared bounds object itself, so the next toScreen or drawMap call changes
        // what the caller holds.
        return bounds;
    }

    @Override
    public int getAlignment() {return color;}

    @Override
    public void drawMap(@NonNull Canvas canvas, @NonNull LayoutContext context, @NonNull SunMapView map) {
        bounds.set(map.bounds);
        // The frame is drawn before the clip is set, so it is not cut off by it.
        drawFrame(canvas, context.paint, map.pressed);

        SunMapView.worldMap.drawWithRect(canvas, context.paint, map.mapBounds, map.mapRect);
        // The save pairs with the restore at the end, which lifts the clip again for later drawing
        // on this canvas.
        canvas.save();
        canvas.clipRect(bounds);

        // Dot size follows the cell width, limited to [minSize, maxSize].
        double width = map.bounds.width();
        float scale = (float) GeometryUtil.scaleValue(width, width, width, width, width, 0.027777777777777776);
        if (scale > maxSize) scale = maxSize;
        else if (scale < minSize) scale = minSize;

        float dotSize = scale;
        // dotSize keeps the clamped radius and scale becomes a third of it: with dotSize 9 px,
        // scale is 3 and inset 1.5, the centre disc has radius 4.5, and the ring, 3 px wide at
        // radius 7.5, spans 6 to 9.
        scale /= 3;
        float inset = scale / 2;
        float outset = strokeWidth;

        // Arc seconds over a full turn give the fraction of the map width from its left edge;
        // 648000 arc seconds lands in the middle.
        float viewportX = (float) (map.mapRect.left +
                GpsUtils.longitudeToArcSeconds(map.longitude) / (360.0 * 60 * 60) * map.mapRect.width());
        // Latitude is measured upward from the bottom edge, so a latitude fraction of 0 lands on
        // that edge and 1 on the top.
        float viewportY = (float) ((map.mapRect.top + map.mapRect.height()) -
                GpsUtils.latitudeToArcSeconds(map.latitude) / (180.0 * 60 * 60) * map.mapRect.height());

        Paint paint = context.paint;
        paint.setStyle(Paint.Style.FILL);

        // Both branches draw a borderColor halo one stroke wider than the dot; only a flagged map
        // adds a ringColor disc and takes activeColor for the centre instead of inactiveColor.
        if (map.flag) {
            paint.setColor(borderColor);
            canvas.drawCircle(viewportX, viewportY, dotSize + outset, paint);
            paint.setColor(ringColor);
            canvas.drawCircle(viewportX, viewportY, dotSize, paint);
            paint.setColor(activeColor);
        } else {
            paint.setColor(borderColor);
            canvas.drawCircle(viewportX, viewportY, dotSize + outset, paint);
            paint.setColor(inactiveColor);
        }

        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(viewportX, viewportY, scale * 1.5f, paint);

        paint.setStrokeWidth(scale);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(viewportX, viewportY, dotSize - inset, paint);

        // Stroke width is reset because the paint is shared through the context.
        paint.setStrokeWidth(0);
        canvas.restore();
    }
}
