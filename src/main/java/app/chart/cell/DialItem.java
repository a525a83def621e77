/*
 * Draws a map cell: BaseCell's frame and caption, a world map image fitted to mapRect, an optional
 * filled path, an outline with center cross lines, then two markers clipped to mapRect. The first
 * marker sits at the point given by subSolarLongitude and declination and is a disc ringed by ten
 * dots. The second sits at the item's latitude and longitude and is a disc inside a ring.
 * item.flag picks between two color sets. toScreen and drawMap both write the single shared bounds
 * field.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.compass.MapHost;
import app.compass.SunMapView;
import app.config.LayoutContext;
import app.util.GpsUtils;

public final class DialItem extends BaseCell implements MapHost {

    public final float tickWidth;
    public final float maxRadius;
    public final float strokeWidth2;
    public final int fillColor4;
    public final int hourColor;
    public final int bezelColor;
    public final int tickColor;
    public final int handColor;
    public final int shadowColor;
    public final int pointerColor;

    public DialItem(LayoutContext ctx, int fillColor, int borderColor,
                int textColor, int fillColor2, int fillColor3, int fillColor4,
                int strokeColor, int strokeColor2, int checkColor,
                int checkColor2, int highlightColor) {
        super(ctx, fillColor, borderColor, textColor, highlightColor);
        this.tickWidth = ctx.dpToPx(3);
        this.maxRadius = ctx.dpToPx(9);
        this.strokeWidth2 = ctx.dpToPx(0.75f);
        this.fillColor4 = fillColor2;
        this.hourColor = fillColor3;
        this.bezelColor = fillColor4;
        this.tickColor = strokeColor;
        this.handColor = strokeColor2;
        this.shadowColor = checkColor;
        this.pointerColor = checkColor2;
    }

    /**
     * Returns the shared bounds field, not a new rectangle, so the next toScreen or drawMap call
     * changes it. It is the item rectangle shrunk by border plus stroke width, then by the
     * paddings, with the top moved down a further 1.5 vertical paddings.
     */
    @Override
    public RectF toScreen(RectF item) {
        RectF bounds = this.bounds;
        bounds.set(item);
        float padding = this.borderWidth + this.strokeWidth;
        bounds.inset(padding, padding);
        bounds.inset(getHorizontalPadding(), getVerticalPadding());
        bounds.top += getVerticalPadding() * 1.5f;
        return bounds;
    }

    @Override
    public int getAlignment() {
        return fillColor4;
    }

    @Override
    public void drawMap(Canvas canvas, LayoutContext ctx, SunMapView item) {
        // Marker size is a 36th of the map width, held between 3 dp and 9 dp; e.g. a 216 px wide
        // map gives 6 px before clamping.
        float lineWidth =
                (float) ((double) item.mapRect.width() * 0.027777777777777776);
        if (lineWidth > maxRadius)
            lineWidth = maxRadius;
        else if (lineWidth < tickWidth)
            lineWidth = tickWidth;
        RectF bounds = this.bounds;
        bounds.set(item.bounds);
        drawFrame(canvas, ctx.paint, item.pressed);
        Paint paint = ctx.paint;
        drawLabel(canvas, paint, item.caption);
        SunMapView.worldMap.drawWithRect(
                canvas, paint, item.mapBounds, item.mapRect
        );
        if (item.path != null) {
            if (item.flag) {
                paint.setColor(shadowColor);
            } else {
                // Without the flag, the path uses pointerColor's RGB at shadowColor's alpha; e.g.
                // an alpha of 128 gives pointerColor at half opacity.
                paint.setColor(Color.argb(
                        Color.alpha(shadowColor),
                        Color.red(pointerColor),
                        Color.green(pointerColor),
                        Color.blue(pointerColor)
                ));
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(item.path, paint);
        }
        // height is halved, so centerY minus and plus height still reach the top and bottom edges
        // for the vertical center line.
        float width = item.mapRect.right - item.mapRect.left;
        float height = item.mapRect.bottom - item.mapRect.top;
        height /= 2.0f;
        float centerY = item.mapRect.top + height;
        float centerX = item.mapRect.left + width / 2f;
        paint.setColor(tickColor);
        canvas.drawLine(
                item.mapRect.left,
                item.mapRect.top,
                item.mapRect.right,
                item.mapRect.top,
                paint);
        canvas.drawLine(
                item.mapRect.left,
                item.mapRect.bottom,
                item.mapRect.right,
                item.mapRect.bottom,
                paint);
        canvas.drawLine(
                item.mapRect.left,
                item.mapRect.top,
                item.mapRect.left,
                item.mapRect.bottom,
                paint);
        canvas.drawLine(
                item.mapRect.right,
                item.mapRect.top,
                item.mapRect.right,
                item.mapRect.bottom,
                paint);
        canvas.drawLine(
                item.mapRect.left,
                centerY,
                item.mapRect.left + width,
                centerY,
                paint);
        canvas.drawLine(
                centerX,
                centerY - height,
                centerX,
                centerY + height,
                paint);
        // Clipping keeps markers near the edges inside the map; the matching restore comes last,
        // after the stroke width is reset.
        canvas.save();
        canvas.clipRect(item.mapRect);
        // arc seconds are scaled onto the map rectangle
        float mapHeight = item.mapRect.bottom - item.mapRect.top;
        // Maps arc seconds linearly: 1296000 spans 360 degrees across the width and 648000 spans
        // 180 degrees up from the bottom edge; the longitude is negated before conversion.
        width = (float) (GpsUtils.longitudeToArcSeconds(-item.subSolarLongitude) / 1296000d
                * (item.mapRect.right - item.mapRect.left) + item.mapRect.left);
        height = (float) ((item.mapRect.top + mapHeight)
                - GpsUtils.latitudeToArcSeconds(item.declination) / 648000d * mapHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(borderColor);
        canvas.drawCircle(width, height, lineWidth * 0.7f + strokeWidth2, paint);
        // Ten dots 36 degrees apart, starting straight up and running clockwise on screen because
        // y is subtracted; each sits lineWidth from the center, with radius lineWidth / 6 over a
        // slightly larger borderColor dot.
        for (int i = 0; i < 10; i++) {
            double angleDeg = 90f - 36d * i;
            // The constant is pi / 180, which turns degrees into radians.
            double angleRad = angleDeg * 0.01745329;
            float x2 = (float) (width + lineWidth * Math.cos(angleRad));
            float y2 = (float) (height - lineWidth * Math.sin(angleRad));
            paint.setColor(borderColor);
            canvas.drawCircle(x2, y2, lineWidth / 6f + strokeWidth2, paint);
            if (item.flag)
                paint.setColor(handColor);
            else
                paint.setColor(pointerColor);
            canvas.drawCircle(x2, y2, lineWidth / 6f, paint);
        }
        if (item.flag)
            paint.setColor(handColor);
        else
            paint.setColor(pointerColor);
        canvas.drawCircle(width, height, lineWidth * 0.7f, paint);
        float mapWidth = item.mapRect.right - item.mapRect.left;
        mapHeight = item.mapRect.bottom - item.mapRect.top;
        width = (float) (GpsUtils.longitudeToArcSeconds(item.longitude) / 1296000d
                * mapWidth + item.mapRect.left);
        height = (float) ((item.mapRect.top + mapHeight)
                - GpsUtils.latitudeToArcSeconds(item.latitude) / 648000d * mapHeight);
        // padding keeps the full marker size while lineWidth drops to a third of it; e.g. 6 px
        // gives a 3 px center dot and a 2 px ring at radius 5, whose outer edge lands at 6.
        float padding = lineWidth;
        lineWidth /= 3f;
        paint.setStyle(Paint.Style.FILL);
        if (item.flag) {
            paint.setColor(borderColor);
            canvas.drawCircle(
                    width,
                    height,
                    strokeWidth + padding,
                    paint);
            // With the flag, a bezelColor disc fills the inside of the borderColor outline and the
            // center and ring take hourColor; otherwise they take pointerColor.
            paint.setColor(bezelColor);
            canvas.drawCircle(width, height, padding, paint);
            paint.setColor(hourColor);
        } else {
            paint.setColor(borderColor);
            canvas.drawCircle(
                    width,
                    height,
                    strokeWidth + padding,
                    paint);
            paint.setColor(pointerColor);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(width, height, 1.5F * lineWidth, paint);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(width, height, padding - lineWidth / 2f, paint);
        // The paint is shared through the context, so its stroke width goes back to 0 before
        // returning.
        paint.setStrokeWidth(0f);
        canvas.restore();
    }
}
