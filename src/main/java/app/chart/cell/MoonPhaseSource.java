package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;

/**
 * Colours and metrics of the moon phase widget (MoonView): the moon tint, the shadow drawn over
 * the unlit part (nightShadowGradientColour in night mode; in day mode the RGB of
 * dayShadowGradientColour with the night colour's alpha), the outline box and its pressed colour.
 */
public final class MoonPhaseSource {
    /** Scratch rectangle, rewritten on every layout and draw. */
    public final RectF bounds = new RectF();
    public final float space;
    public final float boxRadius;
    public final int foregroundColour;
    public final int nightShadowGradientColour;
    public final int dayShadowGradientColour;
    public final int actionAreaSeekColour;
    public final int backgroundColour;

    public MoonPhaseSource(LayoutContext context, int moonLight, int moonDark, int text, int outline, int background) {
        this.space = context.dpToPx(2.0f);
        this.boxRadius = context.dpToPx(8.0f);
        this.foregroundColour = moonLight;
        this.nightShadowGradientColour = moonDark;
        this.dayShadowGradientColour = text;
        this.actionAreaSeekColour = outline;
        this.backgroundColour = background;
    }
}
