// Stand-in for Google data transport's clocks: kind 1 the wall clock, 0 the uptime clock (ms).
package time;

import android.os.SystemClock;

public final class Clock {
    public final int kind;

    public Clock(int kind) {
        this.kind = kind;
    }

    public long getTime() {
        return kind == 1 ? System.currentTimeMillis() : SystemClock.elapsedRealtime();
    }
}
