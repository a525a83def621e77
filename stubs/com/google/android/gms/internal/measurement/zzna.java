// Stand-in for a measurement SDK flag holder: b supplies the current zzmz flags.
package com.google.android.gms.internal.measurement;

public final class zzna {
    public static final zzna b = new zzna();

    private zzna() {
    }

    public final zzmz a() {
        return new zzmz();
    }
}
