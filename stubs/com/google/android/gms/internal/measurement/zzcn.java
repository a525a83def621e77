// Stand-in for the measurement SDK's config change listener.
package com.google.android.gms.internal.measurement;

public interface zzcn {
    void a();
}
