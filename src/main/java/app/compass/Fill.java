package app.compass;

/**
 * The theme of the rotating card compass (CompassDial2).
 */
public interface Fill
{
}
