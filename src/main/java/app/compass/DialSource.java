package app.compass;

import app.coordinate.ScaledNumberPainter;

/**
 * Read-only view of a dial value and how to show it.
 */
public interface DialSource
{
    boolean isActive();

    int getMode();

    int getSize();
    ScaledNumberPainter getUnits();
    long value();
    String getLabel();

    int getCount();

    int getAccentIndex();
}
