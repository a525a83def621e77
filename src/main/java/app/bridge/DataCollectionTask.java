/*
 * Runnable that applies a data-collection switch chosen by mode. Mode 0 writes the Boolean field A
 * on the zzgd held by a zzhh and logs how it compares with c(). Mode 1 stores the flag under
 * measurement_enabled in the component's preferences. Any other mode calls N() on the target of a
 * TargetHolder. Modes 0 and 1 both finish by calling H() on the zzhh.
 */
package app.bridge;

import android.content.SharedPreferences;

import com.google.android.gms.measurement.internal.zzez;
import com.google.android.gms.measurement.internal.zzgd;
import com.google.android.gms.measurement.internal.zzhh;

public final class DataCollectionTask implements Runnable {
    public final int mode;
    public final boolean enabled;
    public final Object target;

    public DataCollectionTask(Object target, boolean enabled, int mode) {
        this.mode = mode;
        this.target = target;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        boolean enabled = this.enabled;
        Object target = this.target;
        switch (mode) {
            case 0:
                zzhh measurement = (zzhh) target;
                boolean wasEnabled = ((zzgd) measurement.a).c();
                // A null previous value counts as false, so setting false when A was null still
                // logs the "already set" message.
                boolean previousDefault = ((zzgd) measurement.a).A != null && ((zzgd) measurement.a).A.booleanValue();
                Boolean value = Boolean.valueOf(enabled);
                ((zzgd) measurement.a).A = value;
                if (previousDefault == enabled) {
                    zzez log = ((zzgd) measurement.a).i;
                    zzgd.i(log);
                    log.n.b(value, "Default data collection state already set to");
                }
                // H() runs on every mode-0 path. The mismatch message is skipped only when c()
                // changed after the write and now equals A.
                if (((zzgd) measurement.a).c() != wasEnabled) {
                    zzgd app = (zzgd) measurement.a;
                    if (app.c() == (app.A != null && app.A.booleanValue())) {
                        measurement.H();
                        return;
                    }
                }
                zzez statusLog = ((zzgd) measurement.a).i;
                zzgd.i(statusLog);
                statusLog.k.a(Boolean.valueOf(enabled), Boolean.valueOf(wasEnabled), "Default data collection is different than actual status");
                measurement.H();
                return;
            case 1:
                zzhh component = (zzhh) target;
                component.b();
                component.i();
                component.t();
                component.s().m.b(Boolean.valueOf(enabled), "Setting app measurement enabled (FE)");
                // b(), i() and t() run on the component before the preferences are touched.
                // apply() updates the in-memory preferences at once and writes them to disk in the
                // background.
                MeasurementPreferences preferences = component.e();
                preferences.b();
                SharedPreferences.Editor editor = preferences.getPreferences().edit();
                editor.putBoolean("measurement_enabled", enabled);
                editor.apply();
                component.H();
                return;
            default:
                ((TargetHolder) target).target.N();
                return;
        }
    }
}
