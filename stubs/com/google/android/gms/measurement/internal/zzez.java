// Stand-in for the measurement SDK's log, by level: f, i errors, k warning, m, n debug.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzez {
    public final zzex f = new zzex(Log.ERROR);
    public final zzex i = new zzex(Log.ERROR);
    public final zzex k = new zzex(Log.WARN);
    public final zzex m = new zzex(Log.DEBUG);
    public final zzex n = new zzex(Log.DEBUG);
}
