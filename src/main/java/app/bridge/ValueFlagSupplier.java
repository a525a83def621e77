/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() casts zzna.b.a() to zzmz and
 * returns that object's b() result, typed as Object.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zzmz;
import com.google.android.gms.internal.measurement.zzna;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class ValueFlagSupplier implements FlagSupplier {
    public static final ValueFlagSupplier INSTANCE = new ValueFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zzmz) zzna.b.a()).b();
    }
}
