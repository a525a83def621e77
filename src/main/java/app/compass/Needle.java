package app.compass;

/**
 * The theme of the classic compass (CompassWidget).
 */
public interface Needle
{
}
