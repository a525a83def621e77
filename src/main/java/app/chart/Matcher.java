/*
 * Test that FreeGroup applies, through hasMatchingChild, to each child that implements it.
 */
package app.chart;

public interface Matcher
{
    boolean matches( Object obj );
}
