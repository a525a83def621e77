package app.compass;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.chart.BaseComponent;
import app.config.LayoutContext;
import app.graphics.BlankSource;

/**
 * Filled rounded rectangle drawn in two layers from a BlankSource style.
 */
public final class RoundRectIndicator extends BaseComponent
{
    public final BlankSource style;

    public RoundRectIndicator(BlankSource style)
    {
        this.style = style;
    }

    @Override
    public final void layout(float left, float top, float right, float bottom)
    {
        super.layout(left, top, right, bottom);
    }

    @Override
    public final void draw(Canvas canvas, LayoutContext context)
    {
        super.draw(canvas, context);

        final BlankSource style = this.style;
        // The style's rect is reused as scratch and overwritten on every draw.
        final RectF bounds = style.bounds;

        bounds.set(this.bounds);
        context.paint.setStyle(Paint.Style.FILL);
        context.paint.setColor(style.fillColor);
        bounds.inset(style.outerInset, style.outerInset);
        canvas.drawRoundRect(bounds, style.cornerRadius, style.cornerRadius, context.paint);

        // This inset adds to the outer inset.
        bounds.inset(style.innerInset, style.innerInset);
        context.paint.setColor(style.borderColor);
        // The radius shrinks by the same inset, so both layers' corners share a centre.
        canvas.drawRoundRect(bounds, style.cornerRadius - style.innerInset, style.cornerRadius - style.innerInset, context.paint);
    }
}
