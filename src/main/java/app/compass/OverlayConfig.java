package app.compass;

import com.google.android.gms.internal.measurement.v_2;

/**
 * A time readout as a ConfigRenderer draws it. The implementers are BaseComponents, whose bounds
 * and pressed state the renderer also reads.
 */
public interface OverlayConfig
{
    String getCaption();

    /**
     * True while the value is live and drawn in the accent colour
     */
    boolean isBlue();

    int getPaletteIndex();

    /**
     * The digit font the time is drawn with
     */
    v_2 getFont();

    /**
     * Hours
     */
    int isDoublePoint();

    /**
     * Minutes
     */
    int isDisabled();

    /**
     * Seconds
     */
    int getMode();

    boolean isAm();

    boolean is12HrFormat();

    /**
     * True when seconds are shown
     */
    boolean isClockMode();

    int getAlignment();
}
