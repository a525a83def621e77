// Stand-in for the measurement SDK's copy of Guava ImmutableSet: w chooses a hash table size; v tells a partial view.
package com.google.android.gms.internal.measurement;

import java.util.AbstractSet;

public abstract class zzey extends AbstractSet {
    // Largest hash table size
    public static final int c = 1 << 30;

    public static int w(int setSize) {
        setSize = Math.max(setSize, 2);
        if (setSize < (int) (c * 0.7d)) {
            int tableSize = Integer.highestOneBit(setSize - 1) << 1;
            while (tableSize * 0.7d < setSize) {
                tableSize <<= 1;
            }
            return tableSize;
        }
        if (setSize >= c) {
            throw new IllegalArgumentException("collection too large");
        }
        return c;
    }

    public boolean v() {
        return false;
    }
}
