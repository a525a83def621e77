/*
 * Draws non-negative integers and a symbol right to left with DigitMetrics glyphs. Each method
 * takes a right edge x and returns the left edge of what it drew, so calls can be chained
 * leftwards. Integers with only one digit get a leading zero.
 */
package app.coordinate;

import android.graphics.Canvas;
import android.graphics.Paint;
import app.graphics.DigitMetrics;

public final class DigitRenderer {
   public static final int[] widths;
   public final DigitMetrics font;

   public DigitRenderer(DigitMetrics font) {
      this.font = font;
   }

   // Draws the digits right to left ending at x; a single digit gets a leading zero.
   public final float drawInteger(float x, float y, float size, int value, Canvas canvas, Paint paint) {
      int digitCount = 0;

      float glyphX;
      do {
         int digit = value % 10;
         glyphX = x - this.font.glyphWidth(digit, size);
         this.font.drawGlyph(glyphX, y, size, digit, canvas, paint);
         x = glyphX - this.font.spacing(size);
         value /= 10;
         ++digitCount;
      } while(value > 0);

      // A lone digit gets a 0 placed flush against it; otherwise the last spacing step is undone.
      // Either way the returned x is the left edge of the leftmost glyph, and 0 is drawn as 00.
      if (digitCount == 1) {
         glyphX = x - this.font.glyphWidth(0, size);
         this.font.drawGlyph(glyphX, y, size, 0, canvas, paint);
         x = glyphX;
      } else {
         x += this.font.spacing(size);
      }

      return x;
   }

   public final float drawSymbol(Canvas canvas, Paint paint, float x, float y, float size) {
      x -= this.font.symbolWidth(size);
      this.font.drawSymbol(canvas, paint, x, y, size);
      return x;
   }

   // Like drawInteger, but draws at most the two lowest digits.
   public final float drawLimitedInteger(float x, float y, float size, int value, Canvas canvas, Paint paint) {
      int digitCount = 0;

      float glyphX;
      // Stops after two digits whatever remains, so 123 is drawn as 23 and 5 as 05.
      do {
         int digit = value % 10;
         glyphX = x - this.font.glyphWidth(digit, size);
         this.font.drawGlyph(glyphX, y, size, digit, canvas, paint);
         x = glyphX - this.font.spacing(size);
         value /= 10;
         ++digitCount;
      } while(value > 0 && digitCount < 2);

      if (digitCount == 1) {
         glyphX = x - this.font.glyphWidth(0, size);
         this.font.drawGlyph(glyphX, y, size, 0, canvas, paint);
         x = glyphX;
      } else {
         x += this.font.spacing(size);
      }

      return x;
   }

   static {
      widths = new int[]{19, 10, 23, 15, 14, 11, 22, 10, 27, 10, 25, 27, 22, 10, 34, 19, 30, 23, 19, 21, 34, 10, 30, 16, 28, 14, 25, 24, 12, 29, 23, 24, 31, 13, 14, 12};
   }
}
