/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() casts zzpo.b.a() to zzpn and
 * returns that object's a() result, typed as Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zzpn;
import com.google.android.gms.internal.measurement.zzpo;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class StringFlagSupplier implements FlagSupplier {
    public static final StringFlagSupplier INSTANCE = new StringFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zzpn) zzpo.b.a()).a();
    }
}
