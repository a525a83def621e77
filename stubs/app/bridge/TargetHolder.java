// Stand-in for the measurement SDK's task holder whose target is re-checked (N).
package app.bridge;

import com.google.android.gms.measurement.internal.zzhh;

public final class TargetHolder {
    public final zzhh target;

    public TargetHolder(zzhh target) {
        this.target = target;
    }
}
