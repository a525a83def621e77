/*
 * Lays out and draws a settings row as a Cell in one of two modes fixed by the constructor. In
 * mode 0 a PillShape toggle sits right of a label and body text. In mode 1 an icon sits at the
 * left with the label and body centered vertically beside it. measureHeight reserves the same gaps
 * the draw methods use, and both set ctx.textPaint's typeface and size before the body is measured
 * or drawn. The type of content is tied to the mode and is cast to match it.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;

import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

public final class ToggleItem implements Cell {

    public final float edgePadding;
    public final float gap;
    public final float minHeight;
    public final float rowHeight;
    public final int viewType;
    public final int enabledColor;
    public final int textColor;
    public final int disabledColor;
    /**
     * Height reserved for the label line above the body layout.
     */
    public final float labelOffset;
    public final float textSize;
    /**
     * Either a PillShape (mode 0) or a v_2 instance (mode 1); each constructor sets it together
     * with mode, so the casts in the draw and measure methods match.
     */
    public final Object content;
    public final RectF bounds = new RectF();
    public final int mode;

    // mode 1 — icon panel
    public ToggleItem(LayoutContext ctx, int enabledColor, int textColor, int viewType, int disabledColor) {
        this.mode = 1;
        this.gap = ctx.dpToPx(8);
        this.edgePadding = ctx.dpToPx(8);
        this.content = new com.google.android.gms.internal.measurement.v_2(20);
        // Also the width of the icon box in mode 1.
        this.minHeight = ctx.dpToPx(80);
        this.rowHeight = ctx.dpToPx(8);
        this.labelOffset = ctx.dpToPx(16);
        this.textSize = ctx.dpToPx(14);
        this.enabledColor = enabledColor;
        this.textColor = textColor;
        this.viewType = viewType;
        this.disabledColor = disabledColor;
    }

    // mode 0 — pill toggle panel
    public ToggleItem(LayoutContext ctx, int pillColor, int enabledColor, int textColor, int viewType,
                  int disabledColor, int enabledPillColor, int colorPreset) {
        this.mode = 0;
        this.gap = ctx.dpToPx(8);
        this.edgePadding = ctx.dpToPx(8);
        this.minHeight = ctx.dpToPx(48);
        this.rowHeight = ctx.dpToPx(8);
        this.labelOffset = ctx.dpToPx(16);
        this.textSize = ctx.dpToPx(14);
        float pillHeight = ctx.dpToPx(10);
        // The pill is 10 dp high; its total width sets how much space the label gives up.
        this.content = new PillShape(ctx, pillColor, enabledPillColor, colorPreset, pillHeight);
        this.enabledColor = enabledColor;
        this.textColor = textColor;
        this.viewType = viewType;
        this.disabledColor = disabledColor;
    }

    @Override
    public int getColor() {
        return viewType;
    }

    @Override
    public float getCornerRadius() {
        return rowHeight;
    }

    @Override
    public void draw(Canvas canvas, LayoutContext ctx, CellData data, float targetWidth,
                                   float targetHeight) {
        switch (mode) {
            case 0:
                drawMode0(canvas, ctx, data, targetWidth, targetHeight);
                break;

            case 1:
                drawMode1(canvas, ctx, data, targetWidth, targetHeight);
                break;
        }
    }

    private void drawMode0(Canvas canvas, LayoutContext ctx, CellData data, float targetWidth,
                                    float targetHeight) {

        // The row area is inset by edgePadding left and right and by gap top and bottom; this
        // shared bounds is then narrowed for the text.
        RectF mBounds = this.bounds;
        mBounds.left = edgePadding;
        mBounds.top = gap;
        mBounds.right = targetWidth - edgePadding;
        mBounds.bottom = targetHeight - gap;
        float centerY = GeometryUtil.centerY(mBounds, 2, gap);
        // The pill's center sits half its width in from the right edge, so the pill ends flush
        // with the inset edge.
        float toggleX = mBounds.right - ((PillShape) content).totalWidth() / 2f;
        boolean enabled = data.isEnabled();
        int iconColor = enabled ? enabledColor : disabledColor;
        int textPaintColor = data.isEnabled() ? textColor : disabledColor;
        // The pill is drawn only for enabled rows, and data.value() must be a Boolean for the
        // cast.
        if (data.isEnabled())
            ((PillShape) content).drawPill(canvas, ctx,
                    toggleX, centerY,
                    (Boolean) data.value(), data.isEnabled());
        mBounds.right -= ((PillShape) content).totalWidth() + edgePadding;
        if (data.label() != null && data.label().length() > 0)
            TextRenderer.drawEllipsizedText(
                    data.label(),
                    canvas,
                    ctx.paint,
                    ctx.textPaint,
                    mBounds,
                    labelOffset,
                    iconColor,
                    2,
                    true
            );
        if (data.getLayout() != null) {
            canvas.save();
            // The body starts below the label line plus 0.3 gap, which matches the 2.3 gaps plus
            // labelOffset that measureHeight adds.
            canvas.translate(
                    mBounds.left,
                    mBounds.top + labelOffset + gap * 0.3f
            );
            ctx.textPaint.setTypeface(Typeface.DEFAULT);
            ctx.textPaint.setTextSize(textSize);
            ctx.textPaint.setColor(textPaintColor);
            data.getLayout().draw(canvas);
            canvas.restore();
        }
    }

    private void drawMode1(Canvas canvas, LayoutContext ctx, CellData data, float targetWidth,
                                    float targetHeight) {
        RectF mBounds = this.bounds;
        mBounds.left = edgePadding;
        mBounds.top = gap;
        mBounds.right = targetWidth - edgePadding;
        mBounds.bottom = targetHeight - gap;
        float centerY = GeometryUtil.centerY(mBounds, 2, gap);
        float iconSize = minHeight;
        // The icon is centered in a square box minHeight wide at the left edge.
        float iconCenterX = mBounds.left + iconSize / 2f;
        data.getIcon().draw(
                canvas, ctx.paint,
                iconCenterX,
                centerY,
                0, 0, 0, 0f
        );
        // The label line plus the spacing above the body; adding the body height gives the block
        // that is centered below.
        float search = labelOffset + gap * 0.3f;
        float searchRight = 0f;
        // getLayout() may be null, which leaves 0. The loop leaves the last line's baseline plus
        // descent, which is the bottom of the block, and 0 when there are no lines.
        for (int i = 0; data.getLayout() != null && i < data.getLayout().getLineCount(); i++) {
            int baseline = data.getLayout().getLineBaseline(i);
            searchRight = baseline + data.getLayout().getLineDescent(i);
        }
        mBounds.left += iconSize + edgePadding;
        // Centers the label-and-body block; height() is read while top is still gap, so a 100 px
        // tall area with a 58 px block puts top at gap + 21.
        mBounds.top = gap + (mBounds.height() - (search + searchRight)) / 2f;
        String str = data.label();
        Paint paint = ctx.paint;
        TextPaint textPaint = ctx.textPaint;
        if (str != null && data.label().length() > 0)
            TextRenderer.drawEllipsizedText(
                data.label(),
                canvas,
                paint,
                textPaint,
                mBounds,
                labelOffset,
                enabledColor,
                2,
                true
        );
        if (data.getLayout() != null) {
            canvas.save();
            canvas.translate(
                    mBounds.left,
                    mBounds.top + labelOffset + gap * 0.3f
            );
            textPaint.setTypeface(Typeface.DEFAULT);
            textPaint.setTextSize(textSize);
            // In this mode the body stays textColor whether or not the row is enabled.
            textPaint.setColor(textColor);
            data.getLayout().draw(canvas);
            canvas.restore();
        }
        // Only for disabled rows, content is drawn via F at a point half of labelOffset in from
        // the top-right corner of the text area.
        if (!data.isEnabled()) {
            float halfPadding = labelOffset / 2f;
            ((com.google.android.gms.internal.measurement.v_2) content).F(
                    canvas, paint,
                    mBounds.right - halfPadding,
                    mBounds.top + halfPadding,
                    halfPadding, enabledColor, 0, 1f
            );
        }
    }

    /**
     * Height is the body height at the available text width plus two gaps, the 0.3 gap spacer and
     * the label line, floored at a minimum; a width of 0 or less skips measuring and returns the
     * minimum.
     */
    @Override
    public float measureHeight(LayoutContext ctx, CellData data, float targetWidth) {
        float measuredHeight = 0f;
        switch (mode) {
            case 0:
                if (targetWidth > 0) {
                    ctx.textPaint.setTypeface(Typeface.DEFAULT);
                    ctx.textPaint.setTextSize(textSize);
                    // The text width is targetWidth minus both edge insets, the pill and its gap,
                    // with the inset truncated to int; e.g. gap 8 and labelOffset 16 make a 40 px
                    // body 74.4 px tall.
                    measuredHeight = data.measureHeight(
                    ctx.textPaint,
                    targetWidth - (int) (edgePadding * 2f + (((PillShape) content).totalWidth() + edgePadding))
                ) + (gap * 2.3f + labelOffset);
                }
                return measuredHeight < minHeight ? minHeight : measuredHeight;

            case 1:
                if (targetWidth > 0) {
                    ctx.textPaint.setTypeface(Typeface.DEFAULT);
                    ctx.textPaint.setTextSize(textSize);
                    measuredHeight = data.measureHeight(
                    ctx.textPaint,
                    targetWidth - (int) (edgePadding * 2f + (minHeight + edgePadding))
                ) + (gap * 2.3f + labelOffset);
                }
                // The mode 1 floor is the icon box plus the top and bottom gaps, e.g. 80 dp plus
                // 16 dp.
                float mMinHeight = minHeight + gap * 2f;
                return measuredHeight < mMinHeight ? mMinHeight : measuredHeight;
        }
        // Reached only for modes other than 0 and 1, and returns 0.
        return measuredHeight;
    }
}
