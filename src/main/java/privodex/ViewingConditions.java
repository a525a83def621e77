package privodex;

import app.math.ColorTables;

/**
 *  A set of viewing conditions that are derived from the
 *  physical characteristics of the environment in which
 *  a color is being viewed.
 */
public final class ViewingConditions {

    /**
     * Default viewing conditions with an average surround.
     */
    public static final ViewingConditions DEFAULT;

    /**
     * Luminance of the background relative to the white point.
     */
    public final float backgroundRatio;

    /**
     * Achromatic response to the white point.
     */
    public final float achromaticResponse;

    /**
     * Brightness induction factor of the background.
     */
    public final float brightnessInduction;

    /**
     * Chromatic induction factor of the background.
     */
    public final float chromaInduction;

    /**
     * Impact of the surround.
     */
    public final float impactFactor;

    /**
     * Surround factor.
     */
    public final float surroundFactor;

    /**
     * Per-channel factors of the chromatic adaptation.
     */
    public final float[] discountFactors;

    /**
     * Luminance level adaptation factor.
     */
    public final float luminanceFactor;

    /**
     * The fourth root of {@link #luminanceFactor}.
     */
    public final float luminanceFactorRoot;

    /**
     * Base of the exponential non-linearity.
     */
    public final float exponentBase;

    static {
        float[] whitePoint = ColorTables.WHITE_POINT;

        // Adapting luminance: background luminance * 200 / pi / 100
        double backgroundLuminance = ColorTables.getLuminance();
        // The factor is 200/pi, so a background luminance of 50 gives 50 * 63.662 / 100 = 31.83.
        float adaptingLuminance = (float) (backgroundLuminance * 63.66197723675813 / 100.0);

        // Transform white point XYZ to 'cone'/'rgb' responses
        float[][] matrix = ColorTables.MATRIX;
        float rW = whitePoint[0] * matrix[0][0] + whitePoint[1] * matrix[0][1] + whitePoint[2] * matrix[0][2];
        float gW = whitePoint[0] * matrix[1][0] + whitePoint[1] * matrix[1][1] + whitePoint[2] * matrix[1][2];
        float bW = whitePoint[0] * matrix[2][0] + whitePoint[1] * matrix[2][1] + whitePoint[2] * matrix[2][2];

        // Average surround
        float surround = 1.0F;

        // surround is fixed at 1.0, so only the first branch runs and impact is about 0.69.
        float impact = surround >= 0.9 ?
                0.100000046F + 0.59F :
                0.12999998F + 0.525F;

        // With surround 1.0 and a non-negative luminance the exponential is at most e^(-42/92),
        // about 0.63, so d stays at or above about 0.82.
        float d = surround * (1.0F - ((float) Math.exp((-adaptingLuminance - 42.0F) / 92.0F)) * 0.2777778F);

        // Clamping d to [0, 1] keeps each weight below between no adaptation and full adaptation.
        if (d > 1.0D) {
            d = 1.0F;
        } else if (d < 0.0D) {
            d = 0.0F;
        }

        // Blend of 1 (d = 0) and 100 / white response (d = 1); a zero white response makes it
        // infinite.
        float _rW = (100.0F / rW) * d + 1.0F - d;
        float _gW = (100.0F / gW) * d + 1.0F - d;
        float _bW = (100.0F / bW) * d + 1.0F - d;


        // Chromatic Adaptation Transform
        float k = 1.0F / (5.0F * adaptingLuminance + 1.0F);
        float k4 = k * k * k * k;
        float k4F = 1.0F - k4;
        float fl = (k4 * adaptingLuminance) + (0.1F * k4F * k4F * (float) Math.cbrt(5.0D * adaptingLuminance));
        // n = 0.2 gives nbb = 0.725 / 0.2^0.2, about 1.0, and z = 1.48 + 0.447 = 1.93. An n of
        // zero makes nbb infinite.
        float n = ColorTables.getLuminance() / whitePoint[1];
        float z = 1.48F + (float) Math.sqrt(n);
        float nbb = 0.725F / (float) Math.pow(n, 0.2D);
        float[] rgbAFactors = new float[3];

        // A negative base makes Math.pow return NaN for the 0.42 exponent.
        rgbAFactors[0] = (float)Math.pow(_rW * fl * rW / 100.0D, 0.42D);
        rgbAFactors[1] = (float)Math.pow(_gW * fl * gW / 100.0D, 0.42D);
        rgbAFactors[2] = (float)Math.pow(_bW * fl * bW / 100.0D, 0.42D);

        // n becomes the background ratio, nbb serves as both induction factors and z is the
        // exponent base. The achromatic response weights the channels 2, 1 and 0.05.
        DEFAULT = new ViewingConditions(
                n,
                (rgbAFactors[0] * 400.0F / (rgbAFactors[0] + 27.13F) * 2.0F +
                        rgbAFactors[1] * 400.0F / (rgbAFactors[1] + 27.13F) +
                        400.0F * rgbAFactors[2] / (rgbAFactors[2] + 27.13F) * 0.05F) * nbb,
                nbb,
                nbb,
                impact,
                surround,
                new float[] { _rW, _gW, _bW },
                fl,
                (float)Math.pow(fl, 0.25D),
                z);
    }

    public ViewingConditions(float backgroundRatio,
                             float achromaticResponse,
                             float brightnessInduction,
                             float chromaInduction,
                             float impactFactor,
                             float surroundFactor,
                             float[] discountFactors,
                             float luminanceFactor,
                             float luminanceFactorRoot,
                             float exponentBase) {
        this.backgroundRatio = backgroundRatio;
        this.achromaticResponse = achromaticResponse;
        this.brightnessInduction = brightnessInduction;
        this.chromaInduction = chromaInduction;
        this.impactFactor = impactFactor;
        this.surroundFactor = surroundFactor;
        // Stored as passed, not copied, so later changes by the caller show through.
        this.discountFactors = discountFactors;
        this.luminanceFactor = luminanceFactor;
        this.luminanceFactorRoot = luminanceFactorRoot;
        this.exponentBase = exponentBase;
    }
}
