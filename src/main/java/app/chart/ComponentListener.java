package app.chart;

public interface ComponentListener
{
    /**
     * Fired by a group when a release lands on a child with the same id as the child last
     * touched down on.
     */
    void onComponentClick( Component component );
}
