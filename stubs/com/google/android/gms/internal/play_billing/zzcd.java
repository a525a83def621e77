// Stand-in for a Play Billing internal protocol interface (marker here).
package com.google.android.gms.internal.play_billing;

public interface zzcd {
}
