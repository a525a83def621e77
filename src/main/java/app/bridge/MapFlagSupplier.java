/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() returns a() of zzmi.b.a() cast to
 * zzmh, the source LongFlagSupplier reads b() from.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zzmh;
import com.google.android.gms.internal.measurement.zzmi;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class MapFlagSupplier implements FlagSupplier {
    public static final MapFlagSupplier INSTANCE = new MapFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zzmh) zzmi.b.a()).a();
    }
}
