package app.compass;

import app.coordinate.ScaledNumberPainter;

/**
 * Read-only view of an orientation value and how to show it.
 */
public interface OrientationSource
{
    boolean isActive();

    int getMode();

    int getSize();

    int getCount();

    String getTitle();

    ScaledNumberPainter getUnits();

    String getValueText();

    long value();

    int getAccentIndex();
}
