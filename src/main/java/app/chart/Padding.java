/*
 * Immutable insets for four sides plus an integer gap; the four-argument constructor sets the gap
 * to 4.
 */
package app.chart;

public final class Padding
{
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    public final int gap;


    public Padding( float left, float top, float right, float bottom )
    {
        // Example: new Padding(8, 8, 8, 8) has gap 4.
        this( left, top, right, bottom, 4 );
    }


    public Padding( float left, float top, float right, float bottom, int gap )
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.gap = gap;
    }
}
