// Stand-in for a measurement SDK flag holder: b supplies the current zzmh flags.
package com.google.android.gms.internal.measurement;

public final class zzmi {
    public static final zzmi b = new zzmi();

    private zzmi() {
    }

    public final zzmh a() {
        return new zzmh();
    }
}
