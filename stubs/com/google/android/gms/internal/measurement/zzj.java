// Stand-in for a measurement SDK internal interface (marker here).
package com.google.android.gms.internal.measurement;

public interface zzj {
}
