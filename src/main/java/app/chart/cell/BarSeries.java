/*
 * Draws one of two kinds of list cell, chosen by constructor: a header panel (mode 0 or 1) that
 * fills a rounded background and ellipsizes the panel title between its left and right button
 * squares, or a mode 2 row that lays out an optional icon, an ellipsized label and a toggle pill
 * drawn by PillShape. drawPanel fills the inset panel rect and then calls drawContent, which reads
 * that same rect back from the bounds field, so the two must run in that order. bounds and the
 * RectF held in barStyle are overwritten by every draw call. The size getters return fixed dp
 * values converted once in the constructors.
 */
package app.chart.cell;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.Panel;
import app.chart.PanelRenderer;
import app.config.LayoutContext;
import app.dialog.Cell;
import app.dialog.CellData;
import app.icon.TextRenderer;

public final class BarSeries implements PanelRenderer, Cell {
    /**
     * Holds the mode: whatever the first constructor was given, or 2 from the second constructor;
     * drawPanel and drawContent switch on it.
     */
    public final int columnIndex;
    /** A RectF for the title in modes 0 and 1, a PillShape in mode 2. */
    public final Object barStyle;
    /**
     * Shared scratch rect: drawPanel leaves the inset panel rect here for drawContent, and draw
     * rebuilds it as the row's text area.
     */
    public final RectF bounds;
    public final int rightColor;
    public final int leftColor;
    /**
     * Returned by getItemSize; in mode 2 it is also the icon size and the icon's offset from the
     * left padding.
     */
    public final float startIndex;
    /**
     * Inset applied on every side of the panel in drawPanel, and the value both getPadding and
     * getCornerRadius return.
     */
    public final float minValue;
    /**
     * Returned by measureHeight as the fixed row height; drawContent also uses it as the title's
     * side margin when a side has no buttons.
     */
    public final float maxBarHeight;
    /**
     * Corner radius of the panel background; draw passes it to drawEllipsizedText for the row
     * label instead.
     */
    public final float cornerRadius;
    /**
     * Horizontal padding of a mode 2 row; drawContent passes it to drawEllipsizedText for the
     * title.
     */
    public final float maxSpacing;

    public BarSeries(LayoutContext layoutContext, int rightColor, int leftColor, int mode) {
        this.columnIndex = mode;
        // Only mode 1 differs: getItemSize reports 48 dp instead of 42 dp, and every other size is
        // the same for both branches.
        if (mode != 1) {
            this.barStyle = new RectF();
            this.bounds = new RectF();
            this.rightColor = rightColor;
            this.leftColor = leftColor;
            this.startIndex = layoutContext.dpToPx(42.0f);
            this.minValue = layoutContext.dpToPx(2.0f);
            this.maxBarHeight = layoutContext.dpToPx(18.0f);
            this.cornerRadius = layoutContext.dpToPx(8.0f);
            this.maxSpacing = layoutContext.dpToPx(18.0f);
            return;
        }
        this.barStyle = new RectF();
        this.bounds = new RectF();
        this.rightColor = rightColor;
        this.leftColor = leftColor;
        this.startIndex = layoutContext.dpToPx(48.0f);
        this.minValue = layoutContext.dpToPx(2.0f);
        this.maxBarHeight = layoutContext.dpToPx(18.0f);
        this.cornerRadius = layoutContext.dpToPx(8.0f);
        this.maxSpacing = layoutContext.dpToPx(18.0f);
    }

    /**
     * Mode 2 row. draw casts barStyle to PillShape and drawContent casts it to
     * RectF. So rows from this constructor must only be drawn through draw, and headers only
     * through drawPanel.
     */
    public BarSeries(LayoutContext layoutContext, int radioColor, int leftColor, int rightColor, int radioCheckedColor, int radioUncheckedColor) {
        this.columnIndex = 2;
        this.bounds = new RectF();
        // The pill painter is built once here, with this 10 dp value as its size argument, and
        // kept in barStyle for draw.
        float radioSize = layoutContext.dpToPx(10.0f);
        PillShape radioButtonPainter;
        radioButtonPainter = new PillShape(layoutContext, radioColor, radioCheckedColor, radioUncheckedColor, radioSize);
        this.barStyle = radioButtonPainter;
        // Mode 2 rows measure 48 dp tall, with a 10 dp icon and 16 dp side padding.
        this.maxBarHeight = layoutContext.dpToPx(48.0f);
        this.minValue = layoutContext.dpToPx(8.0f);
        this.cornerRadius = layoutContext.dpToPx(16.0f);
        this.startIndex = layoutContext.dpToPx(10.0f);
        this.maxSpacing = layoutContext.dpToPx(16.0f);
        this.leftColor = leftColor;
        this.rightColor = rightColor;
    }

    @Override
    public final float getItemSize() {
        return this.startIndex;
    }

    @Override
    public final float measureHeight(LayoutContext layoutContext, CellData cellData, float f) {
        return this.maxBarHeight;
    }

    @Override
    public final void drawPanel(Canvas canvas, LayoutContext layoutContext, Panel panel) {
        RectF rectF = this.bounds;
        int mode = this.columnIndex;
        float radius = this.cornerRadius;
        int color = this.leftColor;
        float inset = this.minValue;
        // Mode 0 and every other mode take identical steps, leaving the shared paint in FILL style
        // with leftColor.
        switch (mode) {
            case 0:
                {
                    rectF.set(panel.bounds);
                    // Example: panel bounds 0,0 to 300,40 with a 2 px inset give 2,2 to 298,38,
                    // the rect drawContent then reads.
                    rectF.inset(inset, inset);
                    layoutContext.paint.setStyle(Paint.Style.FILL);
                    Paint paint = layoutContext.paint;
                    paint.setColor(color);
                    canvas.drawRoundRect(rectF, radius, radius, paint);
                    // drawContent depends on bounds having just been set above; called on its own
                    // it would use whatever rect the last call left.
                    drawContent(canvas, layoutContext, panel);
                    return;
                }
            default:
                {
                    rectF.set(panel.bounds);
                    rectF.inset(inset, inset);
                    layoutContext.paint.setStyle(Paint.Style.FILL);
                    Paint paint = layoutContext.paint;
                    paint.setColor(color);
                    canvas.drawRoundRect(rectF, radius, radius, paint);
                    drawContent(canvas, layoutContext, panel);
                    return;
                }
        }
    }

    @Override
    public final float getPadding() {
        return this.minValue;
    }

    @Override
    public final float getCornerRadius() {
        return this.minValue;
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext context, CellData data, float width, float height) {
        RectF rect = this.bounds;
        float padding = this.maxSpacing;
        // The row spans the full height and the width minus maxSpacing on each side; width 300 and
        // padding 16 give left 16 and right 284.
        rect.left = padding;
        rect.top = 0.0f;
        float right = rect.right = width - padding;
        rect.bottom = height;
        float iconSize = this.startIndex;
        float iconX = padding + iconSize;
        PillShape radioButton = (PillShape) this.barStyle;
        // The switch's x sits half its total width in from the padded right edge.
        float buttonX = right - radioButton.totalWidth() / 2.0f;
        float top = rect.top;
        // With top fixed at 0 this is simply half the row height.
        float centerY = (rect.bottom - top) / 2.0f + top;
        // Example with padding 16 and icon size 10: the icon is drawn at x 26 and the label area
        // then starts at 26 + 10 + 16 = 52.
        if (data.getIcon() != null) {
            Paint paint = context.paint;
            float size = this.startIndex;
            int color = this.leftColor;
            data.getIcon().draw(canvas, paint, iconX, centerY, size, color, color, 1.0f);
            rect.left = iconX + iconSize + padding;
        }
        if (data.isEnabled()) {
            // value() must return a Boolean here, or the cast throws.
            radioButton.drawPill(canvas, context, buttonX, centerY, (Boolean) data.value(), data.isEnabled());
        }
        // Room for the pill is reserved whether or not it was drawn, so the label width does not
        // change with the enabled state; right 284, pill width 40 and padding 16 end the label at
        // 228.
        rect.right -= radioButton.totalWidth() + padding;
        // A null or empty label draws nothing, leaving only the icon and pill.
        if (data.label() != null && data.label().length() > 0) {
            TextRenderer.drawEllipsizedText(data.label(), canvas, context.paint, context.textPaint, rect, this.cornerRadius, this.leftColor, 1, true);
        }
    }

    @Override
    public final int getColor() {
        return this.rightColor;
    }

    /**
     * Reads the inset rect drawPanel left in bounds and places the title between the button
     * squares at each end, each square as wide as the rect is tall.
     */
    public final void drawContent(Canvas canvas, LayoutContext layoutContext, Panel panel) {
        RectF rectF = this.bounds;
        float padding = this.maxBarHeight;
        int mode = this.columnIndex;
        Object style = this.barStyle;
        // Every mode takes the same steps here.
        switch (mode) {
            case 0:
                {
                    RectF titleRect = (RectF) style;
                    titleRect.top = rectF.top;
                    titleRect.bottom = rectF.bottom;
                    // The gap between the last button square and the title is 5% of the rect
                    // height.
                    float spacing = rectF.height() * 0.05f;
                    float height = rectF.height();
                    float left;
                    // Example: left 2, height 36 and two left buttons give 2 + 72 + 1.8 = 75.8;
                    // with none the title starts maxBarHeight in from the left.
                    if (panel.getLeftCount() > 0) {
                        float rectLeft = rectF.left;
                        left = panel.getLeftCount() * height + rectLeft + spacing;
                    } else {
                        left = padding + rectF.left;
                    }
                    titleRect.left = left;
                    // Right 300, height 40 and one right button give 300 - 40 - 2 = 258. With no
                    // right buttons, maxBarHeight is taken off the right edge.
                    titleRect.right = panel.getRightCount() > 0 ? rectF.right - height * panel.getRightCount() - spacing : rectF.right - padding;
                    String title = panel.title;
                    // Nothing is drawn for a null or empty title, but titleRect is still updated.
                    if (title != null && title.length() > 0) {
                        TextRenderer.drawEllipsizedText(panel.title, canvas, layoutContext.paint, layoutContext.textPaint, titleRect, this.maxSpacing, this.rightColor, 1, true);
                    }
                    return;
                }
            default:
                {
                    RectF titleRect = (RectF) style;
                    titleRect.top = rectF.top;
                    titleRect.bottom = rectF.bottom;
                    float spacing = rectF.height() * 0.05f;
                    float height = rectF.height();
                    float left;
                    if (panel.getLeftCount() > 0) {
                        float rectLeft = rectF.left;
                        left = panel.getLeftCount() * height + rectLeft + spacing;
                    } else {
                        left = padding + rectF.left;
                    }
                    titleRect.left = left;
                    titleRect.right = panel.getRightCount() > 0 ? rectF.right - height * panel.getRightCount() - spacing : rectF.right - padding;
                    String title = panel.title;
                    if (title != null && title.length() > 0) {
                        TextRenderer.drawEllipsizedText(panel.title, canvas, layoutContext.paint, layoutContext.textPaint, titleRect, this.maxSpacing, this.rightColor, 1, true);
                    }
                    return;
                }
        }
    }
}
