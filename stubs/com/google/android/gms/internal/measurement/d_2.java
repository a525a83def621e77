// Stand-in for the measurement SDK's queued "clear conditional user property" task.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public final class d_2 {
    public final zzag a;
    public final String b;
    public final String c;
    public final Bundle d;
    public final int e;

    public d_2(zzag measurement, String origin, String name, Bundle params, int kind) {
        this.a = measurement;
        this.b = origin;
        this.c = name;
        this.d = params;
        this.e = kind;
    }
}
