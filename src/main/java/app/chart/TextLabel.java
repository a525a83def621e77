/*
 * A boxed text label: a rounded green box with a black inner fill leaves a thin green border, and
 * the text is wrapped and centered inside it. layout builds the wrapped text and its height and
 * draw uses them, so layout must run before the first draw.
 */
package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;

import app.config.LayoutContext;
import app.util.GeometryUtil;

public final class TextLabel extends BaseComponent
{
    public final LayoutContext renderer;
    public final float padding;
    public final float border;
    public final float textSize;
    public final float cornerRadius;
    public final RectF rect;
    public final String text;
    public StaticLayout layout;
    public float textHeight;


    public TextLabel( LayoutContext ctx, String text )
    {
        this.renderer = ctx;
        this.rect = new RectF();
        this.text = text;
        this.padding = ctx.dpToPx( 2 );
        this.border = ctx.dpToPx( 1 );
        this.cornerRadius = ctx.dpToPx( 7.5F );
        this.textSize = ctx.dpToPx( 18 );
    }


    @Override
    public final void draw( Canvas canvas, LayoutContext ctx )
    {
        rect.set( bounds );
        rect.inset( padding, padding );

        ctx.paint.setStyle( Paint.Style.FILL );

        ctx.paint.setColor( 0xff00ff00 );
        canvas.drawRoundRect( rect, cornerRadius, cornerRadius, ctx.paint );

        // The black fill, inset by border inside the green one, leaves a green ring border wide;
        // its radius shrinks by the same amount so the curves stay parallel.
        rect.inset( border, border );
        ctx.paint.setColor( 0xff000000 );
        canvas.drawRoundRect( rect, cornerRadius - border, cornerRadius - border, ctx.paint );

        // Text area: each side is now inset by 5 × padding + border, which matches the width
        // layout subtracts (10 × padding + 2 × border).
        rect.inset( padding * 4, padding * 4 );

        canvas.save();

        canvas.clipRect( rect );

        float textOffset = GeometryUtil.centerY( rect, 2.0F, rect.top ) - ( textHeight / 2 );
        // Clamped so text taller than the area starts at its top and the clip cuts off the bottom
        // instead.
        if ( textOffset < rect.top )
        {
            textOffset = rect.top;
        }

        canvas.translate( rect.left, textOffset );

        ctx.textPaint.setTypeface( Typeface.DEFAULT );
        ctx.textPaint.setTextSize( textSize );
        ctx.textPaint.setColor( 0xff00ff00 );

        layout.draw( canvas );
        canvas.restore();

        super.draw( canvas, ctx );
    }


    @Override
    public final void layout( float left, float top, float right, float bottom )
    {
        super.layout( left, top, right, bottom );

        // Example: 200 px wide with padding 4 and border 2 leaves 200 - 40 - 4 = 156 px for text.
        float textWidth = ( right - left ) - ( padding * 10 ) - ( border * 2 );

        LayoutContext ctx = renderer;
        // Same typeface and size as draw sets, so the measured lines match what is painted.
        ctx.textPaint.setTypeface( Typeface.DEFAULT );
        ctx.textPaint.setTextSize( textSize );

        layout = new StaticLayout( this.text, ctx.textPaint, ( int ) textWidth,
                Layout.Alignment.ALIGN_CENTER, 1, 1, false );

        int lastLine = layout.getLineCount() - 1;
        // Baseline of the last line plus its descent gives the full height of the wrapped text
        // from its top.
        textHeight = layout.getLineBaseline( lastLine ) + layout.getLineDescent( lastLine );
    }
}
