/*
 * A button with a text label whose look comes from a ButtonPainter, here a ModeToggle; layout only
 * stores bounds and center through the base class.
 */
package app.chart;

import android.graphics.Canvas;

import app.chart.cell.ModeToggle;
import app.config.LayoutContext;

/**
 * A labelled button whose drawing is delegated to a painter
 */
public final class ActionButton extends BaseComponent
{
    public final String label;
    public final ButtonPainter painter;


    public ActionButton( ModeToggle painter, int id, String label )
    {
        super( id );
        this.painter = painter;
        this.label = label;
    }


    @Override
    public final void draw( Canvas canvas, LayoutContext ctx )
    {
        // Painted before super.draw, so the base outline, drawn only when ShapeDrawer.UNSET is
        // set, lies on top.
        painter.paint( canvas, ctx, this );

        super.draw( canvas, ctx );
    }


    @Override
    public final void layout( float left, float top, float right, float bottom )
    {
        super.layout( left, top, right, bottom );
    }
}
