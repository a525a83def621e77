/*
 * Draws each glyph as up to seven rounded bars inside a box half as wide as it is tall, and picks
 * the bars from the SEGMENTS bitmask. The marks are built from bars of the same thickness.
 * thickness ties every part to the height and weight, and fill, the one drawing step, reuses a
 * single rectangle. Every glyph reports the same width, so digits line up in columns.
 */
package app.graphics;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * The "seven segment" digit font. Every glyph is half as wide as it is tall and lit from seven
 * segments; letters use the usual seven-segment approximations. weight sets the segment thickness
 * (0.75 regular, 1 bold).
 */
public final class SegmentRenderer implements DigitMetrics {
    /**
     * Lit segments per glyph, bit 0 to 6: top, upper right, lower right, bottom, lower left, upper
     * left, middle. Digits, then A-Z; the lower-case letters use the upper-case entries.
     */
    public static final int[] SEGMENTS = {
        0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F,
        0x77, 0x7C, 0x39, 0x5E, 0x79, 0x71, 0x3D, 0x76, 0x06, 0x1E, 0x75, 0x38, 0x55,
        0x37, 0x3F, 0x73, 0x67, 0x50, 0x6D, 0x78, 0x3E, 0x1C, 0x6A, 0x76, 0x6E, 0x5B
    };

    /**
     * Scales the segment thickness only. Glyph width, spacing, degree width and minus width depend
     * on height alone; the widths of the tick, point and colon follow the thickness.
     */
    public final float weight;
    /**
     * Scratch rectangle overwritten by each fill call and by drawDegree.
     */
    private final RectF rect = new RectF();

    public SegmentRenderer(float weight) {
        this.weight = weight;
    }

    private float thickness(float height) {
        // Height 40 gives 4.8 px segments at weight 1 and 3.6 px at weight 0.75.
        return height * 0.12f * weight;
    }

    private void fill(Canvas canvas, Paint paint, float left, float top, float right, float bottom, float radius) {
        rect.set(left, top, right, bottom);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }

    @Override
    public float glyphWidth(int glyph, float height) {
        // The same for every glyph, including out-of-range ones that draw nothing.
        return height * 0.5f;
    }

    @Override
    public void drawGlyph(float x, float y, float height, int glyph, Canvas canvas, Paint paint) {
        // Indices outside 0-61 draw nothing rather than reading past SEGMENTS.
        if (glyph < 0 || glyph >= 62) return;
        // SEGMENTS has 36 entries, so a lower-case index from 36 to 61 is moved back 26 to its
        // capital: glyph 36 (a) uses entry 10 (A).
        int bits = SEGMENTS[glyph < 36 ? glyph : glyph - 26];
        float w = glyphWidth(glyph, height);
        float t = thickness(height);
        // Each segment stops a quarter thickness short of its neighbours, and its corners are
        // rounded by a quarter thickness, so adjacent bars stay visibly separate.
        float gap = t * 0.25f;
        float r = t / 4.f;
        // top is the glyph's upper edge and mid its centre line. Vertical segments run from top to
        // mid or from mid to the baseline, each pulled back half a thickness at mid to make room
        // for the middle bar.
        float top = y - height;
        float mid = y - height / 2.f;
        paint.setStyle(Paint.Style.FILL);
        // Worked at height 40, weight 1 and x 0: t is 4.8, gap 1.2 and w 20. The top bar spans x 6
        // to 14, and the vertical bars sit in the outer 4.8 px on either side.
        if ((bits & 0x01) != 0) fill(canvas, paint, x + t + gap, top, x + w - t - gap, top + t, r);
        if ((bits & 0x02) != 0) fill(canvas, paint, x + w - t, top + t + gap, x + w, mid - t / 2.f - gap, r);
        if ((bits & 0x04) != 0) fill(canvas, paint, x + w - t, mid + t / 2.f + gap, x + w, y - t - gap, r);
        if ((bits & 0x08) != 0) fill(canvas, paint, x + t + gap, y - t, x + w - t - gap, y, r);
        if ((bits & 0x10) != 0) fill(canvas, paint, x, mid + t / 2.f + gap, x + t, y - t - gap, r);
        if ((bits & 0x20) != 0) fill(canvas, paint, x, top + t + gap, x + t, mid - t / 2.f - gap, r);
        if ((bits & 0x40) != 0) fill(canvas, paint, x + t + gap, mid - t / 2.f, x + w - t - gap, mid + t / 2.f, r);
    }

    @Override
    public float spacing(float height) {
        return height * 0.12f;
    }

    @Override
    public float degreeWidth(float height) {
        return height * 0.3f;
    }

    @Override
    public void drawDegree(Canvas canvas, Paint paint, float x, float y, float height) {
        // The degree square is 0.3 of the height on a side, outlined with a stroke three quarters
        // of a segment thick.
        float t = thickness(height) * 0.75f;
        float s = height * 0.3f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(t);
        // The rectangle is pulled in half a stroke on every side, so the stroke, which is centred
        // on it, stays inside the s by s box at the top left.
        rect.set(x + t / 2.f, y - height + t / 2.f, x + s - t / 2.f, y - height + s - t / 2.f);
        canvas.drawRect(rect, paint);
        // Returns the paint to fill style and zero stroke width, because the paint is shared with
        // the fill-drawn parts.
        paint.setStrokeWidth(0.f);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public float minuteWidth(float height) {
        return thickness(height);
    }

    @Override
    public void drawMinute(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // A bar one thickness wide, running from the top of the glyph down to 35 percent of its
        // height.
        fill(canvas, paint, x, y - height, x + thickness(height), y - height * 0.65f, 0.f);
    }

    @Override
    public float secondWidth(float height) {
        return thickness(height) * 3.f;
    }

    @Override
    public void drawSecond(Canvas canvas, Paint paint, float x, float y, float height) {
        float t = thickness(height);
        drawMinute(canvas, paint, x, y, height);
        // The second bar starts two thicknesses to the right, leaving one thickness of space,
        // which gives secondWidth its three thicknesses. It relies on drawMinute having set the
        // fill style.
        fill(canvas, paint, x + t * 2.f, y - height, x + t * 3.f, y - height * 0.65f, 0.f);
    }

    @Override
    public float pointWidth(float height) {
        return thickness(height);
    }

    @Override
    public void drawPoint(Canvas canvas, Paint paint, float x, float y, float height) {
        paint.setStyle(Paint.Style.FILL);
        // A square one thickness on a side, sitting on the baseline.
        fill(canvas, paint, x, y - thickness(height), x + thickness(height), y, 0.f);
    }

    @Override
    public float minusWidth(float height) {
        return height * 0.3f;
    }

    @Override
    public void drawMinus(Canvas canvas, Paint paint, float x, float y, float height) {
        float t = thickness(height);
        paint.setStyle(Paint.Style.FILL);
        // Centred on half the height and 0.3 of the height long like minusWidth, with the same
        // corner radius as the digit segments.
        fill(canvas, paint, x, y - height / 2.f - t / 2.f, x + height * 0.3f, y - height / 2.f + t / 2.f, t / 4.f);
    }

    @Override
    public float separatorWidth(float height) {
        return pointWidth(height);
    }

    @Override
    public void drawSeparator(Canvas canvas, Paint paint, float x, float y, float height) {
        drawPoint(canvas, paint, x, y, height);
    }

    @Override
    public float symbolWidth(float height) {
        return thickness(height);
    }

    @Override
    public void drawSymbol(Canvas canvas, Paint paint, float x, float y, float height) {
        float t = thickness(height);
        paint.setStyle(Paint.Style.FILL);
        // The dots sit 0.3 and 0.7 of the height above the baseline, one on each side of the
        // middle.
        fill(canvas, paint, x, y - height * 0.3f - t / 2.f, x + t, y - height * 0.3f + t / 2.f, 0.f);
        fill(canvas, paint, x, y - height * 0.7f - t / 2.f, x + t, y - height * 0.7f + t / 2.f, 0.f);
    }
}
