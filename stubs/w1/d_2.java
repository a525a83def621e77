// Stand-in for Google data transport's SchedulerConfig.ConfigValue: delay, maximum delay (ms), flags.
package w1;

import java.util.Set;

public final class d_2 {
    public final long a;
    public final long b;
    public final Set c;

    public d_2(Long delta, Long maxAllowedDelay, Set flags) {
        this.a = delta;
        this.b = maxAllowedDelay;
        this.c = flags;
    }
}
