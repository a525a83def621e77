package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;

import app.chart.BaseComponent;
import app.chart.Matcher;
import app.chart.cell.LabelledTile;
import app.config.LayoutContext;
import app.icon.PathBounds;
import app.icon.TextRenderer;
import app.options.FixStatus;
import app.options.SatelliteStatus;
import app.util.GeometryUtil;

public final class SignalBarsWidget extends BaseComponent implements Matcher {

    public final LabelledTile barStyle;

    public final PathBounds arrowShape;
    public final String[] bandLabels = {"00", "10", "20", "30", "50", "99"};

    public float signalLevel;
    public boolean warning;

    public SignalBarsWidget(LabelledTile barStyle, Bundle args) {
        super(args);
        this.barStyle = barStyle;
        arrowShape = new PathBounds();
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext context) {
        super.draw(canvas, context);

        LabelledTile style = barStyle;
        RectF rect = style.bounds;
        rect.set(bounds);
        style.drawFrame(canvas, context.paint, pressed);

        rect.inset(style.getHorizontalPadding(), style.getVerticalPadding());

        float spanX = rect.width(), spanY = rect.height();
        final int[] critLevels = SatelliteStatus.snrBuckets;

        RectF band = style.labelBounds;
        Paint paint = context.paint;
        int[] colours = style.colors;
        int textColour = style.borderColor;
        float labelTextSize = style.textSize;
        PathBounds arrow = arrowShape;
        String[] bands = bandLabels;

        if(spanX > spanY) {
            // LANDSCAPE
            // Grid labels, value text
            labelTextSize = Math.min(labelTextSize, rect.height() / 4.25f);
            float labelTextWidth = TextRenderer.measureTextWidth("SNR", paint, labelTextSize);
            float labelTextOffset = labelTextSize * 0.25f;
            float barSpan = rect.width() - labelTextWidth - labelTextOffset;

            // Current and average signal level
            band.left = rect.left;
            band.right = band.left + labelTextWidth;
            band.bottom = GeometryUtil.centerY(rect, 2.0f, rect.top) - labelTextSize * 0.125f;
            band.top = band.bottom - labelTextSize;
            TextRenderer.drawClippedText("AVG", canvas, paint, band, textColour, 1, false, false);
            band.top = band.bottom + labelTextOffset;
            band.bottom = band.top + labelTextSize;
            TextRenderer.drawClippedText("SNR", canvas, paint, band, textColour, 1, false, false);

            // Signal Level
            band.left = band.right + labelTextOffset;
            band.right = band.left + barSpan * critLevels[0] / 99.f;
            float labelY = band.bottom + labelTextOffset;
            float labelSize = Math.min(band.height(), band.width() / 2);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colours[0]);
            canvas.drawRect(band, paint);
            paint.setColor(textColour);
            TextRenderer.drawAlignedText(bands[0], canvas, paint, band.left, labelY, 2, labelSize, false);

            // Value Bubble
            float bubbleY = band.top - arrow.scale;
            float bubbleX = signalLevel / 99.f * barSpan + band.left;
            if (signalLevel > 0.1f) {
                style.drawValueTile(canvas, paint, arrow, bubbleX, bubbleY, 0.f, signalLevel, warning);
            }

            // Signal Level
            band.left = band.right;
            paint.setStyle(Paint.Style.FILL);
            for (int i = 1; i < 5; i++) {
                band.right = band.left + (critLevels[i] - critLevels[i - 1]) * barSpan / 99.f;
                paint.setColor(colours[i]);
                canvas.drawRect(band, paint);
                paint.setColor(textColour);
                TextRenderer.drawAlignedText(bands[i], canvas, paint, band.left, labelY, 2, labelSize, false);
                band.left = band.right;
            }
            TextRenderer.drawAlignedText(bands[5], canvas, paint, rect.right, labelY, 8, labelSize, false);
        } else {
            // PORTRAIT
            // Grid labels, value text
            labelTextSize = Math.min(labelTextSize, rect.width() / 4.25f);
            float labelTextOffset = labelTextSize * 0.25f;
            float barSpan = rect.height() - (labelTextSize - labelTextOffset);
            float startX = GeometryUtil.centerX(rect, 2.0f, rect.left) - labelTextSize * 2.25f;

            // Current and average signal level
            band.top = rect.top;
            band.left = startX;
            band.right = (rect.right);
            band.bottom = band.top + labelTextSize;
            TextRenderer.drawClippedText("AVG SNR", canvas, paint, band, textColour, 1, false, false);
            band.top = band.bottom + labelTextOffset;

            // Grid labels
            paint.setStyle(Paint.Style.FILL);
            band.left = GeometryUtil.centerX(rect, 2.0f, rect.left) - labelTextSize * 0.875f;
            band.right = band.left + labelTextSize;
            float labelSize = Math.min(band.height(), band.width() / 2);
            TextRenderer.drawAlignedText(bands[5], canvas, paint, startX, band.top, 2, labelSize, false);

            // Signal Level
            paint.setStyle(Paint.Style.FILL);
            for (int i = 4; i > 0; i--) {
                band.bottom = band.top + (critLevels[i] - critLevels[i-1]) * barSpan / 99.f;
                paint.setColor(colours[i]);
                canvas.drawRect(band, paint);
                paint.setColor(textColour);
                band.top = band.bottom;
                TextRenderer.drawAlignedText(bands[i], canvas, paint, startX, band.top, 0, labelSize, false);
            }
            band.bottom = rect.bottom;
            paint.setColor(colours[0]);
            canvas.drawRect(band, paint);
            paint.setColor(textColour);
            TextRenderer.drawAlignedText(bands[0], canvas, paint, startX, band.bottom, 0, labelSize, false);

            // Value Bubble
            float bubbleY = barSpan - signalLevel / 99.f * barSpan + rect.top;
            float bubbleX = band.right + arrow.scale;
            if (signalLevel > 0.1f) {
                style.drawValueTile(canvas, paint, arrow, bubbleX, bubbleY, 90.f, signalLevel, warning);
            }
        }
    }


    @Override
    public final void layout(float left, float top, float right, float bottom) {
        super.layout(left, top, right, bottom);

        RectF rect = bounds;
        LabelledTile barStyle = this.barStyle;
        RectF style = barStyle.bounds;
        style.set(rect);
        float padding = barStyle.borderWidth + barStyle.strokeWidth;
        style.inset(padding, padding);
        style.inset(barStyle.getHorizontalPadding(), barStyle.getVerticalPadding());

        // Allow a bit extra padding at the top
        float offset = style.top + barStyle.getVerticalPadding() * 1.5f;
        style.top = offset;

        float barHeight = style.height() / 4.0f;
        barHeight = Math.min(barStyle.textSize, barHeight);
        barHeight *= 2.0f;

        // Value bubble outline
        PathBounds arrow = arrowShape;

        Paint paint = new Paint();
        float textSize = 2.0f * barHeight / 3.0f;
        float textWidth = TextRenderer.measureTextWidth("00.0", paint, textSize);

        RectF pathOval = new RectF();
        float tipOffset = barHeight / 6.0f;
        pathOval.left = -tipOffset;
        float ovalRight = pathOval.right = barHeight * 3.0f / 6.0f;
        float neckHeight = barHeight / 3.0f;
        float ovalBottom = pathOval.bottom = -neckHeight;
        float ovalTop = pathOval.top = -barHeight;

        Path path = arrow.path;
        path.reset();
        path.moveTo(0.0f, 0.0f);
        float neckY = 0.0f - neckHeight;
        path.lineTo(tipOffset + 0.0f, neckY);
        path.arcTo(pathOval, 90.0f, -180.0f);
        float textLeft = 0.0f - textWidth;
        path.lineTo(textLeft + tipOffset, 0.0f - barHeight);
        pathOval.right = textLeft + ovalRight;
        pathOval.left = pathOval.right - textSize;
        pathOval.bottom = ovalBottom;
        pathOval.top = ovalTop;
        path.arcTo(pathOval, 270.0f, -180.0f);
        path.lineTo(0.0f - tipOffset, neckY);
        path.close();

        RectF arrowBounds = arrow.bounds;
        arrowBounds.top = pathOval.top;
        arrowBounds.bottom = pathOval.bottom;
        arrowBounds.right = 1.0f * barHeight / 6.0f;
        arrowBounds.left = arrowBounds.right - textWidth;

        arrowBounds.inset(0.0f, arrowBounds.height() * 0.1f);
        // Scale that defines spacing of the bubble from the bar
        arrow.scale = barHeight * 0.0375f;
    }

    @Override
    public final boolean matches(Object object) {
        boolean changed = false;

        if(object instanceof FixStatus) {
            FixStatus state = ((FixStatus)object);

            if(state.state == 0 || state.state == 1 || state.state == 2) {
                if(warning) {
                    warning = false;
                    changed = true;
                }
            } else {
                if(!warning) {
                    warning = true;
                    changed = true;
                }
            }
        }

        if(object instanceof SatelliteStatus) {
            SatelliteStatus state = ((SatelliteStatus)object);
            if(Math.abs(state.averageSnr - signalLevel) > 0.1) {
                signalLevel = state.averageSnr;
                changed = true;
            }
        }

        return changed;
    }
}
