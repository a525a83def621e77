// Stand-in for a measurement SDK flag set; the stand-in serves the flags' off values.
package com.google.android.gms.internal.measurement;

import java.util.Collections;

public final class zzmb {
    public final long q() {
        return 0L;
    }

    public final Object w() {
        return Collections.emptyList();
    }
}
