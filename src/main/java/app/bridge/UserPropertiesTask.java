/*
 * Runnable for a user-properties query, split into two steps by mode. The zzhh constructor builds
 * a task that takes the zzis service from zzgd, creates a zzn request and schedules an n_2 task
 * through z(). The zzis constructor builds a task that calls i() on the remote zzer and converts
 * the answer with zzkw.w. The fields are shared by both modes, so payload, extra and owner hold
 * different types depending on mode.
 */
package app.bridge;

import android.os.Bundle;
import android.os.RemoteException;

import androidx.fragment.app.n_2;

import com.google.android.gms.internal.measurement.zzw;
import com.google.android.gms.measurement.internal.zzer;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzhh;
import com.google.android.gms.measurement.internal.zzis;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

// Mode 0 queues a user-properties query on the service; mode 1 runs it against the
// connected service and always hands the resulting bundle to the receiver.
public final class UserPropertiesTask implements Runnable {
    public final int mode;
    /**
     * Holds a zzhh in mode 0 and a zzis in mode 1, and run() casts it to match.
     */
    public final MeasurementComponent owner;
    /**
     * payload is the AtomicReference in mode 0 and the zzn request in mode 1. extra is the String
     * value in mode 0 and the zzw receiver in mode 1.
     */
    public final Object payload;
    public final String scope;
    public final String key;
    public final Object extra;
    public final boolean includeAll;

    public UserPropertiesTask(zzhh measurement, AtomicReference reference, String key, String extra, boolean includeAll) {
        this.mode = 0;
        this.owner = measurement;
        this.payload = reference;
        // Mode 0 leaves scope null, so the n_2 task is always built with a null scope.
        this.scope = null;
        this.key = key;
        this.extra = extra;
        this.includeAll = includeAll;
    }

    public UserPropertiesTask(zzis service, String scope, String key, boolean includeAll, zzn request, zzw receiver) {
        this.mode = 1;
        this.owner = service;
        this.scope = scope;
        this.key = key;
        this.includeAll = includeAll;
        this.payload = request;
        this.extra = receiver;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object payload = this.payload;
        MeasurementComponent owner = this.owner;
        boolean includeAll = this.includeAll;
        Object extra = this.extra;
        String scope = this.scope;
        String key = this.key;
        switch (mode) {
            case 0:
                zzis service = ((zzgd) ((zzhh) owner).a).p();
                AtomicReference reference = (AtomicReference) payload;
                String value = (String) extra;
                // b() and t() run on the service before w(false) builds the zzn request, which n_2
                // receives along with the reference, key, value and includeAll.
                service.b();
                service.t();
                zzn request = service.w(false);
                n_2 task = new n_2(service, reference, scope, key, value, includeAll, request);
                service.z(task);
                return;
            default:
                // The bundle starts empty, and the finally block hands it to the receiver on every
                // exit. A missing connection or a RemoteException therefore delivers an empty
                // bundle. Any other exception also delivers the empty bundle before it propagates.
                Bundle bundle = new Bundle();
                try {
                    try {
                        zzis connection = (zzis) owner;
                        // d is read once into a local, so the null check and the i() call use the
                        // same reference.
                        zzer remote = connection.d;
                        if (remote == null) {
                            connection.s().f.a(scope, key, "Failed to get user properties; not connected to service");
                            return;
                        }
                        bundle = zzkw.w(remote.i(scope, key, includeAll, (zzn) payload));
                        connection.D();
                    } catch (RemoteException e) {
                        ((zzis) owner).s().f.a(scope, e, "Failed to get user properties; remote exception");
                    }
                    return;
                } finally {
                    ((zzis) owner).d().H((zzw) extra, bundle);
                }
        }
    }
}
