// Stand-in for a measurement SDK flag holder: b supplies the current zzmb flags.
package com.google.android.gms.internal.measurement;

public final class zzmc {
    public static final zzmc b = new zzmc();

    private zzmc() {
    }

    public final zzmb a() {
        return new zzmb();
    }
}
