/*
 * Draws a latitude and longitude as a grid reference made of glyphs, on one row when compact or on
 * an upper and a lower row otherwise. The constructors fix a mode and build the reference object
 * kept in symbolData: a NationalGrid for modes 1 and 2, and an MgrsReference for every other mode.
 * Each later method switches on mode and casts symbolData to match. draw first converts the
 * position, then picks a glyph height with fitHeight, positions upperBounds and lowerBounds with
 * layoutRects, and then calls the group-drawing methods. Each of those resets the inherited
 * cursorX and baseY from alignX, alignY and totalWidth, then walks leftward by widths that come
 * from the measure methods.
 */
package app.barcode;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.coordinate.NumberRenderer;
import app.graphics.DigitMetrics;
import app.icon.ShapeDrawer;
import app.icon.TextRenderer;
import app.util.GeometryUtil;
import geodesy.MgrsReference;
import geodesy.NationalGrid;

/**
 * Draws the grid reference of a latitude and longitude as glyphs, either on a single row
 * or split across an upper and a lower row.
 */
public final class BarcodeRenderer extends NumberRenderer implements Barcode
{
   /**
    * Holds an MgrsReference from the first constructor or a NationalGrid from the second, and each
    * method casts it according to mode. Modes 1 and 2 therefore need the second constructor and
    * all other modes the first. A mismatch raises a ClassCastException inside draw, which draw
    * catches and shows as text.
    */
   public final Object      symbolData;
   /**
    * Selects the branch in every switch. Modes 1 and 2 take the NationalGrid paths and they differ
    * in how many letters measureGuard, measureChecksum and drawCheckDigits allow for. Modes 0, 3
    * and any other value take the MgrsReference paths and differ only in the second argument the
    * constructor passes.
    */
   public final int         mode;
   /**
    * When true, the gap between groups is glyphWidth(4) / 1.5 instead of font.spacing. The same
    * expression recurs in every width sum and cursor step, so changing one copy without the others
    * shifts the groups out of line.
    */
   public final boolean     wideSpacing;
   /**
    * When true, all groups share one row and layoutRects leaves both row rectangles equal to the
    * whole bounds. The start, end and letter steps then move further left to make room for the
    * northing group on the same row.
    */
   public final boolean     compact;
   /**
    * Digit count of each numeric group. It is passed to the encoders and to drawNumber, and
    * measureBars multiplies the glyph-4 width by it, so the width estimates and the drawn numbers
    * stay in step.
    */
   public final int         moduleWidth;
   /**
    * Rewritten on every draw call. In two-row mode, upperBounds holds the easting group and the
    * letters, and lowerBounds holds only the northing group.
    */
   public final RectF       upperBounds   = new RectF();
   public final RectF       lowerBounds   = new RectF();

   /**
    * Creates a new renderer for modes 0 and 3.
    *
    * @param font
    * Glyph metrics used to size and draw the characters.
    *
    * @param coordinates
    * Text handed to the grid reference.
    *
    * @param wideSpacing
    * Whether to use wider gaps between the groups.
    *
    * @param compact
    * Whether to draw all groups on one row instead of two.
    *
    * @param moduleWidth
    * Number of digits drawn for each numeric group.
    *
    * @param  coordinateMode
    * The kind of grid reference to draw.
    */
   public BarcodeRenderer(DigitMetrics    font,
                          String          coordinates,
                          boolean         wideSpacing,
                          boolean         compact,
                          int             moduleWidth,
                          int             coordinateMode) {
      super(font);

      this.mode = coordinateMode;

      // Mode 3 builds the reference with 1 as the second argument and every other mode with 0; the
      // coordinates text is handed over unchanged.
      switch (mode) {
      case 3:
         symbolData = new MgrsReference(coordinates, 1);
         this.wideSpacing = wideSpacing;
         this.compact = compact;
         this.moduleWidth = moduleWidth;
         break;

      default:
         symbolData = new MgrsReference(coordinates, 0);
         this.wideSpacing = wideSpacing;
         this.compact = compact;
         this.moduleWidth = moduleWidth;
         break;
      }
   }

   /**
    * Creates a new renderer for modes 1 and 2.
    *
    * @param font
    * Glyph metrics used to size and draw the characters.
    *
    * @param wideSpacing
    * Whether to use wider gaps between the groups.
    *
    * @param compact
    * Whether to draw all groups on one row instead of two.
    *
    * @param moduleWidth
    * Number of digits drawn for each numeric group.
    *
    * @param  coordinateMode
    * The kind of grid reference to draw.
    */
   public BarcodeRenderer(DigitMetrics    font,
                          boolean         wideSpacing,
                          boolean         compact,
                          int             moduleWidth,
                          int             coordinateMode) {
      super(font);

      mode = coordinateMode;

      // Mode 2 builds the grid with 1 and every other mode with 0. With this constructor the mode
      // should be 1 or 2, because draw treats any other mode as an MgrsReference.
      switch (mode) {
      case 2:
         symbolData = new NationalGrid(1);
         this.wideSpacing = wideSpacing;
         this.compact = compact;
         this.moduleWidth = moduleWidth;
         break;

      default:
         symbolData = new NationalGrid(0);
         this.wideSpacing = wideSpacing;
         this.compact = compact;
         this.moduleWidth = moduleWidth;
         break;
      }
   }

   /**
    * Renders the reference for the given position inside bounds. Any exception in the body,
    * whether from a mode and constructor mismatch, a letter string that is too short or the
    * encoders themselves, replaces the result with its message clipped to bounds. Glyphs already
    * drawn before the throw stay on the canvas.
    */
   @Override
   public final void draw(Canvas canvas, Paint paint, RectF bounds, int alignment,
         double latitude, double longitude) {
      float yInset;
      float height;

      try {
         // The row gap is 5 percent of the full height. For a 100-pixel box, the first split ends
         // the upper row at 45 and starts the lower row at 55.
         yInset = bounds.height() * 0.05f;

         // Both rows start as copies of bounds, so they share its left and right edges and, in
         // compact mode, its whole extent.
         upperBounds.set(bounds);
         lowerBounds.set(bounds);

         // This split only gives fitHeight a half-height row to size against; layoutRects later
         // repositions both rows from the chosen height.
         if (!compact) {
            upperBounds.bottom = bounds.top + bounds.height() / 2 - yInset;
            lowerBounds.top = bounds.top + bounds.height() / 2 + yInset;
         }

         // The conversion must run before any measuring, because measureDigits, measureCheck and
         // measureChecksum read the letters and the band that the encoders fill in.
         switch (mode) {
         case 0:
            ((MgrsReference)symbolData).encode(latitude, longitude, moduleWidth);
            break;

         case 1:
            ((NationalGrid)symbolData).fromLatLon(latitude, longitude, moduleWidth);
            break;

         case 2:
            ((NationalGrid)symbolData).fromLatLon(latitude, longitude, moduleWidth);
            break;

         default:
            ((MgrsReference)symbolData).encode(latitude, longitude, moduleWidth);
            break;
         }

         // Fitted against upperBounds, which in two-row mode is half the box less one yInset, so
         // each row gets at most that height; in compact mode it is the whole box.
         height = fitHeight(upperBounds);

         // The same yInset is passed on so layoutRects keeps the gap chosen above.
         layoutRects(bounds, alignment, height, yInset);

         // Each step recomputes cursorX and baseY through alignX and alignY, so none relies on
         // where the previous step left the cursor.
         drawStartCode(canvas, paint, height, alignment);
         drawMiddleCode(canvas, paint, height, alignment);

         // Modes 1 and 2 finish with the grid letters only. The other modes draw the two grid
         // square characters and then the zone band and number, all on the upper row to the left
         // of the easting.
         switch (mode) {
         case 1:
         case 2:
            drawCheckDigits(canvas, paint, height, alignment);
            break;

         default:
            drawCheckChars(canvas, paint, ((MgrsReference)symbolData).gridSquare, height, alignment);
            drawEndCode(canvas, paint, ((MgrsReference)symbolData).zoneNumber, ((MgrsReference)symbolData).zoneBand, height, alignment);
            break;
         }

         // Outlines the rows in red for upper and yellow for lower, only when ShapeDrawer.UNSET is
         // true, as a visual check of layoutRects.
         if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRectF(canvas, paint, upperBounds, Color.RED, Paint.Style.STROKE);
         }

         if (ShapeDrawer.UNSET) {
            ShapeDrawer.drawStyledRectF(canvas, paint, lowerBounds, Color.YELLOW, Paint.Style.STROKE);
         }
      }
      catch (Exception exception) {
         // The message is drawn in the paint's current colour, so a failure shows in place of the
         // code instead of reaching the caller.
         TextRenderer.drawClippedText(exception.getMessage(), canvas, paint, bounds, paint.getColor(),
                                      4, false, false);
      }
   }

   /**
    * Places the two rows vertically for the fitted height. The four mode branches are identical,
    * and in compact mode both rows stay equal to the whole bounds.
    */
   public final void layoutRects(RectF bounds, int alignment, float height, float yInset) {
      switch (mode) {
      case 0:
         if (compact) {
            break;
         }

         // Alignments 2, 5 and 8 stack the rows from the top edge with a gap of one yInset. For
         // top 0, height 20 and yInset 5, the upper row spans 0 to 20 and the lower row 25 to 45.
         switch (alignment) {
         case 2:
         case 5:
         case 8:
            upperBounds.top = bounds.top;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = upperBounds.top + height + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;

         // Alignments 0, 3 and 6 stack upward from the bottom edge, lower row first, with the same
         // gap of one yInset.
         case 0:
         case 3:
         case 6:
            lowerBounds.bottom = bounds.bottom;
            lowerBounds.top = lowerBounds.bottom - height;

            upperBounds.bottom = lowerBounds.top - yInset;
            upperBounds.top = upperBounds.bottom - height;
            break;

         // Any other alignment sets the rows one yInset above and one below midRow, so the gap
         // here is twice yInset rather than once.
         default:  // centered
            float midRow = GeometryUtil.centerY(bounds, 2.0f, bounds.top);

            upperBounds.top = midRow - yInset - height;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = midRow + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;
         }
         break;

      case 1:
         if (compact) {
            break;
         }

         switch (alignment) {
         case 2:
         case 5:
         case 8:
            upperBounds.top = bounds.top;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = upperBounds.top + height + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;

         case 0:
         case 3:
         case 6:
            lowerBounds.bottom = bounds.bottom;
            lowerBounds.top = lowerBounds.bottom - height;

            upperBounds.bottom = lowerBounds.top - yInset;
            upperBounds.top = upperBounds.bottom - height;
            break;

         default:  // centered
            float midRow = GeometryUtil.centerY(bounds, 2.0f, bounds.top);

            upperBounds.top = midRow - yInset - height;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = midRow + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;
         }
         break;

      case 2:
         if (compact) {
            break;
         }

         switch (alignment) {
         case 2:
         case 5:
         case 8:
            upperBounds.top = bounds.top;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = upperBounds.top + height + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;

         case 0:
         case 3:
         case 6:
            lowerBounds.bottom = bounds.bottom;
            lowerBounds.top = lowerBounds.bottom - height;

            upperBounds.bottom = lowerBounds.top - yInset;
            upperBounds.top = upperBounds.bottom - height;
            break;

         default:  // centered
            float midRow = GeometryUtil.centerY(bounds, 2.0f, bounds.top);

            upperBounds.top = midRow - yInset - height;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = midRow + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;
         }
         break;

      default:
         if (compact) {
            break;
         }

         switch (alignment) {
         case 2:
         case 5:
         case 8:
            upperBounds.top = bounds.top;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = upperBounds.top + height + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;

         case 0:
         case 3:
         case 6:
            lowerBounds.bottom = bounds.bottom;
            lowerBounds.top = lowerBounds.bottom - height;

            upperBounds.bottom = lowerBounds.top - yInset;
            upperBounds.top = upperBounds.bottom - height;
            break;

         default:  // centered
            float midRow = GeometryUtil.centerY(bounds, 2.0f, bounds.top);

            upperBounds.top = midRow - yInset - height;
            upperBounds.bottom = upperBounds.top + height;

            lowerBounds.top = midRow + yInset;
            lowerBounds.bottom = lowerBounds.top + height;
            break;
         }
         break;
      }
   }

   /**
    * Width of one numeric group: moduleWidth glyph-4 widths joined by moduleWidth minus 1
    * spacings. Modes 1 and 2 also include the trailing gap, which is why their callers subtract
    * measureBars alone, where other modes subtract it plus a gap. With glyph width 10, spacing 2
    * and moduleWidth 5, this gives 50 + 8 = 58. In modes 1 and 2 it becomes 60, or about 64.7 with
    * wideSpacing.
    */
   public final float measureBars(float barHeight) {
      switch (mode) {
      case 1:
         return font.glyphWidth(4, barHeight) * moduleWidth + font.spacing(barHeight) * (moduleWidth - 1)
               + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight));

      case 2:
         return font.glyphWidth(4, barHeight) * moduleWidth + font.spacing(barHeight) * (moduleWidth - 1)
               + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight));

      case 0:
         return font.glyphWidth(4, barHeight) * moduleWidth + font.spacing(barHeight) * (moduleWidth - 1);

      default:
         return font.glyphWidth(4, barHeight) * moduleWidth + font.spacing(barHeight) * (moduleWidth - 1);
      }
   }

   /**
    * Starts from the full height of bounds and scales it down once, by width over
    * measureCodeWidth, when the code would overflow. For a box 200 wide and 40 high whose code
    * measures 250 at height 40, the ratio 0.8 gives 32. A ratio of 1 or more keeps the height, so
    * glyphs are never taller than the box. The four branches are identical.
    */
   public final float fitHeight(RectF bounds) {
      float barHeight;

      switch (mode) {
      case 1:
         barHeight = bounds.height();

         float codeLength = measureCodeWidth(barHeight);

         // if the code is wider than the bounds, reduce the height to fit
         float ratio = bounds.width() / codeLength;

         // If the measured width is zero, float division gives an infinite or NaN ratio. Neither
         // passes this test, so the height is kept.
         if (ratio < 1) {
            barHeight = barHeight * ratio;
         }
         break;

      case 2:
         barHeight = bounds.height();

         codeLength = measureCodeWidth(barHeight);

         // if the code is wider than the bounds, reduce the height to fit
         ratio = bounds.width() / codeLength;

         if (ratio < 1) {
            barHeight = barHeight * ratio;
         }
         break;

      case 0:
         barHeight = bounds.height();

         codeLength = measureCodeWidth(barHeight);

         // if the code is wider than the bounds, reduce the height to fit
         ratio = bounds.width() / codeLength;

         if (ratio < 1) {
            barHeight = barHeight * ratio;
         }
         break;

      default:
         barHeight = bounds.height();

         codeLength = measureCodeWidth(barHeight);

         // if the code is wider than the bounds, reduce the height to fit
         ratio = bounds.width() / codeLength;

         if (ratio < 1) {
            barHeight = barHeight * ratio;
         }
         break;
      }

      return barHeight;
   }

   /**
    * Width used to align both rows. Modes 1 and 2 take one numeric group, or two when compact,
    * plus measureChecksum; the other modes use measureShortWidth or measureFullWidth. Both rows
    * receive this same value, so in two-row mode they share one aligned position even though the
    * lower row holds only the northing.
    */
   public final float totalWidth(float barHeight) {
      float width;

      switch (mode) {
      case 1:
         if (compact) {
            width = measureBars(barHeight)
                  + measureBars(barHeight)
                  + measureChecksum(barHeight);
         }
         else {
            width = measureBars(barHeight)
                  + measureChecksum(barHeight);
         }
         break;

      case 2:
         if (compact) {
            width = measureBars(barHeight)
                   + measureBars(barHeight)
                   + measureChecksum(barHeight);
         }
         else {
            width = measureBars(barHeight)
                  + measureChecksum(barHeight);
         }
         break;

      case 0:
         if (compact) {
            width = measureFullWidth(barHeight);
         }
         else {
            width = measureShortWidth(barHeight);
         }
         break;

      default:
         if (compact) {
            width = measureFullWidth(barHeight);
         }
         else {
            width = measureShortWidth(barHeight);
         }
         break;
      }

      return width;
   }

   /**
    * Draws the first numeric group on the upper row at the aligned position. In compact mode it
    * first moves left by one group and its gap, so that the northing, drawn unshifted on the same
    * row by drawMiddleCode, ends up to its right.
    */
   public final void drawStartCode(Canvas canvas, Paint paint, float height, int alignment) {
      switch (mode) {
      case 1:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         // In these modes measureBars already includes the trailing gap, so no separate gap is
         // subtracted.
         if (compact) {
            cursorX = cursorX - measureBars(height);
         }

         drawNumber(canvas, paint, (long) ((NationalGrid)symbolData).eastingRemainder, moduleWidth, height);
         break;

      case 2:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         if (compact) {
            cursorX = cursorX - measureBars(height);
         }

         drawNumber(canvas, paint, (long) ((NationalGrid)symbolData).eastingRemainder, moduleWidth, height);
         break;

      case 0:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         // Here measureBars excludes the gap, so the gap is subtracted explicitly.
         if (compact) {
            cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));
         }

         drawNumber(canvas, paint, (long) ((MgrsReference)symbolData).easting, moduleWidth, height);
         break;

      default:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         if (compact) {
            cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));
         }

         drawNumber(canvas, paint, (long) ((MgrsReference)symbolData).easting, moduleWidth, height);
         break;
      }
   }

   /**
    * Draws the northing group on the lower row at the aligned position without any shift. In
    * compact mode lowerBounds equals upperBounds, so it lands right of the easting.
    */
   public final void drawMiddleCode(Canvas canvas, Paint paint, float height, int alignment) {
      switch (mode) {
      case 1:
         cursorX = alignX(alignment, lowerBounds, totalWidth(height));
         baseY = alignY(alignment, lowerBounds, height);

         drawNumber(canvas, paint, (long) ((NationalGrid)symbolData).northingRemainder, moduleWidth, height);
         break;

      case 2:
         cursorX = alignX(alignment, lowerBounds, totalWidth(height));
         baseY = alignY(alignment, lowerBounds, height);

         drawNumber(canvas, paint, (long) ((NationalGrid)symbolData).northingRemainder, moduleWidth, height);
         break;

      case 0:
         cursorX = alignX(alignment, lowerBounds, totalWidth(height));
         baseY = alignY(alignment, lowerBounds, height);

         drawNumber(canvas, paint, (long) ((MgrsReference)symbolData).northing, moduleWidth, height);
         break;

      default:
         cursorX = alignX(alignment, lowerBounds, totalWidth(height));
         baseY = alignY(alignment, lowerBounds, height);

         drawNumber(canvas, paint, (long) ((MgrsReference)symbolData).northing, moduleWidth, height);
         break;
      }
   }

   /**
    * Draws the zone band letter and a two-digit zone number at the far left of the upper row. The
    * cursor steps left from the aligned position past the easting and its gap, and past the
    * northing and its gap when compact. It then steps past the grid square pair from
    * measureDigits, one more gap and the band glyph itself.
    */
   public final void drawEndCode(Canvas canvas, Paint paint, long zoneNumber, String zoneBand, float height, int alignment) {
      switch (mode) {
      case 0:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));

         if (compact) {
            cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));
         }

         // The band glyph's own width is subtracted before the glyph is drawn, the same step
         // drawCheckChars takes for each letter.
         cursorX = cursorX - measureDigits(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height))
                  - font.glyphWidth(zoneBand.charAt(0) - '7', height);

         // The glyph index is the character code minus '7', so 'A' gives 10 and 'Z' gives 35;
         // every letter in this class uses that mapping. An empty band string throws here, and
         // draw catches it.
         font.drawGlyph(cursorX, baseY, height, (zoneBand.charAt(0) - '7'), canvas, paint);

         // One spacing separates the band letter from the zone number, which drawNumber then draws
         // with 2 digits from the new cursor.
         cursorX = cursorX - font.spacing(height);

         drawNumber(canvas, paint, zoneNumber, 2, height);
         break;

      default:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));

         if (compact) {
            cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));
         }

         cursorX = cursorX - measureDigits(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height))
                  - font.glyphWidth(zoneBand.charAt(0) - '7', height);

         font.drawGlyph(cursorX, baseY, height, (zoneBand.charAt(0) - '7'), canvas, paint);

         cursorX = cursorX - font.spacing(height);

         drawNumber(canvas, paint, zoneNumber, 2, height);
         break;
      }
   }

   /**
    * Draws the grid letters on the upper row, left of the numeric group or groups. Mode 1 draws
    * letters[1] and then letters[0] further left, so they read in array order; mode 2 draws
    * letters[0] only.
    */
   public final void drawCheckDigits(Canvas canvas, Paint paint, float height, int alignment) {
      switch (mode) {
      case 1:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         // Because measureBars includes the trailing gap in these modes, this single subtraction
         // clears both the group and the gap before the letters.
         cursorX = cursorX - measureBars(height);

         if (compact) {
            cursorX = cursorX - measureBars(height);
         }

         // Each letter is stepped over by its own width, so wide and narrow letters keep exactly
         // one spacing between them.
         cursorX = cursorX - font.glyphWidth(((NationalGrid)symbolData).letters[1] - '7', height);

         font.drawGlyph(cursorX, baseY, height, (((NationalGrid)symbolData).letters[1] - '7'), canvas, paint);

         cursorX = cursorX - font.spacing(height);

         cursorX = cursorX - font.glyphWidth(((NationalGrid)symbolData).letters[0] - '7', height);

         font.drawGlyph(cursorX, baseY, height, (((NationalGrid)symbolData).letters[0] - '7'), canvas, paint);
         break;

      default:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         cursorX = cursorX - measureBars(height);

         if (compact) {
            cursorX = cursorX - measureBars(height);
         }

         cursorX = cursorX - font.glyphWidth(((NationalGrid)symbolData).letters[0] - '7', height);

         font.drawGlyph(cursorX, baseY, height, (((NationalGrid)symbolData).letters[0] - '7'), canvas, paint);
         break;
      }
   }

   /**
    * Draws the two grid square characters between the zone and the easting. The second character
    * is placed first and the first one spacing to its left, so they read in string order.
    */
   public final void drawCheckChars(Canvas canvas, Paint paint, String firstSquareChar, float height, int alignment) {
      switch (mode) {
      case 0:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));

         if (compact) {
            cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));
         }

         // charAt(1) and charAt(0) throw for a string shorter than two characters; draw catches
         // that and shows its message.
         cursorX = cursorX - font.glyphWidth(firstSquareChar.charAt(1) - '7', height);

         font.drawGlyph(cursorX, baseY, height, (firstSquareChar.charAt(1) - '7'), canvas, paint);

         cursorX = cursorX - font.spacing(height);

         cursorX = cursorX - font.glyphWidth(firstSquareChar.charAt(0) - '7', height);

         font.drawGlyph(cursorX, baseY, height, (firstSquareChar.charAt(0) - '7'), canvas, paint);
         break;

      default:
         cursorX = alignX(alignment, upperBounds, totalWidth(height));
         baseY = alignY(alignment, upperBounds, height);

         cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));

         if (compact) {
            cursorX = cursorX - measureBars(height)
                  - (wideSpacing ? font.glyphWidth(4, height) / 1.5f : font.spacing(height));
         }

         cursorX = cursorX - font.glyphWidth(firstSquareChar.charAt(1) - '7', height);

         font.drawGlyph(cursorX, baseY, height, (firstSquareChar.charAt(1) - '7'), canvas, paint);

         cursorX = cursorX - font.spacing(height);

         cursorX = cursorX - font.glyphWidth(firstSquareChar.charAt(0) - '7', height);

         font.drawGlyph(cursorX, baseY, height, (firstSquareChar.charAt(0) - '7'), canvas, paint);
         break;
      }
   }

   /**
    * Width of the two grid square glyphs and the spacing between them, read from symbolData after
    * encoding. drawEndCode uses it to step past that pair, and both branches are identical.
    */
   public final float measureDigits(float height) {
      switch (mode) {
      case 0:
         return font.glyphWidth(((MgrsReference)symbolData).gridSquare.charAt(0) - '7', height)
                  + font.glyphWidth(((MgrsReference)symbolData).gridSquare.charAt(1) - '7', height)
                  + font.spacing(height);

      default:
         return font.glyphWidth(((MgrsReference)symbolData).gridSquare.charAt(0) - '7', height)
                  + font.glyphWidth(((MgrsReference)symbolData).gridSquare.charAt(1) - '7', height)
                  + font.spacing(height);
      }
   }

   /**
    * Width reserved for the grid letters in totalWidth. It is two letter glyphs plus one spacing
    * in mode 1, and one glyph plus a spacing otherwise, matching the letters drawCheckDigits
    * draws.
    */
   public final float measureChecksum(float barHeight) {
      switch (mode) {
      case 1:
         return font.glyphWidth(((NationalGrid)symbolData).letters[1] - '7', barHeight)
               + font.glyphWidth(((NationalGrid)symbolData).letters[0] - '7', barHeight)
               + font.spacing(barHeight);

      default:
         return font.glyphWidth(((NationalGrid)symbolData).letters[0] - '7', barHeight)
               + font.spacing(barHeight);
      }
   }

   /**
    * Reached only through measureCodeWidth, for fitting non-compact MgrsReference modes. It sums a
    * numeric group, the end guard and the terminator, with a gap after each of the first two.
    * Because it is built from glyphs 32 and 4 rather than the real letters, it can differ from
    * totalWidth, which drives alignment.
    */
   public final float measureShortCode(float barHeight) {
      return measureBars(barHeight) + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
               + measureEndGuard(barHeight) + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
               + measureTerminator(barHeight);
   }

   /**
    * Compact counterpart of measureShortCode, adding a second numeric group and its gap for the
    * single-row layout.
    */
   public final float measureFullCode(float barHeight) {
      return measureBars(barHeight) + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
               + measureBars(barHeight) + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
               + measureEndGuard(barHeight) + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
               + measureTerminator(barHeight);
   }

   /**
    * Two glyph-32 widths plus one spacing; both branches are the same.
    */
   public final float measureEndGuard(float height) {
      float width;

      switch (mode) {
      case 0:
         width = font.glyphWidth(32, height) * 2 + font.spacing(height);
         break;

      default:
         width = font.glyphWidth(32, height) * 2 + font.spacing(height);
         break;
      }

      return width;
   }

   /**
    * Letter allowance in the fitting estimate for modes 1 and 2: two glyph-32 widths plus a
    * spacing in mode 1, and one glyph-32 width plus a spacing otherwise.
    */
   public final float measureGuard(float height) {
      float width;

      switch (mode) {
      case 1:
         width = font.glyphWidth(32, height) * 2 + font.spacing(height);
         break;

      default:
         width = font.glyphWidth(32, height) + font.spacing(height);
         break;
      }

      return width;
   }

   /**
    * A fixed allowance of one glyph-32 width, two glyph-4 widths and two spacings, the same in
    * both branches.
    */
   public final float measureTerminator(float height) {
      float width;

      switch (mode) {
      case 0:
         width = font.glyphWidth(32, height) + 2 * font.glyphWidth(4, height) + 2 * font.spacing(height);
         break;

      default:
         width = font.glyphWidth(32, height) + 2 * font.glyphWidth(4, height) + 2 * font.spacing(height);
         break;
      }

      return width;
   }

   /**
    * Width that fitHeight compares against the row. Modes 1 and 2 sum one or two numeric groups
    * and measureGuard; the other modes use measureFullCode when compact and measureShortCode when
    * not.
    */
   public final float measureCodeWidth(float barHeight) {
      float width;

      switch (mode) {
      case 1:
         if (compact) {
            width = measureBars(barHeight)
                  + measureBars(barHeight)
                  + measureGuard(barHeight);
         }
         else {
            width = measureBars(barHeight)
                  + measureGuard(barHeight);
         }
         break;

      case 2:
         if (compact) {
            width = measureBars(barHeight)
                  + measureBars(barHeight)
                  + measureGuard(barHeight);
         }
         else {
            width = measureBars(barHeight)
                  + measureGuard(barHeight);
         }
         break;

      case 0:
         if (compact) {
            width = measureFullCode(barHeight);
         }
         else {
            width = measureShortCode(barHeight);
         }
         break;

      default:
         if (compact) {
            width = measureFullCode(barHeight);
         }
         else {
            width = measureShortCode(barHeight);
         }
         break;
      }

      return width;
   }

   /**
    * Single-row width for the MgrsReference modes, following the drawn order from the left: zone,
    * grid square pair, easting and northing, with a gap between each for three gaps in all.
    */
   public final float measureFullWidth(float barHeight) {
      return measureBars(barHeight)
                  + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
                  + measureBars(barHeight)
                  + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
                  + measureDigits(barHeight)
                  + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
                  + measureCheck(barHeight);
   }

   /**
    * Two-row counterpart with only one numeric group, since the upper row holds the easting while
    * the northing sits alone on the lower row.
    */
   public final float measureShortWidth(float barHeight) {
      return measureBars(barHeight)
                  + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
                  + measureDigits(barHeight)
                  + (wideSpacing ? font.glyphWidth(4, barHeight) / 1.5f : font.spacing(barHeight))
                  + measureCheck(barHeight);
   }

   /**
    * Room for the zone: the band glyph plus two glyph-4 widths and two spacings, sized for the
    * band letter and the two-digit zone number drawn to its left, using the same per-digit
    * allowance as measureBars.
    */
   public final float measureCheck(float height) {
      float width;

      switch (mode) {
      case 0:
         width = font.glyphWidth(((MgrsReference)symbolData).zoneBand.charAt(0) - '7', height)
                  + 2 * font.glyphWidth(4, height)
                  + 2 * font.spacing(height);
         break;

      default:
         width = font.glyphWidth(((MgrsReference)symbolData).zoneBand.charAt(0) - '7', height)
                  + 2 * font.glyphWidth(4, height)
                  + 2 * font.spacing(height);
         break;
      }

      return width;
   }

}
