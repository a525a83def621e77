/*
 * Draws a round 24-hour sun dial with hour labels, shaded wedges for the sun-down and twilight
 * spans, and a hand at the current local minute of the day. Each FixStatus message arrives through
 * matches, which updates the fix flag and the local minute of the day. When the day or position
 * changes, matches recomputes the sunrise, sunset and twilight minutes and rebuilds the wedge
 * paths. layout must run before the first draw, because it creates the hand and the first wedge
 * paths that draw uses.
 */
package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;

import java.util.Calendar;
import java.util.TimeZone;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.CircleSpec;
import app.config.LayoutContext;
import app.draw.SolarCalculator;
import app.gauge.Needle2;
import app.icon.TextRenderer;
import app.options.FixStatus;
import app.util.GeometryUtil;

public final class SunArcDial extends BaseComponent implements Matcher
{
	public final CircleSpec style;
	public final Calendar calendar;
	public final SolarCalculator sunCalc;

	public Path dayArc;
	public Path nightArc;
	public Needle2 hand;
	public boolean active;
	/**
	 * Local minute of the day, 0 to 1439, taken from the latest fix time; it sets the hand angle.
	 */
	public int minuteOfDay;
	/**
	 * Local minutes after midnight; the value can fall outside 0..1440 until buildArcs clamps it.
	 */
	public int sunriseMinute;
	public int sunsetMinute;
	public double latitude;
	public double longitude;
	public int dayOfYear;
	public int twilightRiseMinute;
	public int twilightSetMinute;
	public final int accentIndex;

	public SunArcDial(CircleSpec circleSpec, Bundle args)
	{
		super(args);
		style = circleSpec;
		calendar = Calendar.getInstance();
		// The calendar starts at the epoch and gets a real instant only when the first fix with a
		// location arrives.
		calendar.setTimeInMillis(0);
		sunCalc = new SolarCalculator();
		accentIndex = args.getInt("accent.colour.index", 4);
	}

	/**
	 * Returns 1 or 0 for the two high-latitude day-of-year cases and 2 otherwise, and the checks
	 * run in order. For example, latitude 70 with day 81 matches the first test and returns 1,
	 * even though the second test would also match.
	 */
	public final int dayState()
	{
		if (latitude > 66.4 && dayOfYear > 79 && dayOfYear < 267)
			return 1;
		if (latitude > 66.4 && (dayOfYear < 83 || dayOfYear > 263))
			return 0;
		if (latitude < -66.4 && (dayOfYear < 83 || dayOfYear > 263))
			return 1;
		if (latitude < -66.4 && dayOfYear > 79 && dayOfYear < 267)
			return 0;
		return 2;
	}

	@Override
	public final void draw(Canvas canvas, LayoutContext lc)
	{
		super.draw(canvas, lc);

		final float stripW = style.strokeWidth;
		final RectF c = style.bounds;
		c.set(bounds);
		// The first inset leaves a margin of one stroke width for the pressed highlight; the dial
		// itself is inset by four stroke widths below.
		c.inset(stripW, stripW);

		if (pressed)
		{
			lc.paint.setStyle(Style.FILL);
			lc.paint.setColor(style.count);
			canvas.drawRoundRect(c, style.padding, style.padding, lc.paint);
		}

		c.set(bounds);
		c.inset(stripW * 4, stripW * 4);
		float cx = GeometryUtil.centerX(c, 2.0f, c.left);
		float cy = GeometryUtil.centerY(c, 2.0f, c.top);
		// The radius is half the shorter side, so the dial fits a non-square cell.
		float radius = c.height() > c.width() ? c.width() / 2 : c.height() / 2;
		final float innerW = CircleSpec.minSideFactor(c.width(), c.height());

		// Fill ring outline.
		lc.paint.setStrokeWidth(0.0f);
		lc.paint.setStyle(Style.FILL);
		lc.paint.setColor(style.startColor);
		canvas.drawCircle(cx, cy, radius, lc.paint);
		lc.paint.setStyle(Style.FILL);
		// The inner disc takes activeColor only when dayState is 0; the ring left between the two
		// circles stays startColor.
		if (dayState() == 0)
			lc.paint.setColor(style.activeColor);
		else
			lc.paint.setColor(style.endColor);
		canvas.drawCircle(cx, cy, radius - innerW, lc.paint);

		c.set(bounds);
		c.inset(stripW * 4, stripW * 4);
		cx = GeometryUtil.centerX(c, 2.0f, c.left);
		cy = GeometryUtil.centerY(c, 2.0f, c.top);
		radius = c.height() > c.width() ? c.width() / 2 : c.height() / 2;

		// Fill non-sun period.
		if (dayState() == 2)
		{
			// Only in the general case (dayState 2) are the wedges drawn: the sunset-to-sunrise
			// wedge first, then the twilight wedge on top of it in activeColor.
			lc.paint.setColor(style.inactiveColor);
			lc.paint.setStyle(Style.FILL);
			canvas.drawPath(dayArc, lc.paint);
			lc.paint.setColor(style.activeColor);
			canvas.drawPath(nightArc, lc.paint);
		}

		// Draw basic 12, 00, 06, 18 ticks.
		lc.paint.setColor(style.startColor);
		lc.paint.setStyle(Style.FILL);
		// The labels are sized at about a sixth of the radius and pulled inward by that height
		// plus the ring width, so they sit inside the ring.
		final float textR = radius * 0.166f;
		radius -= textR;
		final float textStroke = CircleSpec.minSideFactor(c.width(), c.height());
		radius -= textStroke;
		TextRenderer.drawAlignedText("12", canvas, lc.paint, cx, cy - radius, 4,
				textR, true);
		TextRenderer.drawAlignedText("00", canvas, lc.paint, cx, cy + radius, 4,
				textR, true);
		TextRenderer.drawAlignedText("06", canvas, lc.paint, cx - radius, cy, 4,
				textR, true);
		TextRenderer.drawAlignedText("18", canvas, lc.paint, cx + radius, cy, 4,
				textR, true);

		// Draw extra ticks.
		double rr = radius;
		// Each hour is 15 degrees, and angles are measured from the 18 label on the right,
		// counter-clockwise. For 14, that is 4 hours before 18, so 60 degrees, which is 1.0471974
		// radians.
		TextRenderer.drawAlignedText("14", canvas, lc.paint, cx + (float) (rr * Math.cos(1.0471974)), cy
				- (float) (rr * Math.sin(1.0471974)), 4, textR, true);
		TextRenderer.drawAlignedText("16", canvas, lc.paint, cx + (float) (rr * Math.cos(0.5235987)), cy
				- (float) (rr * Math.sin(0.5235987)), 4, textR, true);
		TextRenderer.drawAlignedText("20", canvas, lc.paint, cx + (float) (rr * Math.cos(-0.5235987)), cy
				- (float) (rr * Math.sin(-0.5235987)), 4, textR, true);
		TextRenderer.drawAlignedText("22", canvas, lc.paint, cx + (float) (rr * Math.cos(-1.0471974)), cy
				- (float) (rr * Math.sin(-1.0471974)), 4, textR, true);
		TextRenderer.drawAlignedText("02", canvas, lc.paint, cx + (float) (rr * Math.cos(-2.0943948)), cy
				- (float) (rr * Math.sin(-2.0943948)), 4, textR, true);
		TextRenderer.drawAlignedText("04", canvas, lc.paint, cx + (float) (rr * Math.cos(-2.6179935)), cy
				- (float) (rr * Math.sin(-2.6179935)), 4, textR, true);
		TextRenderer.drawAlignedText("08", canvas, lc.paint, cx + (float) (rr * Math.cos(-3.6651909)), cy
				- (float) (rr * Math.sin(-3.6651909)), 4, textR, true);
		TextRenderer.drawAlignedText("10", canvas, lc.paint, cx + (float) (rr * Math.cos(-4.1887896)), cy
				- (float) (rr * Math.sin(-4.1887896)), 4, textR, true);

		// For example, 870 (14:30) gives 217.5 degrees, and Needle2 turns the hand by that amount.
		float minuteAngle = (float) minuteOfDay / 1440 * 360;

		// The hand uses the accent palette entry only while a fix is held.
		final int handColour = active ? style.colorSteps[accentIndex] : style.radiusLevel;
		if (hand != null)
			hand.draw(cx, cy, minuteAngle, handColour, canvas, lc.paint);
	}

	@Override
	public final void layout(float l, float t, float r, float b)
	{
		super.layout(l, t, r, b);
		RectF c = bounds;
		c = style.fitCircle(c);
		float radius = c.height() > c.width() ? c.width() / 2 : c.height() / 2;
		float cx = GeometryUtil.centerX(c, 2.0f, c.left);
		float cy = GeometryUtil.centerY(c, 2.0f, c.top);
		// The hand's sizes scale with the fitted radius, so it is rebuilt on every layout.
		hand = new Needle2(cx, cy, radius * 0.18f, radius * 0.70f, 0.18f * radius / 15.0f, 1);
		c = bounds;
		c = style.fitCircle(c);
		// The wedges are rebuilt as well, because their paths hold absolute coordinates from the
		// old bounds.
		buildArcs(c);
	}

	@Override
	public final boolean matches(Object msg)
	{
		boolean redraw = false;
		boolean recalcSunriseSet = false;

		if (msg instanceof FixStatus)
		{
			FixStatus fs = (FixStatus) msg;

			// Losing or gaining a fix changes the hand colour, so it needs a redraw.
			if (fs.hasFix != active)
			{
				redraw = true;
				active = fs.hasFix;
			}

			if (fs.hasLocation)
			{
				long fixTimeMillis = fs.time;

				calendar.setTimeInMillis(fixTimeMillis);
				// Changing the zone after setting the instant keeps the instant, so the fields
				// read below are local wall-clock values.
				calendar.setTimeZone(TimeZone.getDefault());

				int fixDOY = calendar.get(Calendar.DAY_OF_YEAR);
				// For example, 14:30 gives 14 * 60 + 30 = 870.
				int mod = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
				double da = Math.abs(latitude - fs.latitude);
				double dg = Math.abs(longitude - fs.longitude);

				if (minuteOfDay != mod)
				{
					minuteOfDay = mod;
					redraw = true;
				}

				// The solar times are recomputed only on a new day or a move of more than 0.01
				// degrees, which keeps repeated fixes cheap.
				if (dayOfYear != fixDOY || da > 0.01 || dg > 0.01)
				{
					recalcSunriseSet = true;
					latitude = fs.latitude;
					longitude = fs.longitude;
					minuteOfDay = mod;
					dayOfYear = fixDOY;
				}

				if (recalcSunriseSet)
				{
					// ZONE_OFFSET and DST_OFFSET are in milliseconds; for example, 3600000 ms /
					// 1000 / 60 = 60 minutes, and both are added to the calculator's result.
					int utcOffset = (int) (calendar.get(Calendar.ZONE_OFFSET) / 1000.0 / 60.0);

					int dstOffset = (int) (calendar.get(Calendar.DST_OFFSET) / 1000.0 / 60.0);
					double lat = fs.latitude;
					double lng = fs.longitude;

					sunriseMinute = (int) sunCalc.computeSunrise(lat, lng, dayOfYear, 0.0) + utcOffset + dstOffset;
					sunsetMinute = (int) sunCalc.computeSunset(lat, lng, dayOfYear, 0.0) + utcOffset + dstOffset;

					twilightRiseMinute = (int) sunCalc.computeSunrise(lat, lng, dayOfYear, 5.167) + utcOffset + dstOffset;
					twilightSetMinute = (int) sunCalc.computeSunset(lat, lng, dayOfYear, 5.167) + utcOffset + dstOffset;

					RectF c = bounds;

					c = style.fitCircle(c);
					buildArcs(c);

					redraw = true;
				}
			}
		}

		return redraw;
	}

	public final void buildArcs(RectF c)
	{
		// When all four times lie outside the day, the method returns early and leaves the earlier
		// paths in place.
		if (sunriseMinute < 0 && twilightRiseMinute < 0 && sunsetMinute > 1440 && twilightSetMinute > 1440)
			return;

		if (sunriseMinute < 0)
			sunriseMinute = 0;

		if (twilightRiseMinute < 0)
			twilightRiseMinute = 0;

		if (sunsetMinute > 1440)
			sunsetMinute = 1440;

		if (twilightSetMinute > 1440)
			twilightSetMinute = 1440;

		float cx = GeometryUtil.centerX(c, 2.0f, c.left);
		float cy = GeometryUtil.centerY(c, 2.0f, c.top);

		// Path.arcTo measures angles clockwise from the positive x axis, so 90 is the bottom,
		// where 00 is drawn. For sunset 1080 and sunrise 360, the arc starts at 90 + 270 = 360
		// (the right side) and sweeps (1440 - 1080 + 360) / 1440 * 360 = 180 degrees through the
		// bottom.
		float af = (float) sunsetMinute / 1440 * 360;
		float ar = (float) (1440 - sunsetMinute + sunriseMinute) / 1440 * 360;
		dayArc = new Path();
		dayArc.arcTo(c, 90 + af, ar);
		dayArc.lineTo(cx, cy);
		dayArc.close();
		// The same wedge is built between the twilight set and rise minutes; the line to the
		// centre and close() turn each arc into a pie slice.
		af = (float) twilightSetMinute / 1440 * 360;
		ar = (float) (1440 - twilightSetMinute + twilightRiseMinute) / 1440 * 360;
		nightArc = new Path();
		nightArc.arcTo(c, 90 + af, ar);
		nightArc.lineTo(cx, cy);
		nightArc.close();
	}
}
