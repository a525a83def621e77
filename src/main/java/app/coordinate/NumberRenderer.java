/*
 * Base for drawing integers right to left with DigitMetrics glyphs inside a rectangle. The static
 * alignX and alignY turn an alignment code into the text's right edge and its baseline. drawNumber
 * draws digits leftwards from cursorX on baseY, then zero padding through drawPadding, then a
 * minus sign through drawSign. Nothing in this class sets cursorX or baseY, so they must be set
 * before drawing.
 */
package app.coordinate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.graphics.DigitMetrics;
import app.util.GeometryUtil;

public abstract class NumberRenderer {
   public final DigitMetrics font;
   public float cursorX;
   public float baseY;

   public NumberRenderer(DigitMetrics font) {
      this.font = font;
   }

   // Baseline for the given alignment code.
   public static float alignY(int alignment, RectF bounds, float height) {
      // Codes 0, 3 and 6 give the bottom edge, 2, 5 and 8 give one text height below the top, and
      // any other code gives GeometryUtil.centerY plus half the height.
      if (alignment != 0) {
         if (alignment == 8 || alignment == 2) {
            return bounds.top + height;
         }

         if (alignment != 3) {
            if (alignment == 5) {
               return bounds.top + height;
            }

            if (alignment != 6) {
               return height / 2.0F + GeometryUtil.centerY(bounds, 2.0F, bounds.top);
            }
         }
      }

      return bounds.bottom;
   }

   // Right edge of the text for the given alignment code; glyphs are drawn leftwards from it.
   public static float alignX(int alignment, RectF bounds, float width) {
      float start;
      // Codes 0 to 2 add the full width to the left edge, 6 to 8 return the right edge, and other
      // codes add half the width to GeometryUtil.centerX.
      if (alignment != 0 && alignment != 1 && alignment != 2) {
         if (alignment != 6 && alignment != 7 && alignment != 8) {
            start = GeometryUtil.centerX(bounds, 2.0F, bounds.left);
            width /= 2.0F;
         } else {
            return bounds.right;
         }
      } else {
         start = bounds.left;
      }

      return start + width;
   }

   public final void drawSign(Canvas canvas, Paint paint, float size) {
      this.cursorX -= this.font.minusWidth(size);
      this.font.drawMinus(canvas, paint, this.cursorX, this.baseY, size);
   }

   public final void drawPadding(Canvas canvas, Paint paint, int digitCount, int minDigits, float size) {
      // Draws nothing when digitCount already reaches minDigits.
      for(int index = 0; index < minDigits - digitCount; ++index) {
         this.cursorX -= this.font.glyphWidth(0, size);
         this.font.drawGlyph(this.cursorX, this.baseY, size, 0, canvas, paint);
         this.cursorX -= this.font.spacing(size);
      }

   }

   public final void drawNumber(Canvas canvas, Paint paint, long value, int minDigits, float size) {
      long remaining = Math.abs(value);
      int digitCount = 0;

      do {
         int digit = (int)(remaining % 10L);
         this.cursorX -= this.font.glyphWidth(digit, size);
         this.font.drawGlyph(this.cursorX, this.baseY, size, digit, canvas, paint);
         this.cursorX -= this.font.spacing(size);
         remaining /= 10L;
         ++digitCount;
      } while(remaining > 0L);

      // Padding is drawn before the sign, so the minus sits left of the zeros: -42 with minDigits
      // 3 is drawn as -042.
      this.drawPadding(canvas, paint, digitCount, minDigits, size);
      if (value < 0L) {
         this.drawSign(canvas, paint, size);
      }

   }
}
