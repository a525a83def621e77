package app.dial;

import app.gauge.Needle2;

/**
 * A hand of the altimeter: a thin hand starting width out from the centre with its tip at length,
 * drawn at an angle clockwise from the bottom of the dial (the altimeter subtracts 180 so that 0
 * points up).
 */
public final class DialHand extends Needle2 {

    public DialHand(float cx, float cy, float width, float length, float thickness) {
        super(cx, cy, width, length, thickness, 1);
    }
}
