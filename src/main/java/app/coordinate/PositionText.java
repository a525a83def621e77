/*
 * Turns a latitude and longitude into grid text with GpsUtils.formatPosition, then fits that text
 * into the given bounds and draws it. Layout happens in two passes. measure sums character widths
 * by calling drawChar with a null canvas, and the drawing pass calls the same drawChar with a real
 * canvas. Because both passes share one width rule, the drawn lines match what was measured.
 */
package app.coordinate;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.barcode.Barcode;
import app.graphics.DigitMetrics;
import app.util.GpsUtils;

/**
 * Draws a position as GpsUtils.formatPosition writes it (UTM, the British and Irish grids as
 * easting and northing, Maidenhead, CH1903) in a digit font: on two lines split at the comma, or on
 * one line. Any error is drawn in place of the position.
 */
public final class PositionText extends NumberRenderer implements Barcode {
    public final String format;
    public final String datum;
    public final int precision;
    public final boolean singleLine;
    public final boolean spacing;
    public final RectF line = new RectF();

    public PositionText(DigitMetrics font, String format, String datum, int precision, boolean singleLine, boolean spacing) {
        super(font);
        this.format = format;
        this.datum = datum;
        this.precision = precision;
        this.singleLine = singleLine;
        this.spacing = spacing;
    }

    @Override
    public void draw(Canvas canvas, Paint paint, RectF bounds, int alignment, double latitude, double longitude) {
        String text;
        try {
            text = GpsUtils.formatPosition(latitude, longitude, format, datum, precision, spacing);
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text "null" instead of
            // throwing.
            text = String.valueOf(e.getMessage());
        }
        String[] lines = singleLine ? new String[]{text} : text.split(", ");
        // Lines are separated by a gap of 5% of the bounds height. For example, a height of 100
        // with two lines gives a gap of 5 and a line height of (100 − 5) / 2 = 47.5.
        float gap = bounds.height() * 0.05f;
        float height = (bounds.height() - gap * (lines.length - 1)) / lines.length;
        float widest = 0;
        for (String s : lines) {
            widest = Math.max(widest, measure(s, height));
        }
        if (widest > bounds.width()) {
            height = height * bounds.width() / widest;
        }
        for (int i = 0; i < lines.length; i++) {
            // Line i gets the slot from top + i(h + gap)/n down to that value minus the gap. With
            // h = 100, gap = 5 and n = 2, the slots are 0–47.5 and 52.5–100.
            line.set(bounds.left, bounds.top + i * (bounds.height() + gap) / lines.length, bounds.right,
                    bounds.top + (i + 1) * (bounds.height() + gap) / lines.length - gap);
            float x = alignX(alignment, line, measure(lines[i], height)) - measure(lines[i], height);
            float y = alignY(alignment, line, height);
            for (char c : lines[i].toCharArray()) {
                // Each character advances x by its width plus font spacing, the same sum measure
                // uses.
                x += drawChar(canvas, paint, c, x, y, height) + font.spacing(height);
            }
        }
    }

    private float measure(String s, float height) {
        float width = 0;
        for (char c : s.toCharArray()) {
            width += drawChar(null, null, c, 0, 0, height) + font.spacing(height);
        }
        return width;
    }

    // Draws one character when canvas is set, and returns its width.
    private float drawChar(Canvas canvas, Paint paint, char c, float x, float y, float height) {
        // Digits map to glyphs 0–9, capitals to 10–35 and lower case to 36–61, so 'C' maps to 12.
        // Any other character gives −1 and falls through to the switch.
        int glyph = c >= '0' && c <= '9' ? c - '0' : c >= 'A' && c <= 'Z' ? c - 'A' + 10 : c >= 'a' && c <= 'z' ? c - 'a' + 36 : -1;
        if (glyph >= 0) {
            if (canvas != null) font.drawGlyph(x, y, height, glyph, canvas, paint);
            return font.glyphWidth(glyph, height);
        }
        switch (c) {
            case '.':
                if (canvas != null) font.drawPoint(canvas, paint, x, y, height);
                return font.pointWidth(height);
            case '-':
                if (canvas != null) font.drawMinus(canvas, paint, x, y, height);
                return font.minusWidth(height);
            case '\u00B0':
                if (canvas != null) font.drawDegree(canvas, paint, x, y, height);
                return font.degreeWidth(height);
            case '\'':
                if (canvas != null) font.drawMinute(canvas, paint, x, y, height);
                return font.minuteWidth(height);
            case '"':
                if (canvas != null) font.drawSecond(canvas, paint, x, y, height);
                return font.secondWidth(height);
            default:
                // Characters such as a space or a comma draw nothing and take half the width of
                // glyph 0.
                return font.glyphWidth(0, height) / 2;
        }
    }
}
