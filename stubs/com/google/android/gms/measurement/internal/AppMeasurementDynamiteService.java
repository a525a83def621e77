// Stand-in for the measurement SDK's dynamite service; a is its core.
package com.google.android.gms.measurement.internal;

public final class AppMeasurementDynamiteService {
    public final zzgd a = new zzgd();
}
