// Stand-in for a measurement SDK flag set; the stand-in serves the flag's off value.
package com.google.android.gms.internal.measurement;

public final class zznf {
    public final Object b() {
        return new byte[0];
    }
}
