/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() casts zzmi.b.a() to zzmh and
 * returns that object's b() result, typed as Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zzmh;
import com.google.android.gms.internal.measurement.zzmi;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class LongFlagSupplier implements FlagSupplier {
    public static final LongFlagSupplier INSTANCE = new LongFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zzmh) zzmi.b.a()).b();
    }
}
