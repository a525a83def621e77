// Stand-in for a measurement SDK flag holder: b supplies the current zzne flags.
package com.google.android.gms.internal.measurement;

public final class zznb {
    public static final zznb b = new zznb();

    private zznb() {
    }

    public final zzne a() {
        return new zzne();
    }
}
