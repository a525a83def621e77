/*
 * Places one ActionButton in a GridGroup: always row 0 and one row tall, starting at the given
 * column and covering colSpan columns.
 */
package app.chart;

public final class GridCell
{
    public final ActionButton component;
    public final int row;
    public final int column;
    public final int rowSpan;
    public final int colSpan;

    public GridCell( ActionButton component, int column, int colSpan )
    {
        this.component = component;
        this.row = 0;
        this.column = column;
        this.rowSpan = 1;
        this.colSpan = colSpan;
    }
}
