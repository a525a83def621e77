// Stand-in for the measurement SDK's copy of Guava RegularImmutableSet; i is the empty set.
package com.google.android.gms.internal.measurement;

import java.util.Arrays;
import java.util.Iterator;

/**
 * Membership checks scan the elements here, where Guava probes the hash table.
 */
public final class y0_2 extends zzey {
    public static final y0_2 i = new y0_2(new Object[0], 0, null, 0, 0);

    public final Object[] elements;
    public final int hash;
    public final Object[] table;
    public final int mask;
    public final int count;

    public y0_2(Object[] elements, int hash, Object[] table, int mask, int count) {
        this.elements = elements;
        this.hash = hash;
        this.table = table;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public Iterator iterator() {
        return Arrays.asList(elements).subList(0, count).iterator();
    }

    @Override
    public int size() {
        return count;
    }
}
