// Stand-in for the measurement SDK's copy of Guava ImmutableSetMultimap: the map of keys to value sets and the value count.
package com.google.android.gms.internal.measurement;

public class zzfb<K, V> {
    public final r0_2 map;
    public final int size;

    public zzfb(r0_2 map, int size) {
        this.map = map;
        this.size = size;
    }
}
