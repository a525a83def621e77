package app.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Bundle;

import app.config.LayoutContext;
import app.icon.ShapeDrawer;

/**
 * Component base class.  A simple mutable class
 * with absolute coordinates stored as bounds and center
 */
public abstract class BaseComponent implements Component
{
    /**
     * Both press flags start true; only the Bundle constructor can turn either off.
     */
    public boolean canLongPress = true;
    public boolean canShortPress = true;
    public boolean pressed;
    public int id;
    public Bundle args;
    public final RectF bounds = new RectF();
    public final PointF center = new PointF();


    public BaseComponent()
    {
        // no op
    }


    public BaseComponent( int id )
    {
        this();
        this.id = id;
    }


    /**
     * args must not be null. Missing keys fall back to id 0 and both press flags true. The bundle
     * is kept as args.
     */
    public BaseComponent( Bundle args )
    {
        this();
        this.id = args.getInt( "id", 0 );
        this.canLongPress = args.getBoolean( "can.long.press", true );
        this.canShortPress = args.getBoolean( "can.short.press", true );
        this.args = args;
    }


    @Override
    public boolean onTouchMove( float x, float y )
    {
        if ( contains( x, y ) && isPressable() )
        {
            pressed = true;
            return true;
        }
        return false;
    }


    @Override
    public boolean onTouchDown( float x, float y )
    {
        if ( contains( x, y ) && isPressable() )
        {
            pressed = true;
            return true;
        }
        return false;
    }


    @Override
    public boolean onRelease( float x, float y )
    {
        if ( contains( x, y ) && isPressable() )
        {
            pressed = false;
            return true;
        }
        return false;
    }


    @Override
    public boolean isLongPressable()
    {
        return canLongPress;
    }


    /**
     * True if either kind of press is allowed. The three touch handlers all require it, so a
     * component with both flags off ignores every touch.
     */
    public final boolean isPressable()
    {
        return canShortPress || canLongPress;
    }


    /**
     * Tests whether this component contains the
     * supplied x and y point.
     * Only valid after the bounds of this component
     * have been set by layout()
     *
     * @param touchX the x point/touch to test
     * @param touchY the y point/touch to test
     * @return true if the point is inside the bounds of this component
     */
    public final boolean contains( float touchX, float touchY )
    {
        // The comparisons are strict, so a point exactly on an edge is outside and two neighbours
        // sharing an edge never both claim it. Before layout() the bounds are all zero and nothing
        // is contained.
        return touchX > bounds.left && touchX < bounds.right &&
                touchY > bounds.top && touchY < bounds.bottom;
    }


    @Override
    public void draw( Canvas canvas, LayoutContext ctx )
    {
        // The bounds outline is drawn only when ShapeDrawer.UNSET is true. Subclasses call this
        // after their own drawing, so the outline lands on top.
        if ( ShapeDrawer.UNSET )
        {
            ShapeDrawer.drawStyledRect( canvas, ctx.paint, bounds.left, bounds.top, bounds.right, bounds.bottom, 0xff00ff00, Paint.Style.STROKE );
        }
    }


    @Override
    public void layout( float left, float top, float right, float bottom )
    {
        bounds.left = left;
        bounds.top = top;
        bounds.right = right;
        bounds.bottom = bottom;

        // Midpoint of the bounds, e.g. left 10 and right 30 give center.x 20.
        center.x = ( right - left ) / 2 + left;
        center.y = ( bottom - top ) / 2 + top;
    }
}
