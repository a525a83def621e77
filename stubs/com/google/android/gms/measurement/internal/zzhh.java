// Stand-in for the measurement SDK's front end. a is the core (zzgd); the checks b, i, t pass, and
// H, N and w (log event) have no service to reach.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import app.bridge.MeasurementComponent;
import app.bridge.MeasurementPreferences;

public final class zzhh extends MeasurementComponent {
    public final Object a;
    private final MeasurementPreferences preferences;

    public zzhh(zzgd core, MeasurementPreferences preferences) {
        this.a = core;
        this.preferences = preferences;
    }

    public final void i() {
    }

    public final zzez s() {
        return ((zzgd) a).i;
    }

    public final MeasurementPreferences e() {
        return preferences;
    }

    public final void H() {
    }

    public final void N() {
    }

    public final void w(long timestamp, Bundle params, String origin, String name) {
    }
}
