// Stand-in for the measurement SDK's config loader interface (H loads the values).
package com.google.android.gms.internal.measurement;

public interface zzco {
    Object H();
}
