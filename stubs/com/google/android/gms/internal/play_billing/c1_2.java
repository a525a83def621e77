// Stand-in for Play Billing's internal empty immutable list.
package com.google.android.gms.internal.play_billing;

import java.util.AbstractList;

public final class c1_2 extends AbstractList<Object> {
    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Index: " + index);
    }

    @Override
    public int size() {
        return 0;
    }
}
