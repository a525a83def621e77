// Stand-in for the measurement SDK's flag store; j counts config changes.
package com.google.android.gms.internal.measurement;

import java.util.concurrent.atomic.AtomicInteger;

public final class zzcw {
    public static final AtomicInteger j = new AtomicInteger();

    private zzcw() {
    }
}
