// Stand-in for the measurement SDK's copy of Guava EmptyImmutableSetMultimap (b).
package com.google.android.gms.internal.measurement;

public final class n0_2 extends zzfb {
    public static final n0_2 b = new n0_2();

    private n0_2() {
        super(r0_2.g, 0);
    }
}
