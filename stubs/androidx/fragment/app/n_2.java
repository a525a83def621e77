// Stand-in for the measurement SDK's queued "get user properties" request (it shares an
// obfuscated name with androidx.fragment code); the service it is queued on never runs it.
package androidx.fragment.app;

import com.google.android.gms.measurement.internal.zzis;
import com.google.android.gms.measurement.internal.zzn;

import java.util.concurrent.atomic.AtomicReference;

public final class n_2 implements Runnable {
    public final zzis service;
    public final AtomicReference reference;
    public final String scope;
    public final String key;
    public final String value;
    public final boolean includeAll;
    public final zzn request;

    public n_2(zzis service, AtomicReference reference, String scope, String key, String value,
               boolean includeAll, zzn request) {
        this.service = service;
        this.reference = reference;
        this.scope = scope;
        this.key = key;
        this.value = value;
        this.includeAll = includeAll;
        this.request = request;
    }

    @Override
    public final void run() {
        synchronized (reference) {
            reference.notifyAll();
        }
    }
}
