// Stand-in for the measurement SDK's copy of Guava RegularImmutableMap; g is the empty map, d builds the duplicate-key error.
package com.google.android.gms.internal.measurement;

public final class r0_2 {
    public static final r0_2 g = new r0_2(0, null, new Object[0]);

    public final int size;
    public final Object hashTable;
    public final Object[] alternatingKeysAndValues;

    public r0_2(int size, Object hashTable, Object[] alternatingKeysAndValues) {
        this.size = size;
        this.hashTable = hashTable;
        this.alternatingKeysAndValues = alternatingKeysAndValues;
    }

    public static IllegalArgumentException d(Object key, Object value, Object[] alternatingKeysAndValues, int index) {
        return new IllegalArgumentException("Multiple entries with same key: " + key + "=" + value + " and "
                + alternatingKeysAndValues[index] + "=" + alternatingKeysAndValues[index ^ 1]);
    }
}
