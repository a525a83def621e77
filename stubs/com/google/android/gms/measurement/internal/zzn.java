// Stand-in for the measurement SDK's request description (app metadata sent with each call).
package com.google.android.gms.measurement.internal;

public final class zzn {
}
