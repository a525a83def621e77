// Stand-in for the measurement SDK's screen service; A adds the screen to event params.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public final class zzin {
    private zzin() {
    }

    public static void A(Object screen, Bundle params, boolean overwrite) {
    }
}
