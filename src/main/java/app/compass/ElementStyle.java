package app.compass;

/**
 * The style of the sky view (SkyDialView).
 */
public interface ElementStyle
{
}
