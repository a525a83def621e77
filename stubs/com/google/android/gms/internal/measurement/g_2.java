// Stand-in for the measurement SDK's queued read tasks, which answer into a zzt.
package com.google.android.gms.internal.measurement;

public final class g_2 {
    public final zzag a;
    public final zzt b;
    public final int c;

    public g_2(zzag measurement, zzt receiver, int kind) {
        this.a = measurement;
        this.b = receiver;
        this.c = kind;
    }
}
