/*
 * Bundles a text paint, a direction heuristic, a break strategy and a hyphenation frequency, and
 * gives them value semantics. equals and hashCode compare the paint's measurable properties rather
 * than the paint object itself. Each property is gated on the API level at which it is read, so
 * the same two objects can compare differently on different devices. toString reports the same
 * properties with the same gating. Instances come either from explicit values or from a platform
 * PrecomputedText.Params.
 */
package textparams;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.emoji2.text.b0_2;
import androidx.emoji2.text.b_2;

import hashing.ColorTables;
import app.compat.LayoutCompat;
import paintcompat.TextPaintCompat;

public final class TextLayoutParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint paint;
    public final TextDirectionHeuristic textDirection;

    /**
     * Checks in this order: break strategy and hyphenation, then size, scale and skew, then the
     * API 21 properties, then flags, locale, typeface and direction. The first mismatch returns
     * false.
     */
    public final boolean equals(Object object) {
        boolean equals = false;
        if (object == this) {
            return true;
        }
        if (!(object instanceof TextLayoutParams)) {
            return false;
        }
        TextLayoutParams textParams = (TextLayoutParams) object;
        // Below API 23, break strategy and hyphenation frequency are not compared.
        if (Build.VERSION.SDK_INT >= 23) {
            if (this.breakStrategy != textParams.breakStrategy || this.hyphenationFrequency != textParams.hyphenationFrequency) {
                return false;
            }
        }
        if (this.paint.getTextSize() != textParams.paint.getTextSize() || this.paint.getTextScaleX() != textParams.paint.getTextScaleX() || this.paint.getTextSkewX() != textParams.paint.getTextSkewX()) {
            return false;
        }
        // Letter spacing, elegant text height and font feature settings are compared only on API 21
        // and up. Two null feature settings count as equal.
        if (Build.VERSION.SDK_INT >= 21) {
            if (TextPaintCompat.getLetterSpacing(this.paint) != TextPaintCompat.getLetterSpacing(textParams.paint) || TextPaintCompat.isElegantTextHeight(this.paint) != TextPaintCompat.isElegantTextHeight(textParams.paint) || !TextUtils.equals(TextPaintCompat.getFontFeatureSettings(this.paint), TextPaintCompat.getFontFeatureSettings(textParams.paint))) {
                return false;
            }
        }
        if (this.paint.getFlags() != textParams.paint.getFlags()) {
            return false;
        }
        // Locale comes from b0_2 on API 24 and up, and from LayoutCompat on API 17 to 23. Below
        // API 17 the locale is not compared.
        if (Build.VERSION.SDK_INT >= 24) {
            if (!b0_2.q(b0_2.g(this.paint), b0_2.g(textParams.paint))) {
                return false;
            }
        } else if (Build.VERSION.SDK_INT >= 17) {
            if (!LayoutCompat.getTextLocale(this.paint).equals(LayoutCompat.getTextLocale(textParams.paint))) {
                return false;
            }
        }
        // Null-safe typeface check: two null typefaces match, but null against non-null does not.
        if (this.paint.getTypeface() == null) {
            if (textParams.paint.getTypeface() != null) {
                return false;
            }
        } else if (!this.paint.getTypeface().equals(textParams.paint.getTypeface())) {
            return false;
        }
        // Below API 18 the direction is ignored, so equality holds as soon as every earlier check
        // has passed.
        if (Build.VERSION.SDK_INT < 18 || this.textDirection == textParams.textDirection) {
            equals = true;
        }
        return equals;
    }

    /**
     * Variation settings are printed on API 26 and up, but they play no part in equals or
     * hashCode.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=" + this.paint.getTextSize());
        sb.append(", textScaleX=" + this.paint.getTextScaleX());
        sb.append(", textSkewX=" + this.paint.getTextSkewX());
        if (Build.VERSION.SDK_INT >= 21) {
            sb.append(", letterSpacing=" + TextPaintCompat.getLetterSpacing(this.paint));
            sb.append(", elegantTextHeight=" + TextPaintCompat.isElegantTextHeight(this.paint));
        }
        if (Build.VERSION.SDK_INT >= 24) {
            sb.append(", textLocale=" + b0_2.g(this.paint));
        } else if (Build.VERSION.SDK_INT >= 17) {
            sb.append(", textLocale=" + LayoutCompat.getTextLocale(this.paint));
        }
        sb.append(", typeface=" + this.paint.getTypeface());
        if (Build.VERSION.SDK_INT >= 26) {
            sb.append(", variationSettings=" + this.paint.getFontVariationSettings());
        }
        sb.append(", textDir=" + this.textDirection);
        sb.append(", breakStrategy=" + this.breakStrategy);
        sb.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }

    /**
     * Hashes the same kinds of properties as equals. Letter spacing and elegant height are added
     * from API 21, locale from API 17, and direction, break strategy and hyphenation are always
     * included. Font feature settings are compared in equals but are not hashed. The API 18 and
     * API 17 branches hash the same values.
     */
    public final int hashCode() {
        if (Build.VERSION.SDK_INT >= 24) {
            return ColorTables.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(TextPaintCompat.getLetterSpacing(this.paint)), Integer.valueOf(this.paint.getFlags()), b0_2.g(this.paint), this.paint.getTypeface(), Boolean.valueOf(TextPaintCompat.isElegantTextHeight(this.paint)), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        } else if (Build.VERSION.SDK_INT >= 21) {
            return ColorTables.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Float.valueOf(TextPaintCompat.getLetterSpacing(this.paint)), Integer.valueOf(this.paint.getFlags()), LayoutCompat.getTextLocale(this.paint), this.paint.getTypeface(), Boolean.valueOf(TextPaintCompat.isElegantTextHeight(this.paint)), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        } else if (Build.VERSION.SDK_INT >= 18) {
            return ColorTables.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Integer.valueOf(this.paint.getFlags()), LayoutCompat.getTextLocale(this.paint), this.paint.getTypeface(), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        } else if (Build.VERSION.SDK_INT >= 17) {
            return ColorTables.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Integer.valueOf(this.paint.getFlags()), LayoutCompat.getTextLocale(this.paint), this.paint.getTypeface(), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        } else {
            return ColorTables.hash(Float.valueOf(this.paint.getTextSize()), Float.valueOf(this.paint.getTextScaleX()), Float.valueOf(this.paint.getTextSkewX()), Integer.valueOf(this.paint.getFlags()), this.paint.getTypeface(), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
        }
    }

    /**
     * Stores the values as given; on API 29 and up it first passes them through the platform
     * Params builder.
     */
    public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirectionHeuristic, int i, int i2) {
        if (Build.VERSION.SDK_INT >= 29) {
            new android.text.PrecomputedText.Params.Builder(textPaint).setBreakStrategy(i).setHyphenationFrequency(i2).setTextDirection(textDirectionHeuristic).build();
        }
        this.paint = textPaint;
        this.textDirection = textDirectionHeuristic;
        this.breakStrategy = i;
        this.hyphenationFrequency = i2;
    }

    /**
     * Copies the paint, direction, break strategy and hyphenation frequency out of a platform
     * Params through b_2.
     */
    public TextLayoutParams(PrecomputedText.Params params) {
        this.paint = b_2.i(params);
        this.textDirection = b_2.h(params);
        this.breakStrategy = b_2.b(params);
        this.hyphenationFrequency = b_2.A(params);
    }
}
