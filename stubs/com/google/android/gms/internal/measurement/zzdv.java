// Stand-in for the measurement SDK's Supplier.
package com.google.android.gms.internal.measurement;

public interface zzdv {
    Object a();
}
