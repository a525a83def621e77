/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() casts zzng.b.a() to zznf and
 * returns that object's b() result, typed as Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zznf;
import com.google.android.gms.internal.measurement.zzng;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class ByteArrayFlagSupplier implements FlagSupplier {
    public static final ByteArrayFlagSupplier INSTANCE = new ByteArrayFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zznf) zzng.b.a()).b();
    }
}
