// Stand-in for a measurement SDK flag set; the stand-in serves the flag's off value.
package com.google.android.gms.internal.measurement;

public final class zzmz {
    public final Object b() {
        return Boolean.FALSE;
    }
}
