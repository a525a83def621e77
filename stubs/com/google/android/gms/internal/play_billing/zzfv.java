// Stand-in for Play Billing's internal protocol message base: c serializes it.
package com.google.android.gms.internal.play_billing;

public abstract class zzfv {
    public abstract byte[] c();
}
