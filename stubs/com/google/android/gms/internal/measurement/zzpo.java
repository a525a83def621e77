// Stand-in for a measurement SDK flag holder: b supplies the current zzpn flags.
package com.google.android.gms.internal.measurement;

public final class zzpo {
    public static final zzpo b = new zzpo();

    private zzpo() {
    }

    public final zzpn a() {
        return new zzpn();
    }
}
