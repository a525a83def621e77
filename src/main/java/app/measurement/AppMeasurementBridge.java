/*
 * Implements zzif by forwarding every call to a zzag service. The lookups i, h and l return the
 * service's results directly. The setters wrap their arguments in a d_2, k_2 or f_2 task with a
 * selector number and pass it to the service's c. The string getters and d() instead pass c a g_2
 * that carries a fresh zzt and a selector from 0 to 4, then return what that zzt yields.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.d_2;
import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.g_2;
import com.google.android.gms.internal.measurement.k_2;
import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.internal.measurement.zzt;
import com.google.android.gms.measurement.internal.zzif;

import java.util.List;
import java.util.Map;
import java.util.Random;

public final class AppMeasurementBridge implements zzif {

    public final zzag service;

    public AppMeasurementBridge(zzag service) {
        this.service = service;
    }

    @Override
    public final int i(String name) {
        return service.g(name);
    }

    @Override
    public final void j(String origin, String name, Bundle conditionalUserProperty) {
        zzag service = this.service;
        // getClass() is called only so that a null service throws NullPointerException before any
        // task is built; every forwarding method repeats this.
        service.getClass();
        service.c(new d_2(service, origin, name, conditionalUserProperty, 1));
    }

    @Override
    public final List h(String origin, String conditionalUserPropertyName) {
        return service.e(origin, conditionalUserPropertyName);
    }

    @Override
    public final Map l(String origin, String name, boolean includeInternalEvents) {
        return service.b(origin, name, includeInternalEvents);
    }

    @Override
    public final void m(String origin, String name, Bundle userEvent) {
        zzag service = this.service;
        service.getClass();
        service.c(new k_2(service, origin, name, userEvent, true));
    }

    @Override
    public final void g(String conditionalUserProperty) {
        zzag service = this.service;
        service.getClass();
        service.c(new f_2(service, conditionalUserProperty, 0));
    }

    @Override
    public final String e() {
        zzag service = this.service;
        service.getClass();
        zzt zzt = new zzt();
        service.c(new g_2(service, zzt, 0));
        return zzt.m0(500L);
    }

    @Override
    public final void f(Bundle conditionalUserProperty) {
        zzag service = this.service;
        service.getClass();
        service.c(new f_2(service, conditionalUserProperty, 2));
    }

    @Override
    public final void k(String conditionalUserPropertyName) {
        zzag service = this.service;
        service.getClass();
        service.c(new f_2(service, conditionalUserPropertyName, 1));
    }

    @Override
    public final String c() {
        zzag service = this.service;
        service.getClass();
        zzt zzt = new zzt();
        service.c(new g_2(service, zzt, 2));
        // This getter passes 50 to m0, where the other getters pass 500.
        return zzt.m0(50L);
    }

    @Override
    public final String a() {
        zzag service = this.service;
        service.getClass();
        zzt zzt = new zzt();
        service.c(new g_2(service, zzt, 4));
        return zzt.m0(500L);
    }

    @Override
    public final String b() {
        zzag service = this.service;
        service.getClass();
        zzt zzt = new zzt();
        service.c(new g_2(service, zzt, 3));
        return zzt.m0(500L);
    }

    @Override
    public final long d() {
        zzag service = this.service;
        service.getClass();
        zzt zzt = new zzt();
        service.c(new g_2(service, zzt, 1));
        // The value from n0(500L) is converted through l0 to a Long, which may be null; only a
        // null leads to the fallback.
        Long sessionId = (Long) zzt.l0(zzt.n0(500L), Long.class);
        long result;
        if (sessionId == null) {
            // No value came back in time: derive a fallback from the clocks and a counter
            long nanoTime = System.nanoTime();
            // As above, this only makes a null service.a fail early.
            service.a.getClass();
            long seed = nanoTime ^ System.currentTimeMillis();
            // The counter is pre-incremented, so successive fallbacks add 1, 2, 3 and so on to the
            // random value, and two calls with an equal seed still return different results.
            result = new Random(seed).nextLong() + ++service.d;
        } else {
            result = sessionId;
        }
        return result;
    }
}
