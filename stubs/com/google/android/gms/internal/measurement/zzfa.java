// Stand-in for the measurement SDK's copy of Guava ImmutableSetMultimap builder: a is the map of keys to values collected.
package com.google.android.gms.internal.measurement;

import java.util.LinkedHashMap;
import java.util.Map;

public final class zzfa<K, V> {
    public final Map a = new LinkedHashMap();
}
