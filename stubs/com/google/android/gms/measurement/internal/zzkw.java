// Stand-in for the measurement SDK's utilities: w turns user properties into a Bundle, H hands a
// Bundle to a remote receiver (none here).
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzw;

import java.util.List;

public final class zzkw {
    public static Bundle w(List userProperties) {
        return new Bundle();
    }

    public final void H(zzw receiver, Bundle bundle) {
    }
}
