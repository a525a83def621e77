/*
 * Adapts a zzab delegate to the zzhf listener interface by forwarding each a() call's timestamp,
 * params, origin and name, unchanged, to f0() on the delegate.
 */
package app.bridge;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.internal.measurement.zzab;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzez;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzhf;

public final class EventListenerAdapter implements zzhf {
    public final zzab delegate;
    public final AppMeasurementDynamiteService service;

    public EventListenerAdapter(AppMeasurementDynamiteService service, zzab delegate) {
        this.service = service;
        this.delegate = delegate;
    }

    @Override
    public final void a(long timestamp, Bundle params, String origin, String name) {
        // A RemoteException from the delegate is logged through the service's zzgd log and
        // swallowed, so the caller of a() never sees it.
        try {
            this.delegate.f0(timestamp, params, origin, name);
        } catch (RemoteException e) {
            zzez log = this.service.a.i;
            zzgd.i(log);
            log.i.b(e, "Event listener threw exception");
        }
    }
}
