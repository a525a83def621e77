package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A digit font: glyphs 0-9 are the digits, 10-35 the letters A-Z and 36-61 the letters a-z. Every
 * glyph and mark is drawn with its left edge at x and its lower edge (the baseline) at y, height
 * tall; the widths are for that height. The number painters draw right to left, so they step the
 * cursor left by a width, draw, and step left by spacing.
 */
public interface DigitMetrics {
    float glyphWidth(int glyph, float height);

    void drawGlyph(float x, float y, float height, int glyph, Canvas canvas, Paint paint);

    /** The gap between two glyphs. */
    float spacing(float height);

    /** The degree mark. */
    float degreeWidth(float height);

    void drawDegree(Canvas canvas, Paint paint, float x, float y, float height);

    /** The minute (prime) mark. */
    float minuteWidth(float height);

    void drawMinute(Canvas canvas, Paint paint, float x, float y, float height);

    /** The second (double prime) mark. */
    float secondWidth(float height);

    void drawSecond(Canvas canvas, Paint paint, float x, float y, float height);

    /** The decimal point of a coordinate. */
    float pointWidth(float height);

    void drawPoint(Canvas canvas, Paint paint, float x, float y, float height);

    /** The minus sign. */
    float minusWidth(float height);

    void drawMinus(Canvas canvas, Paint paint, float x, float y, float height);

    /** The separator between the integer and decimal digits of a number. */
    float separatorWidth(float height);

    void drawSeparator(Canvas canvas, Paint paint, float x, float y, float height);

    /** The separator between the fields of a time or date (DigitRenderer.drawSymbol). */
    float symbolWidth(float height);

    void drawSymbol(Canvas canvas, Paint paint, float x, float y, float height);
}
