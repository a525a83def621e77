/*
 * Builds a CompassDial fixed at style 0 and adds a number font, chosen by the bold flag, along
 * with sizes and mark settings for a caption layer.
 */
package app.chart.cell;

import android.graphics.RectF;

import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.util.GpsUtils;

public final class FontCompassDial extends CompassDial {

	public final ScaledNumberPainter font;
	public final float labelSize;
	public final float tickLength;
	public final float tickPadding;
	// The captions' colour, the fourth as in FontCell (startColumn). It hides CompassDial.ringColor,
	// the dial face, which the dial drawing reads through its CompassDial type.
	public final int ringColor;
	public final int markWidth;
	public final int markCount;

	public final boolean bold;

	public final RectF leftRect = new RectF( );
	public final RectF rightRect = new RectF( );

	public FontCompassDial(LayoutContext cfg,
	                       int dialColor,
	                       int labelColor,
	                       int ringColor,
	                       int rimWidth,
	                       int markWidth,
	                       int markCount,
	                       int highlightColor,
	                       int[] palette,
	                       boolean bold) {

		// The base needle colour is filled from markCount and the style is fixed at 0, so the base
		// insets follow the style 0 branch.
		super(dialColor,
				labelColor,
				ringColor,
				markCount,
				highlightColor,
				0,
				cfg,
				palette);

		this.labelSize = cfg.dpToPx(4f);
		this.tickPadding = cfg.dpToPx(14f);
		this.tickLength = cfg.dpToPx(18f);
		// Filled from rimWidth; the ringColor argument goes only to the base field.
		this.ringColor = rimWidth;
		this.markWidth = markWidth;
		this.markCount = markCount;

		this.bold = bold;

		if (bold) {
			this.font = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1f);
		} else {
			this.font = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1f);
		}
	}
}
