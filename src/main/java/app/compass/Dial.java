package app.compass;

/**
 * The theme of the needle compass dial (CompassDial).
 */
public interface Dial
{
}
