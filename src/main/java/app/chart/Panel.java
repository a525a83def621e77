/*
 * A one-row bar of square IconButtons, some anchored to the left edge and some to the right, drawn
 * and sized through a PanelRenderer. Layout forces the bar's height to the renderer's item size
 * and places each item; touch down remembers the item under the finger, move and release clear all
 * highlights, and a release on an item with the same id reports a click to the listener.
 */
package app.chart;

import android.graphics.Canvas;

import java.util.ArrayList;

import app.chart.cell.BarSeries;
import app.config.LayoutContext;

/**
 * A horizontal group of {@link IconButton}s
 */
public class Panel extends BaseComponent
{
    public final ArrayList leftItems;
    public final ArrayList rightItems;
    public final PanelRenderer renderer;
    /**
     * Hides the inherited boolean; holds the item last touched down on, and a release does not
     * clear it.
     */
    public IconButton pressed;
    public String title;
    public ComponentListener listener;


    public Panel( PanelRenderer renderer )
    {
        this.renderer = renderer;
        leftItems = new ArrayList();
        rightItems = new ArrayList();
    }


    public Panel( BarSeries renderer, String title )
    {
        // The cast must succeed, so the BarSeries passed in has to implement PanelRenderer.
        this( ( PanelRenderer ) renderer );
        this.title = title;
    }


    public final void addRightItem( IconButton item )
    {
        rightItems.add( item );
    }


    public final void clearPressed()
    {
        for ( IconButton item : ( ArrayList<IconButton> ) leftItems )
        {
            item.pressed = false;
        }
        for ( IconButton item : ( ArrayList<IconButton> ) rightItems )
        {
            item.pressed = false;
        }
    }


    public final float itemHeight()
    {
        return renderer.getItemSize();
    }


    /**
     * Left items are searched before right ones; the first whose bounds hold the point wins, or
     * null when none does.
     */
    public final IconButton itemAt( float touchX, float touchY )
    {
        for ( IconButton item : ( ArrayList<IconButton> ) leftItems )
        {
            if ( item.contains( touchX, touchY ) )
            {
                return item;
            }
        }

        for ( IconButton item : ( ArrayList<IconButton> ) rightItems )
        {
            if ( item.contains( touchX, touchY ) )
            {
                return item;
            }
        }
        return null;
    }


    public final int getLeftCount()
    {
        return leftItems.size();
    }


    public final int getRightCount()
    {
        return rightItems.size();
    }


    @Override
    public void draw( Canvas canvas, LayoutContext ctx )
    {
        // Background first, so the items drawn afterwards appear on top.
        renderer.drawPanel( canvas, ctx, this );

        super.draw( canvas, ctx );

        for ( IconButton item : ( ArrayList<IconButton> ) leftItems )
        {
            item.draw( canvas, ctx );
        }

        for ( IconButton item : ( ArrayList<IconButton> ) rightItems )
        {
            item.draw( canvas, ctx );
        }
    }


    @Override
    public final void layout( float left, float top, float right, float bottom )
    {
        // The given bottom is ignored; the height is always the renderer's item size.
        super.layout( left, top, right, top + renderer.getItemSize() );

        // Items are square, as tall as the bar minus padding above and below. Example: item size
        // 48 and padding 4 give 40 px items; left item 1 spans left + 44 to left + 84, with no gap
        // between items.
        float size = bounds.bottom - bounds.top - ( 2 * renderer.getPadding() );

        for ( int i = 0; i < leftItems.size(); i++ )
        {
            IconButton item = ( IconButton ) leftItems.get( i );
            item.layout( bounds.left + ( i * size ) + renderer.getPadding(),
                    bounds.top + renderer.getPadding(),
                    bounds.left + ( i * size ) + size + renderer.getPadding(),
                    bounds.bottom - renderer.getPadding()
            );
        }
        for ( int i = 0; i < rightItems.size(); i++ )
        {
            IconButton item = ( IconButton ) rightItems.get( i );
            // Right item 0 sits at the right edge and later indices move leftward, mirroring the
            // left items.
            item.layout( bounds.right - ( i * size ) - size - renderer.getPadding(),
                    bounds.top + renderer.getPadding(),
                    bounds.right - ( i * size ) - renderer.getPadding(),
                    bounds.bottom - renderer.getPadding()
            );
        }
    }


    @Override
    public final boolean onTouchMove( float x, float y )
    {
        // Clears every item first so only the one under the finger stays highlighted.
        clearPressed();

        BaseComponent sel = itemAt( x, y );
        if ( sel != null )
        {
            sel.pressed = true;
        }
        else
        {
            return false;
        }

        return true;
    }


    @Override
    public final boolean onTouchDown( float x, float y )
    {
        // Stored even when null, so a touch on empty space forgets the earlier item.
        pressed = itemAt( x, y );
        if ( pressed != null )
        {
            pressed.pressed = true;
        }
        else
        {
            return false;
        }

        return true;
    }


    @Override
    public final boolean onRelease( float x, float y )
    {
        clearPressed();

        BaseComponent sel = itemAt( x, y );
        // A click needs a listener and a release on an item with the same id as the one last
        // touched down on. Without a listener this returns false.
        if ( ( sel != null ) && ( pressed != null ) && ( sel.id == pressed.id ) && ( listener != null ) )
        {
            listener.onComponentClick( sel );
        }
        else
        {
            return false;
        }

        return true;
    }


    public final void addLeftItem( IconButton item )
    {
        leftItems.add( item );
    }
}
