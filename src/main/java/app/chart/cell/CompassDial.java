/*
 * Draws a compass widget: an optional pressed highlight, a face of ticks and rotated heading
 * labels, and an overlay with a north-reference letter, a central disc and a heading mark. The
 * style chosen at construction fixes the corner radius and the two insets that the drawing methods
 * use, with styles 0 to 2 measuring the inner area by innerInset and other styles by outerInset.
 * All methods share one scratch rectangle, tmpRect, so the rectangle returned by innerBounds is
 * overwritten by the next call to innerBounds, innerRadius, drawBackground or drawOverlay.
 * drawIconFace draws in a local width by height area starting at the origin, while the other
 * drawing methods read the widget's own bounds.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.util.Arrays;
import java.util.Locale;

import app.compass.Dial;
import app.compass.Fill;
import app.compass.IconRenderer;
import app.compass.Needle;
import app.compass.RotatingIconWidget;
import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.util.GeometryUtil;
import app.util.GpsUtils;

public class CompassDial implements Dial, Needle, Fill, IconRenderer {

	/**
	 * Shared scratch rectangle and also the value innerBounds returns, so a caller that keeps that
	 * result must copy it first.
	 */
	public final RectF tmpRect = new RectF( );

	/**
	 * Inset from the widget bounds to the dial circle in innerRadius and drawOverlay, and to
	 * innerBounds for styles above 2.
	 */
	public float outerInset;
	/**
	 * Inset for the pressed highlight and for innerBounds in styles 0 to 2, where it is kept at
	 * four times cornerRadius.
	 */
	public float innerInset;

	public float cornerRadius;

	public final int dialColor;
	public final int labelColor;
	public final int ringColor;
	public final int needleColor;
	public final int highlightColor;

	/**
	 * Accent colours indexed by the widget's accentIndex, used for the N label, for the needle
	 * while a sensor is active and for the heading mark while GNSS is active; copied so later
	 * changes to the caller's array do not reach the dial.
	 */
	public final int[] palette;

	public final int style;

	public CompassDial(int dialColor,
	                   int labelColor,
	                   int ringColor,
	                   int needleColor,
	                   int highlightColor,
	                   int style,
	                   LayoutContext cfg,
	                   int[] mNeedle) {
		// Assigned before the switch because setRadius, called in the style 2 branch, switches on
		// this field.
		this.style = style;

		// Example at 2 px per dp: every style but 3 ends with cornerRadius 4, innerInset 16 and
		// outerInset 16, while style 3 gets cornerRadius 16, innerInset 4 and outerInset 16.
		switch (style) {
			case 2:
				setRadius(cfg.dpToPx(2f));
				this.outerInset = cfg.dpToPx(8f);
				break;
			default:
				this.cornerRadius = cfg.dpToPx(2f);
				this.innerInset = 4f * cornerRadius;
				this.outerInset = cfg.dpToPx(8f);
				break;
			case 3:
				this.cornerRadius = cfg.dpToPx(8f);
				this.innerInset = cfg.dpToPx(2f);
				this.outerInset = 4f * innerInset;
				break;
		}

		this.dialColor = dialColor;
		this.labelColor = labelColor;
		this.ringColor = ringColor;
		this.needleColor = needleColor;
		this.highlightColor = highlightColor;
		this.palette = Arrays.copyOf(mNeedle, mNeedle.length);
	}

	// Half the diagonal of the text's bounds when drawn bold at the given size, at least 1.
	public static float measureTextRadius(Paint paint, String text, float textSize) {
		// The bold typeface and the size stay set on the caller's paint afterwards; bounds of 30
		// by 40 give halves 15 and 20 and a radius of 25.
		Rect rect = new Rect( );
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setTextSize(textSize);
		paint.getTextBounds(text, 0, text.length(), rect);
		float halfWidth = rect.width() / 2f;
		float halfHeight = rect.height() / 2f;
		double widthSquared = Math.pow(halfWidth, 2.0D);
		float radius = (float) Math.sqrt(Math.pow(halfHeight, 2.0D) + widthSquared);
		return radius < 1f ? 1f : radius;
	}

	/**
	 * Styles 0 to 2 take the value as the highlight corner radius and set innerInset to four times
	 * it; other styles take it as innerInset and set outerInset to four times it, so 4 gives
	 * insets 4 and 16.
	 */
	public final void setRadius(float radius) {
		switch (style) {
			case 0:
			case 1:
			case 2:
				this.cornerRadius = radius;
				this.innerInset = 4f * cornerRadius;
				break;
			default:
				this.innerInset = radius;
				this.outerInset = 4f * radius;
				break;
		}
	}

	@Override
	public final RectF innerBounds(RectF bounds) {
		// Returns tmpRect itself, inset by innerInset for styles 0 to 2 and by outerInset
		// otherwise.
		switch (style) {
			case 0:
			case 1:
			case 2:
				this.tmpRect.set(bounds);
				this.tmpRect.inset(innerInset, innerInset);
				return tmpRect;
			default:
				this.tmpRect.set(bounds);
				this.tmpRect.inset(outerInset, outerInset);
				return tmpRect;
		}
	}

	@Override
	public final float innerRadius(RectF bounds) {
		// Half the shorter side of the outer-inset bounds times 0.745; bounds of 200 by 100 with
		// outerInset 16 become 168 by 68, giving a half-side of 34 and a result of about 25.33.
		tmpRect.set(bounds);
		tmpRect.inset(outerInset, outerInset);

		float radius = tmpRect.height() > tmpRect.width() ?
				tmpRect.width() / 2f : tmpRect.height() / 2f;

		return (6f * radius) / 8f - 0.005f * radius;
	}

	@Override
	public final void drawBackground(Canvas canvas, LayoutContext cfg, RotatingIconWidget c) {
		// Draws only while pressed, as a rounded rectangle in highlightColor inset by innerInset
		// with cornerRadius corners.
		if (c.pressed) {
			tmpRect.set(c.bounds);
			tmpRect.inset(innerInset, innerInset);

			cfg.paint.setStyle(Paint.Style.FILL);
			cfg.paint.setColor(highlightColor);
			canvas.drawRoundRect(tmpRect, cornerRadius, cornerRadius, cfg.paint);
		}
	}

	@Override
	public final void drawIconFace(Canvas canvas, Paint paint, RotatingIconWidget c, float width, float height) {
		float radius = (height > width ? width / 2f : height / 2f);
		float centerX = (width / 2f);
		float centerY = (height / 2f);
		float rim = radius * 0.005f;
		float ticLength = rim * 10f;

		paint.setStrokeWidth(0);
		paint.setColor(dialColor);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawCircle(centerX, centerY, radius, paint);
		paint.setColor(ringColor);
		// The ring-coloured disc over the dial-coloured one leaves a dial-coloured border 2% of
		// the radius wide.
		canvas.drawCircle(centerX, centerY, radius - (radius * 0.02f), paint);

		radius -= rim;

		paint.setStrokeWidth(rim);
		paint.setColor(dialColor);

		// Minor ticks every 3 degrees; every fifth index is skipped because it falls on a
		// 15-degree major tick that the next loop draws at double width.
		for (int i = 0; i < 120; i++) {
			if (i % 5 == 0) continue;
			double x1 = radius - ticLength;
			// The angle starts straight up and turns clockwise as i grows, converted to radians; y
			// is subtracted because canvas y grows downward, so i = 30 gives 0 radians and a tick
			// pointing right.
			double degrees = (90.0 - (i * 3.0)) * 0.01745329;
			double cosine = Math.cos(degrees);
			double sine = Math.sin(degrees);
			float ticX1 = (float) (x1 * cosine + (double) centerX);
			float ticY1 = (float) ((double) centerY - (x1 * sine));
			double x2 = radius;
			float ticX2 = (float) (x2 * cosine + (double) centerX);
			float ticY2 = (float) ((double) centerY - (x2 * sine));
			canvas.drawLine(ticX1, ticY1, ticX2, ticY2, paint);
		}

		paint.setStrokeWidth(rim * 2);

		for (int i = 0; i < 24; i++) {
			double x1 = radius - ticLength;
			double degrees = (90.0 - (i * 15.0)) * 0.01745329;
			double cosine = Math.cos(degrees);
			double sine = Math.sin(degrees);
			float ticX1 = (float) (x1 * cosine + (double) centerX);
			float ticY1 = (float) ((double) centerY - (x1 * sine));
			double x2 = radius;
			float ticX2 = (float) (x2 * cosine + (double) centerX);
			float ticY2 = (float) ((double) centerY - (x2 * sine));
			canvas.drawLine(ticX1, ticY1, ticX2, ticY2, paint);
		}

		paint.setStrokeWidth(0);
		paint.setColor(dialColor);
		// Covers the inner tick ends with a dial-coloured disc and a ring-coloured disc one rim
		// smaller, leaving a thin circle under the ticks.
		canvas.drawCircle(centerX, centerY, radius - ticLength, paint);
		paint.setColor(ringColor);
		canvas.drawCircle(centerX, centerY, radius - ticLength - rim, paint);
		paint.setColor(dialColor);

		// Numbers use the smallest size, the seven compass points other than N the middle one, and
		// N the largest.
		float textSize = 0.07f * radius;
		float valueSize = 0.11f * radius;
		float modeSize = 0.18f * radius;

		float gap = (ticLength / 2f) + (radius / 8f);

		// Each label is drawn at the top of the face and the canvas is then turned 15 degrees
		// about the centre, so index i lands at i * 15 degrees clockwise; restore undoes the full
		// turn.
		canvas.save();
		paint.setColor(labelColor);

		// Compass points sit at every third index, 45 degrees apart; the other sixteen indices
		// show numbers.
		for (int i = 0; i < 24; i++) {
			if (i == 0) {
				// Only N passes a palette entry to labelY; the other compass points pass
				// labelColor.
				int idx = c.accentIndex;
				float y = GeometryUtil.labelY(paint, palette[idx], radius, gap, centerY);
				TextRenderer.drawAlignedText("N", canvas, paint, centerX, y, 4, modeSize, true);
			} else if (i == 3) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("NE", canvas, paint, centerX, y, 4, valueSize, true);
			} else if (i == 6) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("E", canvas, paint, centerX, y, 4, valueSize, true);
			} else if (i == 9) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("SE", canvas, paint, centerX, y, 4, valueSize, true);
			} else if (i == 12) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("S", canvas, paint, centerX, y, 4, valueSize, true);
			} else if (i == 15) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("SW", canvas, paint, centerX, y, 4, valueSize, true);
			} else if (i == 18) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("W", canvas, paint, centerX, y, 4, valueSize, true);
			} else if (i == 21) {
				float y = GeometryUtil.labelY(paint, labelColor, radius, gap, centerY);
				TextRenderer.drawAlignedText("NW",  canvas, paint, centerX, y, 4, valueSize, true);
			} else {
				paint.setColor(labelColor);

				if (c.isDegrees()) {
					float y = centerY - (radius - gap);
					// The fixed locale keeps the digits independent of the device locale; i = 2
					// prints 30.
					String s = String.format(Locale.UK, "%d", (i * 15));
					TextRenderer.drawAlignedText(s, canvas, paint, centerX, y, 4, textSize, true);
				} else {
					float y = centerY - (radius - gap);
					// In the other mode the angle is scaled by 17.778 and truncated, so i = 1
					// prints 266 and i = 2 prints 533.
					String s = String.format(Locale.UK, "%d", (int) ((i * 15) * 17.778));
					TextRenderer.drawAlignedText(s,  canvas, paint, centerX, y, 4, textSize, true);
				}
			}

			canvas.rotate(15, centerX, centerY);
		}

		canvas.restore();
	}

	@Override
	public final void drawOverlay(Canvas canvas, LayoutContext cfg, RotatingIconWidget c) {
		tmpRect.set(c.bounds);
		tmpRect.inset(outerInset, outerInset);

		float radius = tmpRect.height() > tmpRect.width() ?
				tmpRect.width() / 2f : tmpRect.height() / 2f;

		float centerX = GeometryUtil.centerX(tmpRect, 2f, tmpRect.left);
		float centerY = GeometryUtil.centerY(tmpRect, 2f, tmpRect.top);

		// constant ratios
		float rim = radius * 0.005f;
		float ticLength = rim * 8f;

		float modeSize = radius * 0.21f;
		float proportion = ( 6f * radius) / 8f;

		// The local needleColor shadows the field: the accent colour while a sensor is active and
		// the field otherwise, while the mark colour depends on gnssActive on its own.
		boolean useSensor = c.isSensorActive();
		int needleColor = useSensor ? palette[c.accentIndex] : this.needleColor;
		int textColor = c.gnssActive ? palette[c.accentIndex] : this.needleColor;

		// The indicator is drawn twice in the needle colour, with 0 and then 180 as its third
		// argument.
		if (c.indicator != null) {
			c.indicator.draw(centerX, centerY, 0f, needleColor, canvas, cfg.paint);
			c.indicator.draw(centerX, centerY, 180f, needleColor, canvas, cfg.paint);
		}

		float textSize = radius * 0.08f;
		cfg.paint.setColor(needleColor);

		float magLength = modeSize / 2f;
		float textLength = textSize / 4f;

		// Places the T or M letter below the top of the circle. For example, radius 100 and
		// centerY 120 give rim 0.5, ticLength 4, magLength 10.5 and textLength 2, so 1 + (2 + 30.5
		// + 4) = 37.5.
		float textStartY = rim * 2f + (textLength + (magLength + (centerY - radius)) + ticLength);

		if (c.isTrueNorth()) {
			TextRenderer.drawAlignedText("T", canvas, cfg.paint, centerX, textStartY, 4, textSize, true);
		} else {
			TextRenderer.drawAlignedText("M", canvas, cfg.paint, centerX, textStartY, 4, textSize, true);
		}

		cfg.paint.setStyle(Paint.Style.FILL);
		cfg.paint.setColor(dialColor);
		// The central disc uses three quarters of the radius, the same fraction innerRadius
		// reports before its small reduction, with a ring one rim inside it.
		canvas.drawCircle(centerX, centerY, proportion, cfg.paint);
		cfg.paint.setColor(ringColor);
		canvas.drawCircle(centerX, centerY, proportion - rim, cfg.paint);

		float diagonal = proportion - rim;
		double diagonal2 = 2.0D * diagonal;
		double pow = Math.pow(diagonal2, 2.0D);
		double sqrt = Math.sqrt(pow / (double) 2);
		float box = (float) sqrt / 2f;

		tmpRect.left = (int) (centerX - box);
		tmpRect.right = (int) (centerX + box);
		tmpRect.top = (int) (centerY - box);
		tmpRect.bottom = (int) (centerY + box);

		// The mark receives the difference between bearing and lastHeading, normalised by
		// GpsUtils, as its third argument.
		float diff = (float) (c.bearing - c.lastHeading);
		float d = (float) GpsUtils.normalizeDegrees(diff);

		c.centerDot.draw(centerX, centerY, d, textColor, canvas, cfg.paint);
	}
}
