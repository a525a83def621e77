/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() returns w() of zzmc.b.a() cast to
 * zzmb, the source IntFlagSupplier reads q() from.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zzmb;
import com.google.android.gms.internal.measurement.zzmc;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class ListFlagSupplier implements FlagSupplier {
    public static final ListFlagSupplier INSTANCE = new ListFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return ((zzmb) zzmc.b.a()).w();
    }
}
