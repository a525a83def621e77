// Stand-in for the measurement SDK's queued "log event" task.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class k_2 {
    public final zzag a;
    public final String b;
    public final String c;
    public final Bundle d;
    public final boolean e;

    public k_2(zzag measurement, String origin, String name, Bundle params, boolean fromBridge) {
        this.a = measurement;
        this.b = origin;
        this.c = name;
        this.d = params;
        this.e = fromBridge;
    }
}
