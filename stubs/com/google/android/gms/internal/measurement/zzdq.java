// Stand-in for the measurement SDK's copy of Guava Preconditions: d checks a position index.
package com.google.android.gms.internal.measurement;

public final class zzdq {
    private zzdq() {
    }

    public static int d(int index, int size) {
        if (index < 0 || index > size) {
            throw new IndexOutOfBoundsException("index (" + index + ") must not be greater than size (" + size + ")");
        }
        return index;
    }
}
