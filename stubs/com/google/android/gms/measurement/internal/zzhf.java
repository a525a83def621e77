// Stand-in for the measurement SDK's event listener interface.
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

public interface zzhf {
    void a(long timestamp, Bundle params, String origin, String name);
}
