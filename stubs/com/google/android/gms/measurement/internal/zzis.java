// Stand-in for the measurement SDK's connection to the measurement service. d is the remote
// service, which is never connected here; z queues work for it, which is dropped.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import app.bridge.MeasurementComponent;

public final class zzis extends MeasurementComponent {
    public zzer d;
    private final zzgd core;
    private final zzkw results = new zzkw();

    public zzis(zzgd core) {
        this.core = core;
    }

    public final zzn w(boolean forceRefresh) {
        return new zzn();
    }

    public final void z(Runnable task) {
    }

    public final zzez s() {
        return core.i;
    }

    public final void D() {
    }

    public final zzkw d() {
        return results;
    }
}
