// Stand-in for one level of the measurement SDK's log (error, warning, debug...), written to logcat.
package com.google.android.gms.measurement.internal;

import android.util.Log;

public final class zzex {
    private final int priority;

    public zzex(int priority) {
        this.priority = priority;
    }

    public final void a(Object first, Object second, String message) {
        Log.println(priority, "FA", message + ": " + first + ", " + second);
    }

    public final void b(Object value, String message) {
        Log.println(priority, "FA", message + ": " + value);
    }

    public final void c(String message) {
        Log.println(priority, "FA", message);
    }
}
