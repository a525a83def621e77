// Stand-in for Play Billing's internal immutable list helper: b is the empty list, y copies a list.
package com.google.android.gms.internal.play_billing;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class zzu {
    public static final c1_2 b = new c1_2();

    private zzu() {
    }

    public static List y(List list) {
        return Collections.unmodifiableList(new ArrayList(list));
    }
}
