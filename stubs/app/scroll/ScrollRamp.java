// Stand-in for androidx core's AutoScrollHelper.ClampedScroller: the ramp times and the ramp value.
package app.scroll;

public abstract class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public int effectiveRampDown;
    public float targetVelocityY;

    public abstract float getValueAt(long currentTime);
}
