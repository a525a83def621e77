package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import app.draw.BorderStyle;

/**
 * The satellite marker of a constellation, drawn centred on a point: kind 0 (SBAS) a triangle,
 * 1 (BeiDou) a diamond, 2 (Galileo) an upright bar, 3 (QZSS) a square, 4 (GLONASS) a flat bar.
 * The shape is filled in the line colour; when the fill colour differs, the shape shrunk by the
 * inset is filled over it in the fill colour, leaving a border the inset wide.
 */
public final class Indicator implements BorderStyle {
    public final int kind;
    private final Path path = new Path();

    public Indicator(int kind) {
        this.kind = kind;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, float x, float y, float size, int lineColor, int fillColor, float inset) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(lineColor);
        canvas.drawPath(shape(x, y, size), paint);
        if (fillColor != lineColor) {
            paint.setColor(fillColor);
            canvas.drawPath(shape(x, y, size - inset), paint);
        }
    }

    /** The outline of this kind around (x, y) with half-size s. */
    private Path shape(float x, float y, float s) {
        path.reset();
        switch (kind) {
            case 0:
                path.moveTo(x, y - s);
                path.lineTo(x + s, y + s * 0.8f);
                path.lineTo(x - s, y + s * 0.8f);
                break;
            case 1:
                path.moveTo(x, y - s);
                path.lineTo(x + s, y);
                path.lineTo(x, y + s);
                path.lineTo(x - s, y);
                break;
            case 2:
                path.addRect(x - s * 0.5f, y - s, x + s * 0.5f, y + s, Path.Direction.CW);
                break;
            case 3:
                path.addRect(x - s * 0.85f, y - s * 0.85f, x + s * 0.85f, y + s * 0.85f, Path.Direction.CW);
                break;
            default:
                path.addRect(x - s, y - s * 0.5f, x + s, y + s * 0.5f, Path.Direction.CW);
                break;
        }
        path.close();
        return path;
    }
}
