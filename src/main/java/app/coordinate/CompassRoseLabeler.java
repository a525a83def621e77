/*
 * Draws compass-direction labels and right-to-left digit runs onto an Android Canvas, taking every
 * glyph width, gap and glyph drawing call from a DigitMetrics. directionIndex places a bearing in
 * one of sixteen sectors. drawLabel first shrinks the glyph height so the 240-degree sector's
 * label fits the bounds. It then sums the chosen sector's glyph widths and gaps at that height,
 * and asks alignX and alignY for a right edge and a bottom y. Finally it draws the sector's
 * glyphs, the first ending at that edge. drawDigits and widthOf do not use the bearing path and
 * share only the metrics.
 */
package app.coordinate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import app.graphics.DigitMetrics;
import app.util.GeometryUtil;

public final class CompassRoseLabeler {
    /**
     * Selects which switch alignX and alignY take; as written, type 0 and any other value resolve
     * every mode to the same position.
     */
    public final int type;
    /**
     * Source of all glyph widths, gaps and glyph drawing; the labeler keeps no other state between
     * calls.
     */
    public final DigitMetrics metrics;

    public CompassRoseLabeler(DigitMetrics metrics, int type) {
        this.type = type;
        this.metrics = metrics;
    }

    // Maps a bearing in degrees to one of 16 compass sectors; 16 when out of range
    public static int directionIndex(double degrees) {
        // Sectors are 22.5 degrees wide and centred on multiples of 22.5, so sector 0 wraps around
        // 0: both 350 and 5 give 0, and exactly 360.0 is included here rather than falling through
        // to 16.
        if (degrees >= 348.75 && degrees <= 360.0) {
            return 0;
        }
        if (degrees >= 0.0 && degrees < 11.25) {
            return 0;
        }
        // Every later range is half-open, low bound included and high bound excluded, so a bearing
        // on a boundary such as 33.75 belongs to the higher sector, 2 here.
        if (degrees >= 11.25 && degrees < 33.75) {
            return 1;
        }
        if (degrees >= 33.75 && degrees < 56.25) {
            return 2;
        }
        if (degrees >= 56.25 && degrees < 78.75) {
            return 3;
        }
        if (degrees >= 78.75 && degrees < 101.25) {
            return 4;
        }
        if (degrees >= 101.25 && degrees < 123.75) {
            return 5;
        }
        if (degrees >= 123.75 && degrees < 146.25) {
            return 6;
        }
        if (degrees >= 146.25 && degrees < 168.75) {
            return 7;
        }
        if (degrees >= 168.75 && degrees < 191.25) {
            return 8;
        }
        if (degrees >= 191.25 && degrees < 213.75) {
            return 9;
        }
        if (degrees >= 213.75 && degrees < 236.25) {
            return 10;
        }
        // Example: 240 satisfies 236.25 <= 240 < 258.75 and gives 11, the sector drawLabel
        // measures to size every label.
        if (degrees >= 236.25 && degrees < 258.75) {
            return 11;
        }
        if (degrees >= 258.75 && degrees < 281.25) {
            return 12;
        }
        if (degrees >= 281.25 && degrees < 303.75) {
            return 13;
        }
        if (degrees >= 303.75 && degrees < 326.25) {
            return 14;
        }
        if (degrees >= 326.25 && degrees < 348.75) {
            return 15;
        }
        // Reached for negative bearings, bearings above 360 and NaN, because NaN fails every
        // comparison; drawLabel then computes a zero width and matches no drawing case.
        return 16;
    }

    /**
     * Returns the bottom y for a label of the given height, reading mode as a 3 by 3 anchor grid.
     * Modes 0, 3 and 6 sit on bounds.bottom, and modes 2, 5 and 8 return bounds.top + height so
     * the label's top meets bounds.top. Every other mode, including 1, 4, 7 and out-of-range
     * values, uses the GeometryUtil.centerY result plus half the height. Example: top 10 and
     * height 20 in mode 5 give 30.
     */
    public final float alignY(int mode, RectF bounds, float height) {
        switch (this.type) {
            case 0: {
                switch (mode) {
                    case 0: {
                        return bounds.bottom;
                    }
                    case 1: {
                        return GeometryUtil.centerY(bounds, 2.0f, bounds.top) + height / 2.0f;
                    }
                    case 2: {
                        return bounds.top + height;
                    }
                    case 3: {
                        return bounds.bottom;
                    }
                    case 5: {
                        return bounds.top + height;
                    }
                    case 6: {
                        return bounds.bottom;
                    }
                    case 8: {
                        return bounds.top + height;
                    }
                }
                return GeometryUtil.centerY(bounds, 2.0f, bounds.top) + height / 2.0f;
            }
        }
        // Non-zero types take this switch, which matches the type 0 switch case for case,
        // including its fallback.
        switch (mode) {
            case 0: {
                return bounds.bottom;
            }
            case 1: {
                return GeometryUtil.centerY(bounds, 2.0f, bounds.top) + height / 2.0f;
            }
            case 2: {
                return bounds.top + height;
            }
            case 3: {
                return bounds.bottom;
            }
            case 5: {
                return bounds.top + height;
            }
            case 6: {
                return bounds.bottom;
            }
            case 8: {
                return bounds.top + height;
            }
        }
        return GeometryUtil.centerY(bounds, 2.0f, bounds.top) + height / 2.0f;
    }

    /**
     * Returns the right-end x for a label of the given width. Modes 0, 1 and 2 start the label at
     * bounds.left, so they return bounds.left + width, and modes 6, 7 and 8 end it at
     * bounds.right. Modes 3, 4, 5 and any other value use the GeometryUtil.centerX result plus
     * half the width. A right end is returned because drawLabel subtracts the first glyph's width
     * from it. Example: left 0, width 50, mode 1 gives 50.
     */
    public final float alignX(int mode, RectF bounds, float width) {
        switch (this.type) {
            case 0: {
                switch (mode) {
                    case 0: {
                        return bounds.left + width;
                    }
                    case 1: {
                        return bounds.left + width;
                    }
                    case 2: {
                        return bounds.left + width;
                    }
                    case 6: {
                        return bounds.right;
                    }
                    case 7: {
                        return bounds.right;
                    }
                    case 8: {
                        return bounds.right;
                    }
                }
                return GeometryUtil.centerX(bounds, 2.0f, bounds.left) + width / 2.0f;
            }
        }
        switch (mode) {
            case 0: {
                return bounds.left + width;
            }
            case 1: {
                return bounds.left + width;
            }
            case 2: {
                return bounds.left + width;
            }
            case 6: {
                return bounds.right;
            }
            case 7: {
                return bounds.right;
            }
            case 8: {
                return bounds.right;
            }
        }
        return GeometryUtil.centerX(bounds, 2.0f, bounds.left) + width / 2.0f;
    }

    /**
     * Draws the label for the sector of degrees inside bounds, anchored by mode. The order
     * matters: the height is shrunk first, then the sector's width is measured at that height, and
     * only then are alignX and alignY asked for a position. Both of them depend on the final
     * height and width.
     */
    public final void drawLabel(Canvas canvas, Paint paint, RectF bounds, double degrees, int mode) {
        float digitHeight = bounds.height();
        float boundsWidth = bounds.width();
        // Shrink the height so that the widest label (the 240 degree sector) fits the bounds
        int widestSector = CompassRoseLabeler.directionIndex(240.0);
        float labelWidth;
        switch (widestSector) {
            case 0:
            case 4:
            case 8:
            case 12: {
                labelWidth = this.metrics.glyphWidth(32, digitHeight);
                break;
            }
            case 1:
            case 3:
            case 5:
            case 7:
            case 9:
            case 11:
            case 13:
            case 15: {
                // Sector 11's width: glyphs 32, 28 and 32 with two gaps, the same sum the second
                // switch computes for sector 11.
                labelWidth = this.metrics.glyphWidth(32, digitHeight) + (this.metrics.glyphWidth(28, digitHeight) + this.metrics.glyphWidth(32, digitHeight)) + this.metrics.spacing(digitHeight) * 2.0f;
                break;
            }
            case 2:
            case 6:
            case 10:
            case 14: {
                labelWidth = this.metrics.spacing(digitHeight) * 1.0f + (this.metrics.glyphWidth(32, digitHeight) + this.metrics.glyphWidth(28, digitHeight));
                break;
            }
            default: {
                labelWidth = 0.0f;
                break;
            }
        }
        // Example: bounds 60 wide and a label width of 80 give 0.75, so a 40-pixel height becomes
        // 30; a ratio of 1 or more leaves the height unchanged, so labels are only ever shrunk.
        float scaleFactor = boundsWidth / labelWidth;
        if (scaleFactor < 1.0f) {
            digitHeight *= scaleFactor;
        }
        // Stays 0 when directionIndex returns 16, since no case below matches that index.
        float tickWidth = 0.0f;
        // Sums the glyph widths and gaps of this sector's label at the shrunk height: sectors 0,
        // 4, 8 and 12 have one glyph and no gap, sectors 2, 6, 10 and 14 two glyphs and one gap,
        // and the odd sectors three glyphs and two gaps.
        switch (CompassRoseLabeler.directionIndex(degrees)) {
            case 0: {
                tickWidth = this.metrics.glyphWidth(23, digitHeight);
                break;
            }
            case 1: {
                tickWidth = this.metrics.glyphWidth(23, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(14, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(23, digitHeight);
                break;
            }
            case 2: {
                tickWidth = this.metrics.glyphWidth(23, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(14, digitHeight);
                break;
            }
            case 3: {
                tickWidth = this.metrics.glyphWidth(14, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(23, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(14, digitHeight);
                break;
            }
            case 4: {
                tickWidth = this.metrics.glyphWidth(14, digitHeight);
                break;
            }
            case 5: {
                tickWidth = this.metrics.glyphWidth(14, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(28, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(14, digitHeight);
                break;
            }
            case 6: {
                tickWidth = this.metrics.glyphWidth(28, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(14, digitHeight);
                break;
            }
            case 7: {
                tickWidth = this.metrics.glyphWidth(28, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(14, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(28, digitHeight);
                break;
            }
            case 8: {
                tickWidth = this.metrics.glyphWidth(28, digitHeight);
                break;
            }
            case 9: {
                tickWidth = this.metrics.glyphWidth(28, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(32, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(28, digitHeight);
                break;
            }
            case 10: {
                tickWidth = this.metrics.glyphWidth(28, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(32, digitHeight);
                break;
            }
            case 11: {
                tickWidth = this.metrics.glyphWidth(32, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(28, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(32, digitHeight);
                break;
            }
            case 12: {
                tickWidth = this.metrics.glyphWidth(32, digitHeight);
                break;
            }
            case 13: {
                tickWidth = this.metrics.glyphWidth(32, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(23, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(32, digitHeight);
                break;
            }
            case 14: {
                tickWidth = this.metrics.glyphWidth(23, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(32, digitHeight);
                break;
            }
            case 15: {
                tickWidth = this.metrics.glyphWidth(23, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(32, digitHeight) + this.metrics.spacing(digitHeight) + this.metrics.glyphWidth(23, digitHeight);
            }
        }
        // Both positions use the shrunk height and the width just summed, so they must be taken
        // after the two steps above.
        float cursorX = this.alignX(mode, bounds, tickWidth);
        float baselineY = this.alignY(mode, bounds, digitHeight);
        // Each case first pulls cursorX back by its first glyph's width, so that glyph ends at the
        // right edge. Each later glyph code, the height, the gap and the current x go to
        // GeometryUtil.nextGlyphX, and the glyph is drawn at the x it returns. Index 16 matches no
        // case and draws nothing.
        switch (CompassRoseLabeler.directionIndex(degrees)) {
            case 0: {
                cursorX -= this.metrics.glyphWidth(23, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                return;
            }
            case 1: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                // cursorX is reassigned before each later draw, so every glyph's position depends
                // on the position of the glyph drawn before it.
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                return;
            }
            case 2: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                return;
            }
            case 3: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 14, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                return;
            }
            case 4: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                return;
            }
            case 5: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 14, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                return;
            }
            case 6: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                return;
            }
            case 7: {
                cursorX -= this.metrics.glyphWidth(14, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 14, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                return;
            }
            case 8: {
                cursorX -= this.metrics.glyphWidth(28, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                return;
            }
            case 9: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                return;
            }
            case 10: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                return;
            }
            case 11: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 28, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 28, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 32, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                return;
            }
            case 12: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                return;
            }
            case 13: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 32, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                return;
            }
            case 14: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                return;
            }
            case 15: {
                cursorX -= this.metrics.glyphWidth(32, digitHeight);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 32, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
                cursorX = GeometryUtil.nextGlyphX(this.metrics, 23, digitHeight, this.metrics.spacing(digitHeight), cursorX);
                this.metrics.drawGlyph(cursorX, baselineY, digitHeight, 23, canvas, paint);
            }
        }
    }

    /**
     * Draws value's decimal digits from least to most significant, the last digit ending at
     * cursorX, and returns the left edge of the leftmost glyph so a caller can keep drawing
     * further left. Because of the do-while, 0 still draws one digit and then gets padded.
     * Example: 305 draws 5, then 0, then 3, each one gap to the left of the previous.
     */
    public final float drawDigits(float cursorX, float y, float height, int value, Canvas canvas, Paint paint) {
        int digitCount = 0;
        do {
            int digitVal = value % 10;
            float digitX = cursorX - this.metrics.glyphWidth(digitVal, height);
            this.metrics.drawGlyph(digitX, y, height, digitVal, canvas, paint);
            // Steps past the glyph just drawn and one gap, so the next, more significant digit
            // ends one gap further left.
            cursorX = digitX - this.metrics.spacing(height);
            value /= 10;
            digitCount++;
        } while (value > 0);
        float endX;
        // cursorX already includes the gap after the lone digit, so the padding zero ends one gap
        // to its left and its left edge becomes the result; 7 is drawn as 0 followed by 7.
        if (digitCount == 1) {
            // Single digits get a leading zero
            endX = cursorX - this.metrics.glyphWidth(0, height);
            this.metrics.drawGlyph(endX, y, height, 0, canvas, paint);
        } else {
            // Adding the gap back cancels the step taken after the last digit, leaving the left
            // edge of the most significant digit.
            endX = this.metrics.spacing(height) + cursorX;
        }
        return endX;
    }

    /**
     * Width of four digit slots, each measured with glyph 4, plus one symbol and two gaps.
     * Example: a glyph 4 width of 10, a symbol width of 6 and a gap of 2 give 40 + 6 + 4 = 50.
     */
    public final float widthOf(float digitHeight) {
        float w = this.metrics.glyphWidth(4, digitHeight) * 4.0f;
        w += this.metrics.symbolWidth(digitHeight) * 1.0f;
        w += this.metrics.spacing(digitHeight) * 2.0f;
        return w;
    }
}
