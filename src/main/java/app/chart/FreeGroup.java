/*
 * Holds child components placed by fractions of its own size, and passes drawing, layout and
 * touches on to them. Each child is wrapped with its relative rectangle; layout turns those
 * fractions into absolute bounds, draw paints children in insertion order, and the touch methods
 * hit-test through childAt. Touch down remembers the child in pressed, and a release on a child
 * with the same id reports a click to the listener. Every child must be a BaseComponent, since hit
 * testing and press clearing cast to it.
 */
package app.chart;

import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.compass.SnrGraph;
import app.config.LayoutContext;
import app.theme.ThemeColors;

/**
 * Parent component containing any number of child components
 * each of which are free to be positioned anywhere
 * or have any width and height
 * does not support offsets
 */
public final class FreeGroup extends BaseComponent
{
    public final ThemeColors renderer;
    /**
     * Raw list whose entries are all PositionedComponent; the loops below cast each element to
     * that type.
     */
    public final ArrayList children;
    /**
     * Hides the inherited boolean pressed; holds the child last touched down on, or null after a
     * release that is not a click.
     */
    public Component pressed;
    public ComponentListener listener;


    public FreeGroup( ThemeColors chartRenderer )
    {
        this.renderer = chartRenderer;
        this.children = new ArrayList();
    }


    public final void resetAnimations()
    {
        // Zeroes dragDelta on every SnrGraph child; other children are left as they are.
        for ( PositionedComponent child : ( ArrayList<PositionedComponent> ) children )
        {
            if ( child.component instanceof SnrGraph )
            {
                ( ( SnrGraph ) child.component ).dragDelta = 0;
            }
        }
    }


    public final List getChildren()
    {
        // Read-only view over the live list, so later addChild calls show through it.
        return Collections.unmodifiableList( children );
    }


    public final void clearChildPressed()
    {
        for ( PositionedComponent child : ( ArrayList<PositionedComponent> ) children )
        {
            ( ( BaseComponent ) child.component ).pressed = false;
        }
    }


    /**
     * Returns the first child, in insertion order, that contains the point and can be pressed; an
     * overlapping child further down the list is never hit there. Null when none matches.
     */
    public final Component childAt( float x, float y )
    {
        for ( int i = 0; i < children.size(); i++ )
        {
            Component chart = ( ( PositionedComponent ) children.get( i ) ).component;
            if ( ( ( BaseComponent ) chart ).contains( x, y ) && ( ( BaseComponent ) chart ).isPressable() )
            {
                return chart;
            }
        }
        return null;
    }


    /**
     * Matches by equals and replaces only the first match, keeping its relative rectangle; does
     * nothing when no child matches. The new child gets bounds only at the next layout.
     */
    public final void replaceChild( Component target, Component newChild )
    {
        for ( int i = 0; i < children.size(); i++ )
        {
            PositionedComponent comp = ( PositionedComponent ) children.get( i );
            if ( comp.component.equals( target ) )
            {
                children.set( i, new PositionedComponent(
                        newChild,
                        comp.relativeLeft, comp.relativeTop, comp.relativeRight, comp.relativeBottom
                ) );
                return;
            }
        }

    }


    public final boolean hasMatchingChild( Object obj )
    {
        // Checks every child without stopping early; true if any Matcher child matches the object.
        boolean matched = false;
        for ( PositionedComponent cell : ( ArrayList<PositionedComponent> ) children )
        {
            if ( cell.component instanceof Matcher )
            {
                if ( ( ( Matcher ) cell.component ).matches( obj ) ) matched = true;
            }
        }
        return matched;
    }


    @Override
    public final void draw( Canvas canvas, LayoutContext ctx )
    {
        super.draw( canvas, ctx );

        // Children paint in list order, so later ones cover earlier ones where they overlap.
        for ( PositionedComponent child : ( ArrayList<PositionedComponent> ) children )
        {
            child.component.draw( canvas, ctx );
        }
    }


    @Override
    public final void layout( float left, float top, float right, float bottom )
    {
        super.layout( left, top, right, bottom );

        float width = right - left;
        float height = bottom - top;

        for ( PositionedComponent child : ( ArrayList<PositionedComponent> ) children )
        {
            // Example: a group spanning 100 to 300 (width 200) with relativeLeft 0.25 and
            // relativeRight 0.75 gives a child from 150 to 250.
            float childLeft = left + ( child.relativeLeft * width );
            float childTop = top + ( child.relativeTop * height );
            float childRight = left + ( child.relativeRight * width );
            float childBottom = top + ( child.relativeBottom * height );

            child.component.layout( childLeft, childTop, childRight, childBottom );
        }
    }


    @Override
    public final boolean onTouchMove( float x, float y )
    {
        // Clears every child's flag first so only the child under the finger stays highlighted.
        clearChildPressed();

        Component child = childAt( x, y );

        return child != null && child.onTouchMove( x, y );
    }


    @Override
    public final boolean onTouchDown( float x, float y )
    {
        // Stored even when null, so touching empty space forgets the earlier pressed child.
        pressed = childAt( x, y );
        return pressed != null && pressed.onTouchDown( x, y );
    }


    @Override
    public final boolean onRelease( float x, float y )
    {
        clearChildPressed();

        Component child = childAt( x, y );
        // A click needs the child to consume the release and to share an id with the touched-down
        // child. After a click, pressed is kept; every other outcome clears it.
        if ( child != null && child.onRelease( x, y ) )
        {
            resetAnimations();
            // Ids are compared, not identity, so two different children sharing an id also count
            // as a click.
            if ( pressed != null && ( ( BaseComponent ) child ).id == ( ( BaseComponent ) pressed ).id )
            {
                if ( listener != null ) listener.onComponentClick( child );
                return true;
            }
        }

        pressed = null;
        resetAnimations();
        return false;
    }


    public final void addChild( Component child, float left, float top, float right, float bottom )
    {
        // The four values are fractions of the group's size, turned into pixels at the next
        // layout.
        children.add( new PositionedComponent( child, left, top, right, bottom ) );
    }


}
