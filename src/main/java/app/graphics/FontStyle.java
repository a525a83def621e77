/*
 * Measures and draws each glyph or mark as a one-character string in the chosen typeface. textSize
 * turns the wanted digit height into a text size, using a ratio measured once on the digit 0.
 * width measures with a private paint. draw borrows the caller's paint: it sets typeface, scale,
 * alignment and size, then puts back the first three.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

/**
 * The "ascii" digit font: glyphs and marks drawn as text in the sans-serif typeface, regular or
 * bold. The text size is chosen so that a digit is height tall; scale widens or narrows every
 * glyph and gap.
 */
public final class FontStyle implements DigitMetrics {
    /**
     * Index i of the string is glyph i: 0-9, then A-Z, then a-z, 62 characters in all.
     */
    private static final String GLYPHS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    public final float scale;
    public final Typeface typeface;
    /**
     * Kept apart from the caller's paint so that widths can be measured without touching the
     * caller's paint; width resets its scale and size on every call.
     */
    private final Paint measurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Digit height as a fraction of the text size, measured once. */
    private float digitRatio;

    public FontStyle(float scale, boolean bold) {
        this.scale = scale;
        this.typeface = Typeface.create(Typeface.SANS_SERIF, bold ? Typeface.BOLD : Typeface.NORMAL);
        measurePaint.setTypeface(typeface);
    }

    private float textSize(float height) {
        // Zero means the ratio is not yet measured, so the first width or draw call measures it.
        if (digitRatio == 0.f) {
            Rect r = new Rect();
            measurePaint.setTextSize(100.f);
            measurePaint.getTextBounds("0", 0, 1, r);
            // The bounds of 0 at size 100 give the ratio directly: 72 px tall means 0.72. Empty
            // bounds fall back to 0.72.
            digitRatio = r.height() > 0 ? r.height() / 100.f : 0.72f;
        }
        // Height 36 with a ratio of 0.72 gives a text size of 50.
        return height / digitRatio;
    }

    private float width(String text, float height) {
        measurePaint.setTextScaleX(scale);
        measurePaint.setTextSize(textSize(height));
        return measurePaint.measureText(text);
    }

    private void draw(String text, Canvas canvas, Paint paint, float x, float y, float height) {
        // Only typeface, text scale and alignment are restored; the caller's paint keeps the fill
        // style and the text size set here.
        Typeface previous = paint.getTypeface();
        float previousScale = paint.getTextScaleX();
        Paint.Align previousAlign = paint.getTextAlign();
        paint.setStyle(Paint.Style.FILL);
        paint.setTypeface(typeface);
        paint.setTextScaleX(scale);
        // Left alignment puts the text's left edge at x, the position every DigitMetrics method
        // takes.
        paint.setTextAlign(Paint.Align.LEFT);
        paint.setTextSize(textSize(height));
        canvas.drawText(text, x, y, paint);
        paint.setTypeface(previous);
        paint.setTextScaleX(previousScale);
        paint.setTextAlign(previousAlign);
    }

    private static String glyph(int glyph) {
        // An index outside the string becomes a space, which is measured as a space and draws no
        // ink.
        return glyph >= 0 && glyph < GLYPHS.length() ? GLYPHS.substring(glyph, glyph + 1) : " ";
    }

    @Override
    public float glyphWidth(int glyph, float height) {
        return width(glyph(glyph), height);
    }

    @Override
    public void drawGlyph(float x, float y, float height, int glyph, Canvas canvas, Paint paint) {
        draw(glyph(glyph), canvas, paint, x, y, height);
    }

    @Override
    public float spacing(float height) {
        // Five percent of the height, scaled like the glyphs: 2 px at height 40 and scale 1.
        return height * 0.05f * scale;
    }

    @Override
    public float degreeWidth(float height) {
        return width("\u00b0", height);
    }

    @Override
    public void drawDegree(Canvas canvas, Paint paint, float x, float y, float height) {
        draw("\u00b0", canvas, paint, x, y, height);
    }

    @Override
    public float minuteWidth(float height) {
        return width("'", height);
    }

    @Override
    public void drawMinute(Canvas canvas, Paint paint, float x, float y, float height) {
        draw("'", canvas, paint, x, y, height);
    }

    @Override
    public float secondWidth(float height) {
        return width("\"", height);
    }

    @Override
    public void drawSecond(Canvas canvas, Paint paint, float x, float y, float height) {
        draw("\"", canvas, paint, x, y, height);
    }

    @Override
    public float pointWidth(float height) {
        return width(".", height);
    }

    @Override
    public void drawPoint(Canvas canvas, Paint paint, float x, float y, float height) {
        draw(".", canvas, paint, x, y, height);
    }

    @Override
    public float minusWidth(float height) {
        return width("-", height);
    }

    @Override
    public void drawMinus(Canvas canvas, Paint paint, float x, float y, float height) {
        draw("-", canvas, paint, x, y, height);
    }

    @Override
    public float separatorWidth(float height) {
        // The same dot as the decimal point of a coordinate, measured the same way.
        return width(".", height);
    }

    @Override
    public void drawSeparator(Canvas canvas, Paint paint, float x, float y, float height) {
        draw(".", canvas, paint, x, y, height);
    }

    @Override
    public float symbolWidth(float height) {
        // Fields of a time or date are split by a colon drawn at the digits' text size.
        return width(":", height);
    }

    @Override
    public void drawSymbol(Canvas canvas, Paint paint, float x, float y, float height) {
        draw(":", canvas, paint, x, y, height);
    }
}
