// Stand-in for the measurement SDK's flag registry: a lists the flags, C0 and r0 are two of them.
package com.google.android.gms.measurement.internal;

import java.util.Collections;
import java.util.List;

public final class zzaq {
    public static final List a = Collections.emptyList();
    public static final Object C0 = new Object();
    public static final Object r0 = new Object();

    private zzaq() {
    }
}
