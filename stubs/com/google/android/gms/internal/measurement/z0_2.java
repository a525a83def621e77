// Stand-in for the measurement SDK's copy of Guava SingletonImmutableSet.
package com.google.android.gms.internal.measurement;

import java.util.Collections;
import java.util.Iterator;

public final class z0_2 extends zzey {
    public final Object element;

    /**
     * Stores null without complaint, unlike Guava, which throws.
     */
    public z0_2(Object element) {
        this.element = element;
    }

    public z0_2(int hashCode, Object element) {
        this.element = element;
    }

    @Override
    public Iterator iterator() {
        return Collections.singleton(element).iterator();
    }

    @Override
    public int size() {
        return 1;
    }
}
