/*
 * Stateless FlagSupplier, shared through INSTANCE, whose get() reads q() from zzmc.b.a() cast to
 * zzmb, narrows it with an int cast and boxes it.
 */
package app.bridge;

import com.google.android.gms.internal.measurement.zzmb;
import com.google.android.gms.internal.measurement.zzmc;
import com.google.android.gms.measurement.internal.zzaq;

import java.util.List;

public final class IntFlagSupplier implements FlagSupplier {
    public static final IntFlagSupplier INSTANCE = new IntFlagSupplier();

    @Override
    public final Object get() {
        List list = zzaq.a;
        return Integer.valueOf((int) ((zzmb) zzmc.b.a()).q());
    }
}
