// Stand-in for androidx core's API 21 Paint getters used by PrecomputedTextCompat.Params.
package paintcompat;

import android.graphics.Paint;

public final class TextPaintCompat {
    private TextPaintCompat() {
    }

    public static float getLetterSpacing(Paint paint) {
        return paint.getLetterSpacing();
    }

    public static String getFontFeatureSettings(Paint paint) {
        return paint.getFontFeatureSettings();
    }

    public static boolean isElegantTextHeight(Paint paint) {
        return paint.isElegantTextHeight();
    }
}
