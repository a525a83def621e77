/*
 * Draws a signed fixed-point number into a rectangle, shrinking the glyph height first so the
 * measured width fits. draw measures the number and, when it is too wide, scales the height by the
 * width ratio and measures again. It then takes a starting x and baselines from the inherited
 * alignX and alignY. Digits are drawn from the right end leftward, fraction digits at the main
 * height or at a scaled height on their own baseline. Inherited padding and sign drawing then
 * complete the left side.
 */
package app.coordinate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.graphics.DigitMetrics;

public final class ScaledNumberPainter extends NumberRenderer {
    /**
     * Height factor for fraction digits: exactly 1.0 selects the layout with a separator, and any
     * other value selects smaller fraction digits with no separator.
     */
    public final float spacingScale;
    /**
     * Baseline for fraction digits, recomputed from the scaled height on every draw and left at
     * that value afterwards.
     */
    public float baseY2;

    public ScaledNumberPainter(DigitMetrics font, float spacingScale) {
        super(font);
        this.spacingScale = spacingScale;
    }

    public final void draw(Canvas canvas, Paint paint, RectF bounds, long value, int minDigits, int anchorMode, int decimalDigits) {
        float digitHeight = bounds.height();
        float digitWidth = this.measureWidth(value, digitHeight, decimalDigits, minDigits);
        // Re-measuring after the shrink keeps the width handed to alignX in step with the smaller
        // height.
        float scaleFactor = bounds.width() / digitWidth;
        if (scaleFactor < 1.0f) {
            digitHeight *= scaleFactor;
            digitWidth = this.measureWidth(value, digitHeight, decimalDigits, minDigits);
        }
        this.cursorX = ScaledNumberPainter.alignX(anchorMode, bounds, digitWidth);
        this.baseY = ScaledNumberPainter.alignY(anchorMode, bounds, digitHeight);
        // Decimal digits are drawn at a scaled height on their own baseline
        float scaledHeight = digitHeight * this.spacingScale;
        this.baseY2 = ScaledNumberPainter.alignY(anchorMode, bounds, scaledHeight);
        switch (decimalDigits) {
            case 0: {
                this.drawNumber(canvas, paint, value, minDigits, digitHeight);
                break;
            }
            default: {
                if (this.spacingScale == 1.0f) {
                    // Digits are peeled off the low end with % 10, so the first decimalDigits
                    // passes draw the fraction right to left and later passes draw the integer
                    // part.
                    long absValue = Math.abs(value);
                    int decimalStart = 0;
                    do {
                        int digit;
                        float tens;
                        if (decimalStart < decimalDigits) {
                            int tens2;
                            digit = (int)(absValue % 10L);
                            float digitW = this.font.glyphWidth(digit, digitHeight);
                            this.cursorX -= digitW;
                            this.font.drawGlyph(this.cursorX, this.baseY2, digitHeight, digit, canvas, paint);
                            // After the last fraction digit a separator takes the place of the
                            // gap, drawn on the main baseline.
                            if (decimalStart == (tens2 = decimalDigits - 1)) {
                                float sepW = this.font.separatorWidth(digitHeight);
                                this.cursorX -= sepW;
                                this.font.drawSeparator(canvas, paint, this.cursorX, this.baseY, digitHeight);
                            } else {
                                tens = this.font.spacing(digitHeight);
                                this.cursorX -= tens;
                            }
                        } else {
                            digit = (int)(absValue % 10L);
                            tens = this.font.glyphWidth(digit, digitHeight);
                            this.cursorX -= tens;
                            this.font.drawGlyph(this.cursorX, this.baseY, digitHeight, digit, canvas, paint);
                            tens = this.font.spacing(digitHeight);
                            this.cursorX -= tens;
                        }
                        decimalStart++;
                    } while ((absValue /= 10L) > 0L || decimalStart < decimalDigits + 1);
                    // decimalStart - decimalDigits is the count of integer digits drawn, passed
                    // with minDigits so padding can fill the rest.
                    this.drawPadding(canvas, paint, decimalStart - decimalDigits, minDigits, digitHeight);
                    if (value < 0L) {
                        this.drawSign(canvas, paint, digitHeight);
                    }
                    return;
                }
                long absValue = Math.abs(value);
                int decimalStart = 0;
                do {
                    int digit;
                    float tens;
                    if (decimalStart < decimalDigits) {
                        int tens2;
                        digit = (int)(absValue % 10L);
                        float digitW = this.font.glyphWidth(digit, scaledHeight);
                        this.cursorX -= digitW;
                        this.font.drawGlyph(this.cursorX, this.baseY2, scaledHeight, digit, canvas, paint);
                        if (decimalStart == (tens2 = decimalDigits - 1)) {
                            // The gap between the fraction and the integer part uses full-height
                            // spacing, and no separator is drawn in this layout.
                            float spacing = this.font.spacing(digitHeight);
                            this.cursorX -= spacing;
                        } else {
                            float spacing = this.font.spacing(scaledHeight);
                            this.cursorX -= spacing;
                        }
                    } else {
                        digit = (int)(absValue % 10L);
                        tens = this.font.glyphWidth(digit, digitHeight);
                        this.cursorX -= tens;
                        this.font.drawGlyph(this.cursorX, this.baseY, digitHeight, digit, canvas, paint);
                        tens = this.font.spacing(digitHeight);
                        this.cursorX -= tens;
                    }
                    decimalStart++;
                } while ((absValue /= 10L) > 0L || decimalStart < decimalDigits + 1);
                this.drawPadding(canvas, paint, decimalStart - decimalDigits, minDigits, digitHeight);
                if (value >= 0L) return;
                this.drawSign(canvas, paint, digitHeight);
            }
        }
    }

    public final float measureWidth(long value, float digitHeight, int decimalDigits, int minDigits) {
        boolean negative = value < 0L;
        long absValue = Math.abs(value);
        int count = 0;
        // The do-while counts 0 as one digit.
        do {
            absValue /= 10L;
            ++count;
        } while (absValue > 0L);
        // Example: 1234 with 2 decimal digits counts 4 digits, leaving 2 integer slots, which are
        // raised to minDigits if that is larger.
        int intDigits = count - decimalDigits;
        if (intDigits < minDigits) {
            intDigits = minDigits;
        }
        // Without decimals, 1234 measures four glyph-4 widths plus three gaps. The scaled form
        // measures the decimal widths and gaps at the scaled height.
        float w = decimalDigits == 0 ? this.font.glyphWidth(4, digitHeight) * (float)intDigits + this.font.spacing(digitHeight) * (float)(intDigits - 1) : (this.spacingScale == 1.0f ? this.font.glyphWidth(4, digitHeight) * (float)intDigits + this.font.spacing(digitHeight) * (float)(intDigits - 1) + this.font.separatorWidth(digitHeight) + this.font.glyphWidth(4, digitHeight) * (float)decimalDigits + this.font.spacing(digitHeight) * (float)(decimalDigits - 1) : this.font.glyphWidth(4, digitHeight) * (float)intDigits + this.font.spacing(digitHeight) * (float)(intDigits + 1) + this.font.glyphWidth(4, digitHeight * this.spacingScale) * (float)decimalDigits + this.font.spacing(this.spacingScale * digitHeight) * (float)(decimalDigits - 1));
        if (negative) {
            // Added only for negative values, matching the drawSign call in draw.
            w += this.font.minusWidth(digitHeight);
        }
        return w;
    }
}
