/*
 * Draws a round gauge for an OrientationSource, which drawScale casts to BaseComponent for its
 * pressed state and bounds. It paints a pressed highlight, a dial disc and ring, the source's
 * value text above and title below a square inscribed in the ring, and the source's units drawing
 * inside that square. The bounds field is scratch shared by innerBounds and drawScale, so the
 * result of innerBounds is overwritten by the next call to either.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import java.util.Arrays;

import app.chart.BaseComponent;
import app.compass.OrientationSource;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

public final class ScaleDial {

	public final RectF bounds;

	public final int dialColor;
	public final int tickColor;
	public final int ringColor;
	public final int needleColor;
	public final int highlightColor;

	public final int[] palette;

	/**
	 * Corner radius of the pressed highlight.
	 */
	public final float innerInset;
	/**
	 * Inset unit rather than a drawn radius: the highlight is inset by it and the dial area by
	 * four times it, so 4 px gives 16.
	 */
	public float radius;

	public final int style;

	public ScaleDial(int dialColor,
	                 int tickColor,
	                 int ringColor,
	                 int needleColor,
	                 int highlightColor,
	                 int style,
	                 LayoutContext cfg,
	                 int[] mNeedle) {
		this.style = style;

		switch (style) {
			default:
				this.bounds = new RectF( );
				this.radius = cfg.dpToPx(2f);
				this.innerInset = cfg.dpToPx(8f);
				this.dialColor = dialColor;
				this.tickColor = tickColor;
				this.ringColor = ringColor;
				this.needleColor = needleColor;
				this.highlightColor = highlightColor;
				this.palette = Arrays.copyOf(mNeedle, mNeedle.length);
				break;
			case 2:
				this.bounds = new RectF( );
				this.innerInset = cfg.dpToPx(8f);
				this.radius = cfg.dpToPx(2f);
				this.dialColor = dialColor;
				this.tickColor = tickColor;
				this.ringColor = ringColor;
				this.needleColor = needleColor;
				this.highlightColor = highlightColor;
				this.palette = Arrays.copyOf(mNeedle, mNeedle.length);
				break;
		}
	}

	/**
	 * Both branches set zero, after which innerBounds and drawScale use the bounds without any
	 * inset.
	 */
	public final void reset( ) {
		switch (style) {
			case 0:
			case 1:
				this.radius = 0;
				break;
			default:
				this.radius = 0;
				break;
		}
	}

	public final RectF innerBounds(RectF b) {
		bounds.set(b);
		bounds.inset(radius * 4, radius * 4);
		return bounds;
	}

	public final void drawScale(Canvas canvas, LayoutContext cfg, OrientationSource src) {
		// A source that is not a BaseComponent throws ClassCastException here.
		BaseComponent c = (BaseComponent) src;

		if (c.pressed) {
			bounds.set(c.bounds);
			bounds.inset(radius, radius);
			cfg.paint.setStyle(Paint.Style.FILL);
			cfg.paint.setColor(highlightColor);
			canvas.drawRoundRect(bounds, innerInset, innerInset, cfg.paint);
		}

		Paint paint = cfg.paint;
		bounds.set(c.bounds);
		bounds.inset(radius * 4, radius * 4);

		// This local radius shadows the field from here on, so the ring reduction below leaves the
		// inset unchanged.
		float radius = (bounds.height() > bounds.width() ? bounds.width() : bounds.height()) / 2f;
		float centerX = GeometryUtil.centerX(bounds, 2f, bounds.left);
		float centerY = GeometryUtil.centerY(bounds, 2f, bounds.top);
		float labelSize = radius * 0.12f;

		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(dialColor);
		canvas.drawCircle(centerX, centerY, radius, paint);

		paint.setColor(ringColor);
		canvas.drawCircle(centerX, centerY, radius - (radius * 0.02f), paint);
		radius -= (radius * 0.02f);

		// Half-side of the square inscribed in the ring: sqrt((2r)^2 / 2) / 2 equals r / sqrt 2,
		// so r = 100 gives about 70.71 and a square about 141 wide.
		float diagonal = radius;
		double diagonal2 = 2.0D * diagonal;
		double pow = Math.pow(diagonal2, 2.0D);
		double sqrt = Math.sqrt(pow / (double) 2);
		float box = (float) sqrt / 2f;

		bounds.left = centerX - box;
		bounds.right = centerX + box;
		bounds.top = centerY - box;
		bounds.bottom = centerY + box;

		paint.setColor(tickColor);

		TextRenderer.drawAlignedText(src.getValueText(), canvas, paint, centerX, bounds.top, 5, labelSize, false);
		TextRenderer.drawAlignedText(src.getTitle(), canvas, paint, centerX, bounds.bottom, 3, labelSize, false);
		// Pulls the square in by two label sizes at top and bottom so the units drawing stays
		// clear of the value and title text.
		bounds.inset(0, 2f * labelSize);

		cfg.paint.setStyle(Paint.Style.FILL);

		// The units drawing uses the accent palette entry while the source is active and
		// needleColor otherwise.
		if (src.isActive()) {
			cfg.paint.setColor(palette[src.getAccentIndex()]);
			src.getUnits().draw(canvas, cfg.paint, bounds, src.value(), src.getMode(), src.getSize(), src.getCount());
		} else {
			cfg.paint.setColor(needleColor);
			src.getUnits().draw(canvas, cfg.paint, bounds, src.value(), src.getMode(), src.getSize(), src.getCount());
		}
	}
}
