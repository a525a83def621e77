/*
 * Lays out ActionButtons on a grid of equal-width columns and rows of metrics.height, and turns
 * touches into clicks. addCell records each button's column and span and widens the column count;
 * layout sizes the group from its content and places each cell. Touch down remembers the button
 * under the finger, and a release on a button with the same id reports it to the listener.
 */
package app.chart;

import android.graphics.Canvas;

import java.util.ArrayList;

import app.chart.cell.CellSize;
import app.config.LayoutContext;

/**
 * A fixed margin grid group of fixed height rows
 * components can span multiple rows and columns
 */
public final class GridGroup extends BaseComponent
{
    public final CellSize metrics;
    /**
     * Raw list whose entries are all GridCell.
     */
    public final ArrayList cells;
    /**
     * Hides the inherited boolean; keeps the button last touched down on, and a release does not
     * clear it.
     */
    public ActionButton pressed;
    public ComponentListener listener;
    /**
     * Highest row index used; addCell never raises it, so it stays at zero unless set from
     * outside.
     */
    public int rows;
    /**
     * Highest column index covered by any cell, so the grid is columns + 1 units wide.
     */
    public int columns;


    public GridGroup( CellSize metrics )
    {
        this.metrics = metrics;
        this.cells = new ArrayList();
    }


    public final float getContentHeight()
    {
        if ( cells.size() == 0 ) return 0;

        // One row more than the last index: with rows 0 and a 48 px row height the group is 48 px
        // tall.
        return metrics.height * ( rows + 1 );
    }


    public final ActionButton childAt( float x, float y )
    {
        // Unlike FreeGroup, there is no pressable check; the first cell containing the point wins.
        for ( GridCell cell : ( ArrayList<GridCell> ) cells )
        {
            if ( cell.component.contains( x, y ) )
            {
                return cell.component;
            }
        }
        return null;
    }


    @Override
    public final void draw( Canvas canvas, LayoutContext ctx )
    {
        super.draw( canvas, ctx );

        for ( GridCell cell : ( ArrayList<GridCell> ) cells )
        {
            cell.component.draw( canvas, ctx );
        }
    }


    @Override
    public final void layout( float left, float top, float right, float bottom )
    {
        // The given bottom is ignored; the height comes from getContentHeight.
        super.layout( left, top, right, top + getContentHeight() );

        // Example: cells at column 0 span 2 and column 2 span 1 make columns 2, so a 300 px width
        // gives 100 px units and the second cell runs from 200 to 300.
        final float cellUnit = ( bounds.right - bounds.left ) / ( columns + 1 );
        for ( int i = 0; i < cells.size(); i++ )
        {
            float buttonLeft = bounds.left + ( ( ( GridCell ) cells.get( i ) ).column * cellUnit );
            float buttonRight = buttonLeft + ( ( ( GridCell ) cells.get( i ) ).colSpan * cellUnit );

            float buttonTop = bounds.top + ( ( ( GridCell ) cells.get( i ) ).row * metrics.height );
            float buttonBottom = buttonTop + ( ( ( GridCell ) cells.get( i ) ).rowSpan * metrics.height );

            ( ( GridCell ) cells.get( i ) ).component.layout( buttonLeft, buttonTop, buttonRight, buttonBottom );
        }
    }


    @Override
    public final boolean onTouchMove( float x, float y )
    {
        for ( GridCell cell : ( ArrayList<GridCell> ) cells )
        {
            cell.component.pressed = false;
        }

        ActionButton child = childAt( x, y );
        if ( child != null )
        {
            child.pressed = true;
            return true;
        }
        return false;
    }


    @Override
    public final boolean onTouchDown( float x, float y )
    {
        // Remembers the touched-down child. A later release reports a click only on a child with
        // this same id.
        pressed = childAt( x, y );
        if ( pressed != null )
        {
            pressed.pressed = true;
            return true;
        }
        return false;
    }


    @Override
    public final boolean onRelease( float x, float y )
    {
        for ( GridCell cell : ( ArrayList<GridCell> ) cells )
        {
            cell.component.pressed = false;
        }

        ActionButton child = childAt( x, y );
        if ( child != null && pressed != null && child.id == pressed.id )
        {
            // Returns true for a click even when no listener is set.
            if ( listener != null ) listener.onComponentClick( child );
            return true;
        }
        return false;
    }


    public final void addCell( ActionButton button, int column, int span )
    {
        cells.add( new GridCell( button, column, span ) );

        // Keeps the largest last-column index, column + span - 1; column 1 with span 2 gives 2.
        columns = column + span - 1 > columns ? column + span - 1 : columns;
        // Only lifts a negative row count to zero; it never adds a row.
        rows = rows < 0 ? 0 : rows;
    }
}
