/*
 * Draws a scrollable signal-to-noise bar chart of satellites: a frame, dashed grid lines, one bar
 * per satellite whose constellation is not filtered out, each with its value above and a
 * constellation marker and PRN box below the axis, then a scroll track and thumb and captions with
 * visible and used counts. drawGraph first recomputes the six non-final layout fields from the
 * content rect and every later step reads them, so they hold valid values only after a drawGraph
 * call. mapBounds and drawGraph both write the inherited super.bounds rect.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import app.compass.MarkerPainter;
import app.compass.SnrGraph;
import app.compass.SnrGraphRenderer;
import app.config.LayoutContext;
import app.coordinate.ScaledNumberPainter;
import app.icon.TextRenderer;
import app.options.SatelliteStatus;
import app.util.GeometryUtil;
import app.util.GpsUtils;

import java.util.Arrays;
import java.util.List;

public final class StackedBarRenderer extends BaseCell implements SnrGraphRenderer {
    /**
     * These six values are rewritten at the start of every drawGraph: graphWidth is one bar slot,
     * contentHeight the corner radius, minHeight one band under the axis, maxHeight three bands,
     * graphHeight the plot above the axis and graphPadding the value label height.
     */
    public float graphHeight;
    public float graphWidth;
    public float graphPadding;
    public float minHeight;
    public float contentHeight;
    public float maxHeight;
    /**
     * boldFont follows isBold and draws SNR values and both counts; regularFont always uses the
     * regular font and draws PRN numbers.
     */
    public final ScaledNumberPainter boldFont;
    public final ScaledNumberPainter regularFont;
    public final DashPathEffect dashPathEffect;
    public final MarkerPainter textPaintHelper;
    public final RectF contentBounds;
    public final RectF scrollTrack;
    public final RectF textRect;
    /**
     * This field hides BaseCell's bounds: here bounds is the moving bar rect, while super.bounds
     * is the content rect.
     */
    public final RectF bounds;
    public final Path gridPath;
    public final float minBarHeight;
    public final float maxTitleTextSize;
    public final float maxCountTextSize;
    public final float maxValueLabelHeight;
    public final float maxLabelHeight;
    public final float minTextSize;
    /**
     * getLevelColor indexes up to 4, so this copy needs at least five colors.
     */
    public final int[] levelColors;
    public final int barColor;

    public StackedBarRenderer(LayoutContext layoutContext, int scrimColor, int textColor, int iconColor, int selectedColor, int barColor, int[] levelColors, boolean isBold) {
        super(layoutContext, scrimColor, iconColor, textColor, selectedColor);
        if (isBold) {
            this.boldFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii.bold"), 1.0f);
        } else {
            this.boldFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f);
        }
        this.regularFont = new ScaledNumberPainter(GpsUtils.fontForKey("com.cytera.font.ascii"), 1.0f);
        // 2 dp dashes with 2 dp gaps, used only for the grid lines.
        this.dashPathEffect = new DashPathEffect(new float[]{layoutContext.dpToPx(2.0f), layoutContext.dpToPx(2.0f)}, 0.0f);
        int markerColor;
        // Both marker colors are the inherited strokeColor as it stands after the superclass
        // constructor.
        this.textPaintHelper = new MarkerPainter(markerColor = this.strokeColor, markerColor);
        this.contentBounds = new RectF();
        this.scrollTrack = new RectF();
        this.textRect = new RectF();
        this.bounds = new RectF();
        this.gridPath = new Path();
        this.minBarHeight = layoutContext.dpToPx(3.0f);
        this.maxTitleTextSize = layoutContext.dpToPx(14.0f);
        this.maxCountTextSize = layoutContext.dpToPx(18.0f);
        this.maxValueLabelHeight = layoutContext.dpToPx(16.0f);
        this.maxLabelHeight = layoutContext.dpToPx(18.0f);
        this.minTextSize = layoutContext.dpToPx(8.0f);
        this.levelColors = Arrays.copyOf(levelColors, levelColors.length);
        this.barColor = barColor;
    }

    @Override
    public final RectF mapBounds(RectF rect) {
        // Returns the inherited super.bounds object itself, so the next mapBounds or drawGraph
        // call overwrites the result. Example: rect 0,0 to 300,200 with borderWidth and
        // strokeWidth of 2 each becomes 4,4 to 296,196; height 192 gives 12.8, the vertical inset
        // unless maxVerticalPadding is smaller.
        RectF content = super.bounds;
        content.set(rect);
        float outer = this.borderWidth;
        content.inset(outer, outer);
        float stroke = this.strokeWidth;
        content.inset(stroke, stroke);
        float vertical = Math.min(content.height() / 15.0f, this.maxVerticalPadding);
        content.inset(getHorizontalPadding(), vertical);
        return content;
    }

    @Override
    public final void drawGraph(Canvas canvas, LayoutContext layoutContext, SnrGraph snrGraph) {
        // Starts from the graph bounds and skips the outer and stroke insets that mapBounds
        // applies.
        RectF content = super.bounds;
        content.set(snrGraph.bounds);
        // The frame reflects the graph's pressed state; the vertical inset below uses the same
        // rule as mapBounds.
        drawFrame(canvas, layoutContext.paint, snrGraph.pressed);
        float vertical = Math.min(content.height() / 15.0f, this.maxVerticalPadding);
        content.inset(getHorizontalPadding(), vertical);
        // Twelve slots fill the content width. Example: width 240 gives graphWidth 20 and a corner
        // radius of 20 / 6, about 3.3.
        this.contentHeight = (this.graphWidth = content.width() / 12.0f) / 6.0f;
        // Example: content height 180 gives minHeight 10 unless maxLabelHeight is smaller,
        // maxHeight 30 and graphHeight 150; graphPadding is then the smaller of 20 and
        // maxValueLabelHeight.
        this.maxHeight = (this.minHeight = Math.min(content.height() / 18.0f, this.maxLabelHeight)) * 3.0f;
        this.graphHeight = content.height() - this.maxHeight;
        this.graphPadding = Math.min(this.graphWidth, this.maxValueLabelHeight);
        float height = content.height() - this.maxHeight;
        Paint paint = layoutContext.paint;
        paint.setPathEffect(this.dashPathEffect);
        int color = this.borderColor;
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);

        // Dashed grid lines at 25%, 50% and 75% of the plot height
        float left = content.left;
        float y1 = 0.25f * height + content.top;
        float right = content.right;
        Path path = this.gridPath;
        path.rewind();
        path.moveTo(left, y1);
        path.lineTo(right, y1);
        canvas.drawPath(path, paint);
        float left2 = content.left;
        float y2 = height * 0.5f + content.top;
        float right2 = content.right;
        path.rewind();
        path.moveTo(left2, y2);
        path.lineTo(right2, y2);
        canvas.drawPath(path, paint);
        float left3 = content.left;
        float y3 = height * 0.75f + content.top;
        float right3 = content.right;
        path.rewind();
        path.moveTo(left3, y3);
        path.lineTo(right3, y3);
        canvas.drawPath(path, paint);
        // Clearing the dash effect keeps the axis, bars and track that follow solid.
        paint.setPathEffect(null);

        float barStep = this.graphWidth;
        // A tenth of each slot is gap, half on each side: slot 20 gives gap 2 and an 18 wide bar
        // starting 1 in from the content left.
        float barGap = barStep / 10.0f;
        RectF bar = this.bounds;
        float barLeft = content.left + barGap / 2.0f;
        RectF extent = snrGraph.graphBounds;
        float extentRight = extent.right;
        float position;
        int scroll;
        // Overscroll past either end is damped to 12% of the distance
        if (extentRight < 0.0f) {
            // When extent.right is negative, scroll stays 0 while the start lies in range and
            // otherwise becomes 12% of dragDelta alone, so dragDelta 30 gives 3.
            float extentLeft = extent.left;
            float offset = snrGraph.dragDelta;
            float start = extentLeft + offset;
            if (!(start < 0.0f) && !(start > extentRight)) {
                scroll = 0;
            } else {
                position = offset - 0.88f * offset;
                scroll = (int) position;
            }
        } else {
            float extentLeft = extent.left;
            position = snrGraph.dragDelta + extentLeft;
            if (position < 0.0f) {
                scroll = (int) position - (int) (position * 0.88f);
            } else if (position > extentRight) {
                scroll = (int) ((extentRight - position) * 0.88f) + (int) position;
            } else {
                scroll = (int) position;
            }
        }
        // The first bar slides left by scroll; bar.bottom is the axis line at the foot of the
        // plot.
        bar.right = (bar.left = barLeft - scroll) + barStep - barGap;
        bar.bottom = content.top + this.graphHeight;
        RectF labelRect = this.contentBounds;
        float stroke = this.strokeWidth;
        float minText = this.minTextSize;
        // Constellations listed here are skipped entirely and take no slot, since the bar only
        // advances inside the not-hidden branch.
        List hidden = snrGraph.prnFilter;
        // Nothing is drawn for a zero-width slot or empty content; the clip cuts bars partly
        // scrolled past either edge.
        if (barStep > 0.0f && content.height() > 0.0f) {
            canvas.save();
            canvas.clipRect(content);
            if (snrGraph.satData != null) {
                int index = 0;
                while (true) {
                    SatelliteStatus status = snrGraph.satData;
                    if (index >= status.satelliteCount) {
                        break;
                    }
                    if (!hidden.contains(status.constellations[index])) {
                        // Bars wholly outside the content are not drawn but still advance, so
                        // scrolled positions stay aligned.
                        if (!(bar.right < content.left) && !(bar.left > content.right)) {
                            SatelliteStatus current = snrGraph.satData;
                            float snr = current.snrs[index];
                            int prn = current.prns[index];
                            boolean used = current.usedInFix[index];
                            float bottom = bar.bottom;
                            // The SNR is scaled against the full content height, then clamped
                            // between minBarHeight and graphHeight minus graphPadding so the value
                            // label fits. Example: SNR 45 and height 180 give 81, kept under a 150
                            // - 16 = 134 limit; SNR 0 is raised to minBarHeight.
                            float barHeight = snr / 100.0f * content.height();
                            float limit = this.graphHeight - this.graphPadding;
                            if (!(barHeight > limit)) {
                                limit = this.minBarHeight;
                                if (barHeight < limit) {
                                    barHeight = limit;
                                }
                            } else {
                                barHeight = limit;
                            }
                            bar.top = bottom - barHeight;
                            // With snrGraph.scrolling set the bar uses its level color, otherwise
                            // the fixed barColor; the same choice is repeated below for the
                            // squared lower half.
                            boolean useLevelColors = snrGraph.scrolling;
                            int fixedColor = this.barColor;
                            if (useLevelColors) {
                                paint.setColor(getLevelColor(snr));
                            } else {
                                paint.setColor(fixedColor);
                            }
                            paint.setStyle(Paint.Style.FILL);
                            float radius = this.contentHeight;
                            canvas.drawRoundRect(bar, radius, radius, paint);
                            int value = (int) snr;
                            float valueHeight = this.graphPadding;
                            // The value label needs a height above minTextSize and a positive
                            // integer SNR; it sits graphPadding tall directly above the bar, inset
                            // 10%, in borderColor.
                            if (valueHeight > minText && value > 0) {
                                labelRect.left = bar.left;
                                labelRect.right = bar.right;
                                labelRect.top = (labelRect.bottom = bar.top) - valueHeight;
                                float valueInset = valueHeight * 0.1f;
                                labelRect.inset(valueInset, valueInset);
                                paint.setColor(color);
                                paint.setStyle(Paint.Style.FILL);
                                this.boldFont.draw(canvas, paint, labelRect, value, 2, 3, 0);
                            }
                            if (snrGraph.scrolling) {
                                paint.setColor(getLevelColor(snr));
                            } else {
                                paint.setColor(fixedColor);
                            }
                            paint.setStyle(Paint.Style.FILL);
                            // Square off the lower half of the rounded bar
                            bar.top = GeometryUtil.centerY(bar, 2.0f, bar.top);
                            canvas.drawRect(bar, paint);
                            int constellation = snrGraph.satData.constellations[index];
                            float markerHeight = this.minHeight;
                            // Markers need a band taller than minTextSize; example: minHeight 10
                            // gives marker size 2.5 centred 5 below the axis.
                            if (markerHeight > minText) {
                                float baseline = content.top + this.graphHeight;
                                float markerSize = markerHeight / 4.0f;
                                float centerX = GeometryUtil.centerX(bar, 2.0f, bar.left);
                                this.textPaintHelper.drawMarker(canvas, layoutContext, this.borderColor, centerX, markerSize * 2.0f + baseline, markerSize, constellation, 0.0f);
                            }
                            float boxHeight = this.minHeight;
                            if (boxHeight > minText) {
                                float baseline = content.top + this.graphHeight;
                                labelRect.left = bar.left;
                                labelRect.right = bar.right;
                                // The PRN box runs from one band below the axis to two bands
                                // below, filled in borderColor.
                                labelRect.bottom = (labelRect.top = baseline + boxHeight) + boxHeight;
                                paint.setColor(color);
                                paint.setStyle(Paint.Style.FILL);
                                float boxRadius = this.contentHeight;
                                canvas.drawRoundRect(labelRect, boxRadius, boxRadius, paint);
                                int fill = this.fillColor;
                                // Satellites whose usedInFix flag is set keep the solid box and
                                // get the number in fillColor; others get an inner fill one stroke
                                // in, leaving a border, and the number in borderColor.
                                if (used) {
                                    paint.setColor(fill);
                                } else {
                                    // Satellites not used in the fix get an outlined box
                                    paint.setColor(fill);
                                    labelRect.inset(stroke, stroke);
                                    float innerRadius = this.contentHeight - stroke;
                                    canvas.drawRoundRect(labelRect, innerRadius, innerRadius, paint);
                                    float outset = -stroke;
                                    labelRect.inset(outset, outset);
                                    paint.setColor(color);
                                }
                                // The number is inset by 20% of the band height on every side.
                                float prnInset = this.minHeight * 0.2f;
                                labelRect.inset(prnInset, prnInset);
                                this.regularFont.draw(canvas, paint, labelRect, prn, 2, 4, 0);
                            }
                        }
                        float nextLeft = bar.left;
                        float step = this.graphWidth;
                        bar.right = (bar.left = nextLeft + step) + step - barGap;
                    }
                    index++;
                }
            }
            canvas.restore();
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The axis comes after the restore, so the clip does not apply, and the stroke width is
        // reset to 0 once it is drawn.
        paint.setStrokeWidth(stroke);
        float axisLeft = content.left;
        float axisY = content.top + this.graphHeight;
        canvas.drawLine(axisLeft, axisY, content.right, axisY, paint);
        paint.setStrokeWidth(0.0f);
        if (snrGraph.satData != null) {
            float markerHeight = this.minHeight;
            RectF track = this.scrollTrack;
            // The track sits on the content bottom, 40% of a band tall, or a third of maxHeight
            // when bands are too small for text; minHeight 10 gives a track 4 tall.
            if (markerHeight > minText) {
                track.top = (track.bottom = content.bottom) - markerHeight * 0.4f;
                track.left = content.left;
                track.right = content.right;
            } else {
                track.top = (track.bottom = content.bottom) - this.maxHeight * 0.3333f;
                track.left = content.left;
                track.right = content.right;
            }
            float trackRadius = track.height() * 0.5f;
            // The thumb shows the visible share of all slots. Example: content 240 and 20 visible
            // satellites at slot 20 give total 400, thumb 240 × 240 / 400 = 144, and position 80
            // gives 240 × 0.2 = 48, clamped to 0 through 96.
            float totalWidth = this.graphWidth * snrGraph.countVisible();
            RectF thumb = this.textRect;
            thumb.bottom = track.bottom;
            thumb.top = track.top;
            paint.setStrokeWidth(stroke);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(color);
            canvas.drawRoundRect(track, trackRadius, trackRadius, paint);
            if (totalWidth > content.width()) {
                float fraction = (extent.left + snrGraph.dragDelta) / totalWidth;
                float thumbLeft = content.width() * fraction;
                if (thumbLeft < 0.0f) {
                    thumbLeft = 0.0f;
                }
                float width = content.width();
                float thumbWidth = content.width() / totalWidth * width;
                if (thumbLeft > content.width() - thumbWidth) {
                    thumbLeft = content.width() - thumbWidth;
                }
                if (thumbWidth > 0.0f) {
                    thumb.right = (thumb.left = content.left + thumbLeft) + thumbWidth;
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(color);
                    canvas.drawRoundRect(thumb, trackRadius, trackRadius, paint);
                }
            } else {
                // When every slot fits, the whole track is filled instead of drawing a thumb.
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(color);
                canvas.drawRoundRect(track, trackRadius, trackRadius, paint);
            }
        }
        paint.setStrokeWidth(0.0f);
        // A fifth of the plot height minus the corner radius is split 7 to 9 between title and
        // count text, each capped; 150 and 3.3 give 29.3, so 12.8 and 16.5 before the caps.
        float textSpace = (this.graphHeight - this.contentHeight) * 0.2f;
        float titleSize = Math.min(0.4375f * textSpace, this.maxTitleTextSize);
        float countSize = Math.min(textSpace * 0.5625f, this.maxCountTextSize);
        if (titleSize > minText) {
            paint.setColor(color);
            TextRenderer.drawAlignedText(snrGraph.satsInViewCaption, canvas, paint, content.left, content.top, 2, titleSize, false);
            TextRenderer.drawAlignedText(snrGraph.satsInUseCaption, canvas, paint, content.right, content.top, 8, titleSize, false);
            // The count row starts 1.2 title heights below the content top and is countSize tall.
            labelRect.set(content);
            labelRect.bottom = (labelRect.top = titleSize * 1.2f + labelRect.top) + countSize;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            if (snrGraph.satData != null) {
                this.boldFont.draw(canvas, paint, labelRect, snrGraph.countVisible(), 1, 2, 0);
                ScaledNumberPainter font = this.boldFont;
                // The used count applies the same constellation filter as the bars and counts only
                // satellites whose usedInFix flag is set.
                int index = 0;
                int usedCount = 0;
                while (true) {
                    SatelliteStatus status = snrGraph.satData;
                    if (index >= status.satelliteCount) {
                        break;
                    }
                    if (!hidden.contains(status.constellations[index]) && snrGraph.satData.usedInFix[index]) {
                        usedCount++;
                    }
                    index++;
                }
                font.draw(canvas, paint, labelRect, usedCount, 1, 8, 0);
                return;
            }
            // Without satellite data both counts show 0.
            this.boldFont.draw(canvas, paint, labelRect, 0L, 1, 2, 0);
            this.boldFont.draw(canvas, paint, labelRect, 0L, 1, 8, 0);
        }
    }

    /**
     * Maps an SNR to one of five colors using the first four SatelliteStatus.snrBuckets thresholds
     * as half-open ranges. Example: thresholds 10, 20, 30, 40 put 25 in the 20 to 30 range and
     * return colors[2]; 40 or more returns colors[4], and so does NaN, which fails every
     * comparison.
     */
    public final int getLevelColor(float snr) {
        int[] thresholds = SatelliteStatus.snrBuckets;
        int first = thresholds[0];
        int[] colors = this.levelColors;
        if (snr < first) {
            return colors[0];
        }
        if (snr >= first && snr < thresholds[1]) {
            return colors[1];
        }
        if (snr >= thresholds[1] && snr < thresholds[2]) {
            return colors[2];
        }
        if (snr >= thresholds[2] && snr < thresholds[3]) {
            return colors[3];
        }
        return colors[4];
    }
}
