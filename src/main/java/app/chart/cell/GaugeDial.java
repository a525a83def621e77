/*
 * Square cell whose width and height both come from diameter, holding a tick colour, a palette
 * copy and a label renderer, and computing the area left inside its border and labels.
 */
package app.chart.cell;

import android.graphics.RectF;

import java.util.Arrays;

import app.config.LayoutContext;
import app.coordinate.CompassRoseLabeler;
import app.graphics.FontStyle;

public final class GaugeDial extends BaseCell {

	public final int tickColor;
	public final CompassRoseLabeler font;

	public final int[] palette;

	public final float labelSize;
	public final float strokePadding;
	public final int diameter;

	public final RectF scratchRect;

	public GaugeDial(LayoutContext cfg,
	                 int diameter,
	                 int fillColor,
	                 int tickColor,
	                 int borderWidth,
	                 int[] mNeedle) {

		super(cfg, diameter, diameter, fillColor, borderWidth);

		this.diameter = diameter;
		this.tickColor = tickColor;
		this.labelSize = cfg.dpToPx(14f);
		this.strokePadding = cfg.dpToPx(4f);
		this.palette = Arrays.copyOf(mNeedle, mNeedle.length);
		this.font = new CompassRoseLabeler(new FontStyle(0.8f, false), 0);
		this.scratchRect = new RectF( );
	}

	/**
	 * Overwrites and returns the inherited bounds field: it insets by border plus stroke width,
	 * then by a tenth of each side capped at labelSize. With labelSize 42, a 300 px side is inset
	 * 30 and a 600 px side 42.
	 */
	public final RectF innerBounds(RectF b) {
		bounds.set(b);
		bounds.inset(borderWidth + strokeWidth, borderWidth + strokeWidth);

		float w = bounds.width() / 10f;
		float h = bounds.height() / 10f;

		float xInset = w > labelSize ? labelSize : w;
		float yInset = h > labelSize ? labelSize : h;

		bounds.inset(xInset, yInset);

		return bounds;
	}
}
