// Stand-in for a measurement SDK flag set; the stand-in serves the flags' off values.
package com.google.android.gms.internal.measurement;

import java.util.Collections;

public final class zzmh {
    public final Object a() {
        return Collections.emptyMap();
    }

    public final Object b() {
        return Long.valueOf(0L);
    }
}
