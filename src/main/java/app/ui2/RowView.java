package app.ui2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.View;

import app.config.LayoutContext;
import app.icon.TextRenderer;
import app.util.GeometryUtil;

/**
 * Draws one saved-location row: a rounded outline with a tick icon on the left and title and
 * detail text beside it. All geometry lives in the shared layout object and is recomputed on every
 * draw.
 */
public final class RowView extends View {

    /* Context information about the app state and system */
    public final LayoutContext state;

    /* The widget data model: the row kind of IndicatorPainter, holding name (labelHigh), detail
     * (labelMedium), sub-detail (labelLow), data valid (labelUnreliable) and ticked (labelNone) */
    public final IndicatorPainter content;

    /* The widget geometry */
    public final TrailLayout layout;

    public int height;

    /*
     * Constructs a custom widget for display in a list view
     *
     */
    public RowView(Context context, LayoutContext state,
                          TrailLayout geometry) {
        super(context);

        this.state = state;
        // Fractional heights are truncated, so 72.9 becomes a preferred height of 72.
        height = (int) geometry.height;

        this.content = new IndicatorPainter(context);

        RoundedButtonDrawable button = new RoundedButtonDrawable(state.paint, geometry.spacing,
                 geometry.cornerRadius, geometry.backgroundColor, geometry.pressedColor, geometry.activatedColor);

        this.layout = geometry;

        // The background is given the pressed and activated colours alongside the plain one.
        this.setBackgroundDrawable(button);
    }

    @Override
    public final void onDraw(Canvas canvas2)
    {
        float w = getWidth();
        float h = getHeight();

        /*
         * Set bounds of the inter-item spacing
         */
        layout.bounds.top = 1.5f*layout.spacing;
        layout.bounds.left = 0.0f;
        layout.bounds.right = w;
        // The bounds are rebuilt from scratch on each draw because inset() below changes them in
        // place, so the insets would otherwise pile up. With spacing 4 the box runs from y 6 to h
        // minus 6.
        layout.bounds.bottom = h-layout.bounds.top;

        /*
         * Inset by half the outline width
         */
        float inset = layout.strokeWidth / 2.0f;
        // Strokes are centred on the path, so insetting by half the stroke width keeps the whole
        // outline inside the box. The corner radius shrinks by the same amount. With a stroke of 2
        // every edge moves in by 1.
        layout.bounds.inset(inset, inset);

        // A row too short for its margins leaves zero or negative height, and then only the
        // inherited drawing runs.
        if (layout.bounds.height() > 0) {
            /* Draw the outline */
            Paint p = state.paint;

            // The paint is shared through state, so colour, width and style are set before every
            // use.
            p.setColor(layout.outlineColor);
            p.setStrokeWidth(layout.strokeWidth);
            p.setStyle(Paint.Style.STROKE);
            float corner = layout.cornerRadius - inset;
            canvas2.drawRoundRect(layout.bounds, corner, corner, p);

            /* Position the interior boxes */
            p.setStrokeWidth(0.0f);
            float dx = layout.spacing * 2.0f;
            float dy = layout.spacing * 3.0f;
            // The interior inset is 2 spacings sideways and 3 vertically, for example 8 and 12
            // with spacing 4.
            layout.bounds.inset(dx, dy);

            layout.iconBounds.top = layout.bounds.top;
            layout.iconBounds.bottom = layout.bounds.bottom;
            layout.iconBounds.left = layout.bounds.left;
            // The icon column width is 0.9 of the style height, not of the inset box.
            layout.iconBounds.right = layout.iconBounds.left + 0.9f * layout.height;

            layout.titleBounds.top = layout.bounds.top;
            // The title takes the top half and the detail takes the bottom half, each less half a
            // spacing, which leaves one spacing between them. An interior 40 high with spacing 4
            // gives each box a height of 18.
            layout.titleBounds.bottom = layout.titleBounds.top + 0.5f * layout.bounds.height() - layout.spacing / 2.0f;
            layout.titleBounds.left = layout.iconBounds.right + layout.spacing;
            // The text stops dy short of the interior's right edge.
            layout.titleBounds.right = layout.bounds.right - dy;

            layout.detailBounds.bottom = layout.bounds.bottom;
            layout.detailBounds.top = layout.detailBounds.bottom - 0.5f * layout.bounds.height() + layout.spacing / 2.0f;
            layout.detailBounds.left = layout.iconBounds.right + layout.spacing;
            layout.detailBounds.right = layout.bounds.right - dy;

            /* Display the boxes */
            boolean d = (Boolean) content.labelUnreliable;

            // Validity changes only the colour of the detail lines.
            int color = d ? layout.validColor : layout.invalidColor;

            float centerX = GeometryUtil.centerX(layout.iconBounds, 2.0f, layout.iconBounds.left);
            float centerY = GeometryUtil.centerY(layout.iconBounds, 2.0f, layout.iconBounds.top);

            /* Draw the tick/untick icon */
            if ((Boolean) content.labelNone) {
                // A ticked row gets a filled circle the size of the icon behind it.
                p.setStyle(Paint.Style.FILL);
                p.setColor(layout.tickedFillColor);
                canvas2.drawCircle(centerX, centerY, content.getIcon().getHeight2() / 2.0f, p);
                content.getIcon().setColor(layout.tickedIconColor);
            } else {
                // The icon colour is set on both branches because it persists from one draw to the
                // next.
                content.getIcon().setColor(layout.validColor);
            }
            content.getIcon().drawIcon(centerX, centerY, canvas2, p);

            TextPaint t = state.textPaint;

            /* Draw the text */
            TextRenderer.drawEllipsizedText((String) content.labelHigh, canvas2, p, t, layout.titleBounds,
                    layout.textSize,
                    layout.titleColor,
                    1,
                    true);
            TextRenderer.drawEllipsizedText((String) content.labelMedium, canvas2, p, t, layout.detailBounds,
                    layout.textSize*0.85f,
                    color,
                    1,
                    true);
            TextRenderer.drawEllipsizedText((String) content.labelLow, canvas2, p, t, layout.detailBounds,
                    layout.textSize*0.85f,
                    color,
                    7,
                    true);
        }

        super.onDraw(canvas2);
    }

    /* Sets the width and height to the recommended dimensions */
    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = 1;

        int widthSpecSize =  MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);

        // The preferred width is 1 pixel. UNSPECIFIED gives 1 and AT_MOST gives at most 1, so a
        // full-width row needs an EXACTLY spec.
        int widthSize = 1;

        switch (widthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent has not imposed a constraint */
                widthSize = width;
                break;
            case MeasureSpec.AT_MOST:
                /* Parent has imposed a maximum size */
                widthSize = Math.min(width, widthSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                /* Parent has decided an exact size for us */
                widthSize = widthSpecSize;
                break;
        }

        int heightSpecSize =  MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = height;

        switch (heightSpecMode) {
            case MeasureSpec.UNSPECIFIED:
                /* Parent has not imposed a constraint */
                heightSize = height;
                break;
            case MeasureSpec.AT_MOST:
                /* Parent has imposed a maximum size */
                heightSize = Math.min(height, heightSpecSize);
                break;
            case MeasureSpec.EXACTLY:
                /* Parent has decided an exact size for us */
                heightSize = heightSpecSize;
                break;
        }

        setMeasuredDimension(widthSize, heightSize);
    }

    /* Sets the data validity */
    public void setDataValid(boolean value)
    {
        Boolean b = value;

        content.labelUnreliable = b;
    }

    /* Sets the tick box checked state */
    public void setTicked(boolean value)
    {
        Boolean b = value;

        content.labelNone = b;
        // Ticking also sets the activated state, so state-dependent backgrounds change with the
        // tick.
        setActivated(value);
    }

    /* Sets the location name */
    public void setName(String value)
    {
        content.labelHigh = value;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
