// Stand-in for the measurement SDK's client. c(task) takes the SDK's queued work (log event, user
// property, reads); nothing runs it, since there is no measurement service here: events are dropped
// and reads get no answer. a is the clock, d a counter for fallback session ids.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class zzag {
    public final Object a = new Object();
    public long d;

    public final void c(Object task) {
    }

    /**
     * Maximum number of user properties per name; none are kept.
     */
    public final int g(String name) {
        return 25;
    }

    public final List e(String origin, String conditionalUserPropertyName) {
        return Collections.emptyList();
    }

    public final Map b(String origin, String name, boolean includeInternal) {
        return Collections.emptyMap();
    }
}
