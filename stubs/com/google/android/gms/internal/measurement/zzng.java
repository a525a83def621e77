// Stand-in for a measurement SDK flag holder: b supplies the current zznf flags.
package com.google.android.gms.internal.measurement;

public final class zzng {
    public static final zzng b = new zzng();

    private zzng() {
    }

    public final zznf a() {
        return new zznf();
    }
}
