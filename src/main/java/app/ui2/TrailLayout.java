package app.ui2;

import android.graphics.RectF;

import app.config.LayoutContext;

/**
 * Geometry and colours of the rows of the saved-locations list (RowView, LocationListAdapter),
 * built once per theme by ComponentRegistry. The sizes are in pixels; the bounds are scratch
 * rectangles that RowView recomputes on every draw.
 */
public final class TrailLayout {
    /** A row is 72 dp high. */
    private static final float ROW_HEIGHT_DP = 72f;

    /** Height a row view asks for. */
    public final float height;
    /** Height of a visible row. */
    public final float rowHeight;
    /** Height a collapsed row grows back to when a delete is undone. */
    public final float gap;
    /** Inset between rows and between the parts of a row. */
    public final float spacing;
    public final float cornerRadius;
    public final float strokeWidth;
    public final float textSize;

    // Background of a row, pressed and activated (selected)
    public final int backgroundColor;
    public final int pressedColor;
    public final int activatedColor;
    public final int outlineColor;
    public final int titleColor;
    // Detail lines and icon, with and without a valid fix
    public final int validColor;
    public final int invalidColor;
    // Circle behind the icon of a ticked row, and the icon on it
    public final int tickedFillColor;
    public final int tickedIconColor;

    public final RectF bounds = new RectF();
    public final RectF iconBounds = new RectF();
    public final RectF titleBounds = new RectF();
    public final RectF detailBounds = new RectF();

    public TrailLayout(LayoutContext context, int backgroundColor, int pressedColor, int activatedColor,
                       int outlineColor, int titleColor, int validColor, int invalidColor,
                       int tickedFillColor, int tickedIconColor) {
        this.height = context.dpToPx(ROW_HEIGHT_DP);
        this.rowHeight = this.height;
        this.gap = this.height;
        this.spacing = context.dpToPx(4f);
        this.cornerRadius = context.dpToPx(8f);
        this.strokeWidth = context.dpToPx(1f);
        this.textSize = context.dpToPx(20f);
        this.backgroundColor = backgroundColor;
        this.pressedColor = pressedColor;
        this.activatedColor = activatedColor;
        this.outlineColor = outlineColor;
        this.titleColor = titleColor;
        this.validColor = validColor;
        this.invalidColor = invalidColor;
        this.tickedFillColor = tickedFillColor;
        this.tickedIconColor = tickedIconColor;
    }
}
