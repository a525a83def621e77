/*
 * Bundles dp-converted sizes, two colours, a count and three helper objects for one chart layout.
 * The constructor converts every size first, because the ring marker is built from ringRadius and
 * ringStroke, and only then creates the ring, the pill shape and the cache. The ring and the pill
 * shape both receive secondaryColor. getProgress reports the pill shape's total width.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;

public final class LayoutConfig {

    public final float endPadding;
    public final float startPadding;
    public final float trackSize;
    public final float minSize;
    public final float arcInset;
    public final float tickStroke;
    public final float tickInset;
    public final float ringStroke;

    public final int primaryColor;
    public final int secondaryColor;
    public final int count;
    public final CircleMarker ring;
    public final PillShape arc;
    public final com.google.android.gms.internal.measurement.v_2 cache;
    public final float ringRadius;
    public final RectF bounds = new RectF();

    public LayoutConfig(LayoutContext ctx, int primaryColor, int secondaryColor, int count, int strokeColor, int accentColor) {
        // ringRadius and the local arcRadius are both 7.5 dp, but only the ring's value is kept as
        // a field.
        this.ringRadius = ctx.dpToPx(7.5f);
        float arcRadius = ctx.dpToPx(7.5f);

        this.trackSize = ctx.dpToPx(48f);
        this.ringStroke = ctx.dpToPx(1f);
        this.arcInset = ctx.dpToPx(6f);
        this.tickStroke = ctx.dpToPx(2f);
        this.tickInset = ctx.dpToPx(4f);
        this.startPadding = ctx.dpToPx(16f);
        this.endPadding = ctx.dpToPx(16f);
        this.minSize = ctx.dpToPx(56f);

        this.primaryColor = primaryColor;
        this.secondaryColor = secondaryColor;
        this.count = count;

        this.ring = new CircleMarker(ctx, primaryColor, secondaryColor, ringRadius, ringStroke);
        this.arc = new PillShape(ctx, secondaryColor, strokeColor, accentColor, arcRadius);
        this.cache = new com.google.android.gms.internal.measurement.v_2(20);
    }

    public final float getProgress() {
        return arc.totalWidth();
    }
}
