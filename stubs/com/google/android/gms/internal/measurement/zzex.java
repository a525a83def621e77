// Stand-in for the measurement SDK's copy of Guava ImmutableMap builder: a holds keys and values alternately, b counts entries.
package com.google.android.gms.internal.measurement;

public final class zzex<K, V> {
    public Object[] a;
    public int b;

    public zzex(int expectedSize) {
        this.a = new Object[expectedSize * 2];
    }
}
