/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() casts zznb.b.a() to zzne and
 * returns that object's a() result, typed as Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zznb;
import com.google.android.gms.internal.measurement.zzne;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class DoubleFlagSupplier implements FlagSupplier {
    public static final DoubleFlagSupplier INSTANCE = new DoubleFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zzne) zznb.b.a()).a();
    }
}
