/*
 * Draws a list row with a round marker at the left, then a caption, then a value laid out by the
 * item's StaticLayout. measureHeight and draw share the same insets. As a result, the width
 * measured for the text equals the width draw leaves beside the marker, and the height reserved
 * matches where draw places the label and the layout.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;

public final class TextCell implements Cell {

    public final RectF      bounds       = new RectF();
    public final float      minWidth;
    public final float      minHeight;
    public final float      labelPadding;
    public final float      textSize;
    public final float      inset;
    public final float      verticalInset;
    public final float      markerSize;

    public final CircleMarker marker;
    public final int        textColor;
    public final int        valueColor;
    public final int        highlightColor;

    public TextCell(final LayoutContext layoutContext,
                    int  bgColor,
                    int  selectedColor,
                    int  textColor,
                    int  valueColor,
                    int  highlightColor) {
        this.minWidth           = layoutContext.dpToPx(48.f);
        this.minHeight          = layoutContext.dpToPx( 8.f);
        this.labelPadding       = layoutContext.dpToPx(16.f);
        this.textSize           = layoutContext.dpToPx(14.f);

        this.inset              = layoutContext.dpToPx(16.f);
        this.verticalInset      = layoutContext.dpToPx( 8.f);
        this.markerSize         = layoutContext.dpToPx(10.f);

        // The marker is filled with the highlightColor argument and ringed with bgColor; it is 10
        // dp in radius with a 2 dp ring.
        this.marker = new CircleMarker(
                layoutContext,
                highlightColor,
                bgColor,
                this.markerSize,
                layoutContext.dpToPx( 2.f));

        // Each field takes the next argument along: textColor holds selectedColor, valueColor
        // holds textColor, and highlightColor holds valueColor.
        this.textColor       = selectedColor;
        this.valueColor      = textColor;
        this.highlightColor  = valueColor;
    }

    @Override
    public final float getCornerRadius() {

        return minHeight;
    }

    @Override
    public final int getColor() {

        return highlightColor;
    }

    @Override
    public final float measureHeight(
            final LayoutContext layoutContext,
            final CellData data,
            float width) {
        float height = 0.f;
        // A width of zero or less skips measuring and falls to the 48 dp floor.
        if(width > 0.f) {
            height = (verticalInset * 2.3f) + labelPadding;
            final TextPaint tpt = layoutContext.textPaint;
            // The paint gets the same typeface and size that draw uses for the layout, so the
            // measured text height matches what is drawn.
            tpt.setTypeface(Typeface.DEFAULT);
            tpt.setTextSize(textSize);

            // width left for the text beside the marker
            float alloc = width - (int)(inset * 2 + (marker.radius * 2 + inset));
            height = data.measureHeight(tpt, alloc) + height;
        }

        // The 2.3 × verticalInset covers the top inset, the 0.3 × verticalInset gap that draw adds
        // before the layout, and the bottom inset; rows never come out shorter than minWidth.
        return height < minWidth ? minWidth : height;
    }

    @Override
    public final void draw(Canvas canvas,
                        final LayoutContext layoutContext,
                        final CellData data,
                        float width,
                        float height) {

        bounds.left   = inset;
        bounds.top    = verticalInset;
        bounds.right  = width - inset;
        bounds.bottom = height - verticalInset;

        final float x = inset + markerSize;
        // This reduces to height / 2, the vertical middle of the row.
        final float y = verticalInset + (bounds.bottom - verticalInset) / 2.f;
        marker.drawMarker(
                canvas, layoutContext,
                x, y,
                data.isSelected());

        bounds.left = x + markerSize + inset;

        final String text = data.label();
        final TextPaint tpt    = layoutContext.textPaint;
        if (text != null) {
            if (data.label().length() > 0) {
                StaticLayout layout = data.getLayout();
                // With a value layout present, the caption call passes 2; otherwise it passes 1.
                if(layout != null)
                    TextRenderer.drawEllipsizedText(
                            data.label(),
                            canvas, layoutContext.paint, tpt,
                            bounds,
                            labelPadding, textColor,
                            2, true);
                else TextRenderer.drawEllipsizedText(
                            data.label(),
                            canvas, layoutContext.paint, tpt,
                            bounds,
                            labelPadding, textColor,
                            1, true);
            }
        }

        if (data.getLayout() != null) {
            canvas.save();
            // The layout starts labelPadding plus 0.3 × verticalInset below the top inset, so 8 +
            // 16 + 2.4 = 26.4 dp; save and restore keep the translation from reaching later
            // drawing.
            canvas.translate(bounds.left, bounds.top + labelPadding + verticalInset * 0.3f);
            tpt.setTypeface(Typeface.DEFAULT);
            tpt.setTextSize(textSize);
            tpt.setColor(valueColor);
            data.getLayout().draw(canvas);
            canvas.restore();
        }
    }
}
