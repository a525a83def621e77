// Stand-in for the measurement SDK's core: the data collection state (c, A), the log (i) and the
// service connection (p). No measurement runs here, so collection is off.
package com.google.android.gms.measurement.internal;

public final class zzgd {
    public Boolean A;
    public final zzez i = new zzez();
    private final zzis service = new zzis(this);

    /**
     * Whether data collection is on.
     */
    public final boolean c() {
        return false;
    }

    /**
     * Checks that the component has been set up; the stand-in's always are.
     */
    public static void i(zzez log) {
        if (log == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public final zzis p() {
        return service;
    }
}
