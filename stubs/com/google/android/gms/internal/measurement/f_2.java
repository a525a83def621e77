// Stand-in for the measurement SDK's queued one-argument tasks (kind 0 begin ad unit exposure,
// 1 end ad unit exposure, 2 set conditional user property).
package com.google.android.gms.internal.measurement;

public final class f_2 {
    public final zzag a;
    public final Object b;
    public final int c;

    public f_2(zzag measurement, Object argument, int kind) {
        this.a = measurement;
        this.b = argument;
        this.c = kind;
    }
}
