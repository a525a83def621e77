/*
 * Draws a signed angle value into a rectangle with DigitMetrics glyphs, as decimal degrees, as
 * degrees with decimal minutes, or as degrees, minutes and seconds, picked by the format string.
 * drawCoordinate fits the text height to the rectangle through measureWidth and turns the
 * alignment code into the text's right edge and baseline. It then draws every glyph right to left,
 * moving cursorX leftwards before each one. drawDigits and drawPaddedDigits read the same cursorX
 * and baseY, so they work only after drawCoordinate has set them.
 */
package app.coordinate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.graphics.DigitMetrics;
import app.location2.SwissGridConverter;
import app.location2.Vector3D;
import app.util.GeometryUtil;

public final class CoordinateRenderer {
   public final DigitMetrics font;
   /**
    * Exact matches of "dd.mm.mm" and "dd.mm.ss" pick their own layouts; "dddddd" and any other
    * string are drawn by drawCoordinate's decimal-degree branch.
    */
   public final String format;
   /**
    * These are scratch holders that every drawCoordinate call overwrites. x, y and z hold degrees,
    * minutes and seconds. escale and nscale hold degrees and decimal minutes.
    */
   public final Vector3D sexagesimal;
   public final SwissGridConverter decimalMinutes;
   /**
    * Glyph indexes drawn in the sign slot for non-negative and for negative values.
    */
   public final int plusGlyph;
   public final int minusGlyph;
   /**
    * Fraction digits for the decimal-degree layout, and the power of ten that turns value into
    * scaled.
    */
   public final int decimals;
   /**
    * Pen position shared by the draw methods; each glyph is drawn after its width is subtracted.
    */
   public float cursorX;
   public float baseY;

   public CoordinateRenderer(DigitMetrics font, String format, int plusGlyph, int minusGlyph, int decimals) {
      this.font = font;
      this.format = format;
      this.plusGlyph = plusGlyph;
      this.minusGlyph = minusGlyph;
      this.decimals = decimals;
      this.sexagesimal = new Vector3D();
      this.decimalMinutes = new SwissGridConverter();
   }

   /**
    * Alignment codes 0 to 2 start the text at the left edge, 6 to 8 end it at the right edge, and
    * other codes use GeometryUtil.centerX; codes 2, 5 and 8 put the baseline one text height below
    * the top, 0, 3 and 6 on the bottom, and others use GeometryUtil.centerY.
    */
   public final void drawCoordinate(Canvas canvas, Paint paint, RectF bounds, double value, int alignment) {
      // Truncated toward zero, so 12.5 with 2 decimals gives 1250; every format takes its sign
      // glyph from this, so -0.004 with 2 decimals becomes 0 and gets the plus glyph.
      long scaled = (long)(Math.pow(10.0D, (double)this.decimals) * value);
      float height = bounds.height();
      float width = this.measureWidth(height);
      float scale = bounds.width() / width;
      // The height only ever shrinks: bounds 100 wide and a measured width of 125 give scale 0.8,
      // so height 40 becomes 32 and the width is measured again.
      if (scale < 1.0F) {
         height *= scale;
         width = this.measureWidth(height);
      }

      float start;
      float offset;
      if (alignment != 0 && alignment != 1 && alignment != 2) {
         if (alignment != 6 && alignment != 7 && alignment != 8) {
            start = GeometryUtil.centerX(bounds, 2.0F, bounds.left);
            offset = width / 2.0F;
         } else {
            start = bounds.right;
            offset = 0.0F;
         }
      } else {
         start = bounds.left;
         offset = width;
      }

      // cursorX now marks the right end of the text.
      this.cursorX = start + offset;
      if (alignment == 8 || alignment == 2 || alignment == 5) {
         start = bounds.top;
         offset = height;
      } else if (alignment != 0 && alignment != 3 && alignment != 6) {
         start = GeometryUtil.centerY(bounds, 2.0F, bounds.top);
         offset = height / 2.0F;
      } else {
         start = bounds.bottom;
         offset = 0.0F;
      }

      this.baseY = start + offset;
      int signGlyph;
      if (scaled >= 0L) {
         signGlyph = this.plusGlyph;
      } else {
         signGlyph = this.minusGlyph;
      }

      // The sign glyph is drawn at the far right, then the cursor goes back to the right end and
      // steps left only by glyph 32's width, the slot measureWidth reserves for the sign.
      this.cursorX -= this.font.glyphWidth(signGlyph, height);
      this.font.drawGlyph(this.cursorX, this.baseY, height, signGlyph, canvas, paint);
      this.cursorX += this.font.glyphWidth(signGlyph, height);
      this.cursorX -= this.font.glyphWidth(32, height);
      String pattern = this.format;
      byte mode = -1;
      // Matches by hash and then equals; an unmatched string keeps mode -1.
      switch(pattern.hashCode()) {
      case -1835671104:
         if (pattern.equals("dd.mm.mm")) {
            mode = 2;
         }
         break;
      case -1835670912:
         if (pattern.equals("dd.mm.ss")) {
            mode = 3;
         }
         break;
      case -1336621696:
         if (pattern.equals("dddddd")) {
            mode = 1;
         } else {
            mode = -1;
         }
      }

      switch(mode) {
      case 2:
         // The sign is carried only by the sign glyph, because drawPaddedDigits draws magnitudes:
         // -0.5 is drawn as 0 degrees 30 minutes with the minus glyph.
         SwissGridConverter converter = this.decimalMinutes;
         double wholeDegrees;
         // Floors, then moves one up for non-whole negatives. For example, -3.5 gives -3 degrees
         // and |-3.5 - (-3)| * 60 = 30 minutes, drawn as "30.0000".
         converter.escale = wholeDegrees = Math.floor(value);
         if (wholeDegrees < 0.0D && wholeDegrees != value) {
            converter.escale = wholeDegrees + 1.0D;
         }

         converter.nscale = Math.abs(value - converter.escale) * 60.0D;
         this.cursorX -= this.font.minuteWidth(height);
         this.font.drawMinute(canvas, paint, this.cursorX, this.baseY, height);
         // Minutes times 10000, truncated, give four fraction digits, with the integer part padded
         // to two digits, so 30.5 minutes is drawn as 30.5000.
         this.drawDigits(canvas, paint, (long)(converter.nscale * 10000.0D), 4, height, true);
         // Adds back the spacing that drawDigits leaves after its last glyph, so the degree sign
         // sits against the digits.
         this.cursorX += this.font.spacing(height);
         this.cursorX -= this.font.degreeWidth(height);
         this.font.drawDegree(canvas, paint, this.cursorX, this.baseY, height);
         this.drawPaddedDigits(canvas, paint, (long)converter.escale, 1, height);
         return;
      case 3:
         Vector3D parts = this.sexagesimal;
         double temp;
         parts.x = temp = Math.floor(value);
         // Any negative floor is raised here, whole values too: -3.0 first gives -2 and 60
         // minutes, and the minute carry below turns that back into -3 and 0.
         if (temp < 0.0D) {
            parts.x = temp + 1.0D;
         }

         // Seconds are counted from the truncated degrees, so 0.5078125 degrees is 1828.125
         // seconds, which gives 30 minutes and 28.125 seconds.
         temp = Math.abs(value - parts.x) * 3600.0D;
         parts.y = Math.floor(temp / 60.0D);
         parts.z = temp - parts.y * 60.0D;
         // Carry seconds that would draw as 60 into minutes, and minutes into degrees.
         if ((long)(parts.z * 1000.0D) >= 60000L) {
            ++parts.y;
            parts.z = 0.0D;
         }

         // Moves x one step away from zero, or up when x is 0, and resets the minutes.
         if (Math.rint(parts.y) == 60.0D) {
            temp = parts.x;
            if (temp < 0.0D) {
               parts.x = temp - 1.0D;
            } else {
               parts.x = temp + 1.0D;
            }

            parts.y = 0.0D;
         }

         this.cursorX -= this.font.secondWidth(height);
         this.font.drawSecond(canvas, paint, this.cursorX, this.baseY, height);
         // Three fraction digits and a two-digit integer part, so 9.5 seconds is drawn as 09.500.
         this.drawDigits(canvas, paint, (long)(parts.z * 1000.0D), 3, height, true);
         this.cursorX += this.font.spacing(height);
         this.cursorX -= this.font.minuteWidth(height);
         this.font.drawMinute(canvas, paint, this.cursorX, this.baseY, height);
         // Minutes are padded to two digits, so 7 is drawn as 07.
         this.drawPaddedDigits(canvas, paint, (long)parts.y, 2, height);
         this.cursorX += this.font.spacing(height);
         this.cursorX -= this.font.degreeWidth(height);
         this.font.drawDegree(canvas, paint, this.cursorX, this.baseY, height);
         this.drawPaddedDigits(canvas, paint, (long)parts.x, 1, height);
         return;
      default:
         // With no integer padding, 1250 with 2 decimals is drawn as 12.50 and 50 as 0.50.
         this.cursorX -= this.font.degreeWidth(height);
         this.font.drawDegree(canvas, paint, this.cursorX, this.baseY, height);
         this.drawDigits(canvas, paint, scaled, this.decimals, height, false);
      }
   }

   // Draws the fraction digits, the decimal point and the integer digits right to left.
   public final void drawDigits(Canvas canvas, Paint paint, long value, int fractionDigits, float size, boolean padInteger) {
      int digitCount = 0;
      long remaining = Math.abs(value);

      while(true) {
         boolean exhausted;
         digit: {
            // Right after the last fraction digit the point is drawn and the spacing step is
            // skipped, so there is no spacing on either side of the point.
            if (digitCount < fractionDigits) {
               this.cursorX -= this.font.glyphWidth((int)(remaining % 10L), size);
               this.font.drawGlyph(this.cursorX, this.baseY, size, (int)(remaining % 10L), canvas, paint);
               if (digitCount == fractionDigits - 1) {
                  this.cursorX -= this.font.pointWidth(size);
                  this.font.drawPoint(canvas, paint, this.cursorX, this.baseY, size);
                  break digit;
               }
            } else {
               this.cursorX -= this.font.glyphWidth((int)(remaining % 10L), size);
               this.font.drawGlyph(this.cursorX, this.baseY, size, (int)(remaining % 10L), canvas, paint);
            }

            this.cursorX -= this.font.spacing(size);
         }

         remaining /= 10L;
         ++digitCount;
         if (remaining <= 0L) {
            exhausted = true;
         } else {
            exhausted = false;
         }

         // Continues after the value runs out until one integer digit is drawn, so 2500 with four
         // fraction digits gives 0.2500.
         if (exhausted && digitCount >= fractionDigits + 1) {
            break;
         }
      }

      // With padInteger set, a lone integer digit gets a leading zero, so 50000 with four fraction
      // digits is drawn as 05.0000; the cursor ends one spacing left of the last glyph.
      if (digitCount < fractionDigits + 2 && padInteger) {
         this.cursorX -= this.font.glyphWidth(0, size);
         this.font.drawGlyph(this.cursorX, this.baseY, size, 0, canvas, paint);
         this.cursorX -= this.font.spacing(size);
      }

   }

   /**
    * Draws the magnitude only, with at least one digit, then zeros on the left until minDigits
    * digits are drawn.
    */
   public final void drawPaddedDigits(Canvas canvas, Paint paint, long value, int minDigits, float size) {
      long remaining = Math.abs(value);
      int digitCount = 0;
      boolean done = false;

      while(!done) {
         this.cursorX -= this.font.glyphWidth((int)(remaining % 10L), size);
         this.font.drawGlyph(this.cursorX, this.baseY, size, (int)(remaining % 10L), canvas, paint);
         this.cursorX -= this.font.spacing(size);
         remaining /= 10L;
         ++digitCount;
         if (remaining <= 0L) {
            done = true;
         }
      }

      for(; digitCount < minDigits; ++digitCount) {
         this.cursorX -= this.font.glyphWidth(0, size);
         this.font.drawGlyph(this.cursorX, this.baseY, size, 0, canvas, paint);
         this.cursorX -= this.font.spacing(size);
      }

   }

   /**
    * Counts each digit as glyph 4's width. All three formats share three digit slots, glyph 32 and
    * two spacings, and each format adds its own digits, point and symbols.
    */
   public final float measureWidth(float size) {
      float width = this.font.glyphWidth(4, size) * 3.0F + this.font.glyphWidth(32, size) + this.font.spacing(size) * 2.0F;
      this.cursorX -= this.font.secondWidth(size);
      String pattern = this.format;
      byte mode = -1;
      switch(pattern.hashCode()) {
      case -1835671104:
         if (pattern.equals("dd.mm.mm")) {
            mode = 0;
         }
         break;
      case -1835670912:
         if (pattern.equals("dd.mm.ss")) {
            mode = 1;
         }
         break;
      case -1336621696:
         if (pattern.equals("dddddd")) {
            mode = 2;
         }
      }

      switch(mode) {
      case 0:
         // Six more digits, two integer and four fraction minute digits, for nine in all.
         width = width + this.font.pointWidth(size) + this.font.glyphWidth(4, size) * 6.0F + this.font.spacing(size) * 4.0F + this.font.degreeWidth(size) + this.font.minuteWidth(size);
         break;
      case 1:
         // Seven more digits, two for minutes and two plus three for seconds.
         width = width + this.font.pointWidth(size) + this.font.glyphWidth(4, size) * 7.0F + this.font.spacing(size) * 4.0F + this.font.degreeWidth(size) + this.font.minuteWidth(size) + this.font.secondWidth(size);
         break;
      case 2:
         // One more digit per fraction digit.
         width = width + this.font.pointWidth(size) + this.font.glyphWidth(4, size) * (float)this.decimals + this.font.spacing(size) * (float)(this.decimals - 1) + this.font.degreeWidth(size);
      }

      return width;
   }
}
