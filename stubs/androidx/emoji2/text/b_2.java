// Stand-in for androidx core's PrecomputedTextCompat API 28 helper: PrecomputedText.Params getters.
package androidx.emoji2.text;

import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;

public final class b_2 {
    private b_2() {
    }

    public static TextPaint i(PrecomputedText.Params params) {
        return params.getTextPaint();
    }

    public static TextDirectionHeuristic h(PrecomputedText.Params params) {
        return params.getTextDirection();
    }

    public static int b(PrecomputedText.Params params) {
        return params.getBreakStrategy();
    }

    public static int A(PrecomputedText.Params params) {
        return params.getHyphenationFrequency();
    }
}
