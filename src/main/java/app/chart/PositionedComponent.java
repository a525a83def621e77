package app.chart;

/**
 * Small wrapper used to keep track of a child component
 * and its relative position to its parent
 */
public final class PositionedComponent
{
    public final Component component;
    public final float relativeLeft;
    public final float relativeTop;
    public final float relativeRight;
    public final float relativeBottom;


    /**
     * Stored unchecked; FreeGroup.layout multiplies them by the parent width and height, so 0..1
     * stays inside the parent.
     */
    public PositionedComponent( Component component, float left, float top, float right, float bottom )
    {
        this.component = component;
        this.relativeLeft = left;
        this.relativeTop = top;
        this.relativeRight = right;
        this.relativeBottom = bottom;
    }
}
