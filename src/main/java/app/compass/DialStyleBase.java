package app.compass;

/**
 * The scale style of the direction radar (CompassWidget2).
 */
public interface DialStyleBase
{
}
